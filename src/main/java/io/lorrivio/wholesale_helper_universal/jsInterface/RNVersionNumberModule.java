package io.lorrivio.wholesale_helper_universal.jsInterface;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

// Shell until its issue.
public class RNVersionNumberModule extends ReactContextBaseJavaModule {
    public RNVersionNumberModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "RNVersionNumber";
    }
}
