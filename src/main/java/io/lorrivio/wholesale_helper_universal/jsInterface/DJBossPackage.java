/*
 * Registers the app's custom native modules and its one view manager with React Native, building
 * each module around the same application context.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import io.lorrivio.wholesale_helper_universal.viewManager.BlurryOverlayManager;

import java.util.Arrays;
import java.util.List;

public class DJBossPackage implements ReactPackage{

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new instance of each module is made on every call, and every module's getName must
        // differ from the others, since JS looks modules up by that name; a new module is only
        // reachable once it is added here.
        return Arrays.<NativeModule>asList(new DownLoadMangerModule(reactContext),
                new HttpCacheModule(reactContext),
                new RNVersionNumberModule(reactContext),
                new TCAgentModule(reactContext),
                new ConfigConstantModule(reactContext),
                new ShareModule(reactContext),
                new GeTuiModule(reactContext),
                new NotificationModule(reactContext),
                new DatePickerModule(reactContext),
                new BluetoothManagerModule(reactContext),
                new BluetoothOpenModule(reactContext),
                new KeyboardModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers( ReactApplicationContext reactContext) {
        // Only the blur overlay view is exposed to JS as a native view.
        return Arrays.<ViewManager>asList(new BlurryOverlayManager());
    }
}
