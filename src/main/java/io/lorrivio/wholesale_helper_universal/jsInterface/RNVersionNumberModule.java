/*
 * Gives JS the constants appVersion and buildVersion of the RNVersionNumber module. Each
 * getConstants call reads them from the package manager for the app's own package name.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

/** The app's version as the package manager has it from the manifest. */
public class RNVersionNumberModule extends ReactContextBaseJavaModule {
    private static final String APP_VERSION = "appVersion";
    private static final String BUILD_VERSION = "buildVersion";
    private final ReactApplicationContext reactContext;

    public RNVersionNumberModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNVersionNumber";
    }

    /** appVersion is the version name, buildVersion the version code (as a string). */
    @Override
    public Map<String, Object> getConstants() {
        PackageInfo info;
        try {
            // Flags 0 ask for no extra package details; only the version fields are needed.
            info = reactContext.getPackageManager().getPackageInfo(reactContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // getConstants cannot throw a checked exception, so the lookup failure is wrapped in
            // an unchecked one.
            throw new IllegalStateException(e);
        }
        final Map<String, Object> constants = new HashMap<>();
        constants.put(APP_VERSION, info.versionName);
        // versionCode is an int and is sent as text, so 42 becomes "42".
        constants.put(BUILD_VERSION, String.valueOf(info.versionCode));
        return constants;
    }
}
