/*
 * Gives JS, under the name HttpCache, two promise methods that measure and empty the http-cache
 * folder inside the app's cache directory. Each call resolves the folder afresh through cacheDir,
 * then walks it recursively with sizeOf or delete. If anything throws, the promise is rejected
 * with code "001" and the exception's message. Nothing but the context is kept between calls.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

/** The app's HTTP cache: the http-cache folder under the cache dir. */
public class HttpCacheModule extends ReactContextBaseJavaModule {
    private static final String CACHE_DIR = "http-cache";
    private final ReactApplicationContext reactContext;

    public HttpCacheModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "HttpCache";
    }

    /** Resolves the cache's size in bytes (a Number, as JS reads it); 0 when there is none. */
    @ReactMethod
    public void getHttpCacheSize(Promise promise) {
        try {
            // A missing folder counts as 0, because sizeOf gets null from listFiles and the path
            // is not a file.
            promise.resolve((double) sizeOf(cacheDir()));
        } catch (Exception e) {
            promise.reject("001", e.getMessage());
        }
    }

    /** Empties the cache, keeping the folder, and resolves. */
    @ReactMethod
    public void clearCache(Promise promise) {
        try {
            // listFiles returns null when the folder does not exist, so a cache never created
            // resolves at once with nothing deleted.
            File[] files = cacheDir().listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject("001", e.getMessage());
        }
    }

    private File cacheDir() {
        return new File(reactContext.getCacheDir(), CACHE_DIR);
    }

    /**
     * A directory is the sum of its children, found recursively; a plain file is its length;
     * anything else is 0. For example, a folder with files of 100 and 250 bytes and an empty
     * subfolder gives 350.
     */
    private static long sizeOf(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : files) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Children are removed first because File.delete fails on a directory that is not empty.
     */
    private static void delete(File file) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                delete(child);
            }
        }
        // The first failure throws, so clearCache rejects and leaves any later entries in place.
        if (!file.delete()) {
            throw new IllegalStateException("cannot delete " + file);
        }
    }
}
