// Stand-in for React Native's PermissionAwareActivity: the host screen that asks for permissions
// and hands their outcome to a listener.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
