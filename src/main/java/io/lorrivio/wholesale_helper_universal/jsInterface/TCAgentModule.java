/*
 * Registers a native module named TCAgent that adds no methods or constants of its own.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class TCAgentModule extends ReactContextBaseJavaModule {
    public TCAgentModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TCAgent";
    }
}
