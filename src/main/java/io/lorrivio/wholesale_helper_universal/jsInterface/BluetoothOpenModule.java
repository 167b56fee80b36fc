package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BluetoothOpenModule extends ReactContextBaseJavaModule{

    private static String[] PERMISSION_BLUETOOTHS = {
            "android.permission.BLUETOOTH",
            "android.permission.BLUETOOTH_ADMIN",
            "android.permission.BLUETOOTH_PRIVILEGED",
    };


    private static String[] PERMISSION_STORAGES = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};


    private static String[] PERMISSION_LOCATIONS = {
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
    };
    private ReactApplicationContext reactContext;

    /**
     * Kept so the permission checks can resolve the promise of the latest openPermissions call. A
     * second call replaces it.
     */
    private Promise promise;

    public BluetoothOpenModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * 开启权限
     */
    @ReactMethod
    public void openPermissions(Promise promise){
        this.promise=promise;
        // Below Android 6.0, permissions are granted at install time, so the call resolves right
        // away.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Each group is checked through one of its members only. If that one is missing, the
            // whole group is requested at once with request code 1.
            verifyStoragePermissions(PERMISSION_BLUETOOTHS,"android.permission.BLUETOOTH");
            verifyStoragePermissions(PERMISSION_STORAGES,"android.permission.READ_EXTERNAL_STORAGE");
            verifyStoragePermissions(PERMISSION_LOCATIONS,"android.permission.ACCESS_COARSE_LOCATION");
        }else {
            promise.resolve("开启权限成功");
        }
    }

    /**
     * 检查权限，未授予时申请整组权限
     *
     * @param PERMISSIONS 要申请的权限组
     * @param permission 用于检查是否已授予的权限
     */
    private void verifyStoragePermissions(String[] PERMISSIONS, String permission) {
        // Check if the permission is granted
        int permission1 = ActivityCompat.checkSelfPermission(reactContext, permission);
        if (permission1 != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            Activity activity=reactContext.getCurrentActivity();
            if (activity!=null)
                ActivityCompat.requestPermissions((Activity) activity, PERMISSIONS, 1);
        }else{
            // Resolution happens only from the location check, and only when it is already
            // granted. Location must therefore stay the last group checked.
            if (permission.equals("android.permission.ACCESS_COARSE_LOCATION")){
                promise.resolve("开启权限成功");;
            }
        }
    }

    @Override
    public String getName() {
        return "BluetoothOpenManager";
    }
}
