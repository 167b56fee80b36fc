package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BluetoothOpenModule extends ReactContextBaseJavaModule implements PermissionListener {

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

    /** The permissions that the latest openPermissions call found missing. */
    private List<String> missing;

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
            // whole group is requested; the missing groups go out in one request with request code
            // 1, since a second request while one is pending is cancelled.
            missing = new ArrayList<>();
            verifyStoragePermissions(PERMISSION_BLUETOOTHS,"android.permission.BLUETOOTH");
            verifyStoragePermissions(PERMISSION_STORAGES,"android.permission.READ_EXTERNAL_STORAGE");
            verifyStoragePermissions(PERMISSION_LOCATIONS,"android.permission.ACCESS_COARSE_LOCATION");
            Activity activity=reactContext.getCurrentActivity();
            if (missing.size() != 0 && activity instanceof PermissionAwareActivity) {
                ((PermissionAwareActivity) activity).requestPermissions(missing.toArray(new String[0]), 1, this);
            } else if (missing.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                // No screen to ask through, so location can't be granted now.
                promise.reject("101", "开启权限失败");
            }
        }else {
            promise.resolve("开启权限成功");
        }
    }

    /**
     * 检查权限，未授予时把整组权限记入待申请的列表
     *
     * @param group 未授予时要申请的权限组
     * @param permission 用于检查是否已授予的权限
     */
    private void verifyStoragePermissions(String[] group, String permission) {
        // Check if the permission is granted
        int status = ActivityCompat.checkSelfPermission(reactContext, permission);
        if (status != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            missing.addAll(Arrays.asList(group));
        }else{
            // Location settles the promise: here when it is already granted, else once the user
            // answers the request.
            if (permission.equals("android.permission.ACCESS_COARSE_LOCATION")){
                promise.resolve("开启权限成功");
            }
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (missing.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            if (ActivityCompat.checkSelfPermission(reactContext, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                promise.resolve("开启权限成功");
            } else {
                promise.reject("101", "开启权限失败");
            }
        }
        return true;
    }

    @Override
    public String getName() {
        return "BluetoothOpenManager";
    }
}
