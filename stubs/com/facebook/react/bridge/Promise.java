// Stand-in for React Native's Promise: the host settles the JS promise of a call through it.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String message);
}
