/*
 * Exposes fixed build settings to JavaScript as constants of the native module named
 * ConfigConstant, which JS reads without calling any method.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

public class ConfigConstantModule extends ReactContextBaseJavaModule{

    private static final String ENVIROMENT = "enviroment";
    private static final String ENVIROMENT_INDEX = "enviroment_index";
    private static final String ISRELEASE = "isRelease";
    private final ReactApplicationContext reactContext;

    public ConfigConstantModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public Map<String, Object> getConstants() {
        // Values are hard-coded: the two environment values are strings and isRelease is a
        // boolean, so JS sees them with those types, and the key strings must match exactly what
        // JS reads.
        final Map<String, Object> constants = new HashMap<>();
        constants.put(ENVIROMENT, "3");
        constants.put(ENVIROMENT_INDEX, "0");
        constants.put(ISRELEASE, false);
        return constants;
    }

    @Override
    public String getName() {
        return "ConfigConstant";
    }

}
