// Stand-in for React Native's Arguments: makes the maps handed to JS.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

public class Arguments {

    public static WritableMap createMap() {
        return new JavaOnlyMap();
    }

    /** A WritableMap that is a plain java.util.Map, so the host can read and print it. */
    public static class JavaOnlyMap extends LinkedHashMap<String, Object> implements WritableMap {
        @Override
        public void putString(String key, String value) {
            put(key, value);
        }
    }
}
