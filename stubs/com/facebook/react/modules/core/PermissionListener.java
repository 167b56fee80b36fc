// Stand-in for React Native's PermissionListener: told the outcome of a permission request.
package com.facebook.react.modules.core;

public interface PermissionListener {
    /** Returns true once the listener is done with requests. */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
