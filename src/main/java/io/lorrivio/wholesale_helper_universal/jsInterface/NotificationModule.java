/*
 * Reads and toggles one boolean preference, showNotification, which defaults to on, and reports
 * its state to JS as a label: 已开启 for on, 已关闭 for off.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.lorrivio.wholesale_helper_universal.utils.SharedPreferencesUtil;

public class NotificationModule extends ReactContextBaseJavaModule{

    private ReactApplicationContext reactContext;

    public NotificationModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext=reactContext;
    }
    @ReactMethod
    public void getNotificationStatus(Promise promise) {
        try {
            String status="";
            Object ele=SharedPreferencesUtil.get(reactContext,"showNotification",true);
            // A missing value counts as on; a stored non-boolean fails the cast and lands in the
            // catch, which rejects with code 001.
            boolean isSHow=ele!=null?(boolean)ele:true;
            if (isSHow){
                status="已开启";
            }else {
                status="已关闭";
            }
            promise.resolve(status);
        } catch (Exception e) {
            promise.reject("001",e.getMessage());
        }
    }
    @ReactMethod
    public void switchNotification(Callback callback, Callback errorCallback) {
        try {
            String status="";
            Object ele=SharedPreferencesUtil.get(reactContext,"showNotification",true);
            boolean isSHow=ele!=null?(boolean)ele:true;
            // The negated value is written first, and the label below describes that new state: a
            // stored true becomes false and reports 已关闭.
            SharedPreferencesUtil.put(reactContext, "showNotification", !isSHow);
            if (!isSHow){
                status="已开启";
            }else {
                status="已关闭";
            }
            // Results go back through callbacks here, not through a promise as in
            // getNotificationStatus.
            callback.invoke(status);
        } catch (Exception e) {
            errorCallback.invoke(e.getMessage());
        }
    }
    @Override
    public String getName() {
        return "NotificationStatus";
    }


}
