package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import io.lorrivio.wholesale_helper_universal.client.ShareDialogApi;
import io.lorrivio.wholesale_helper_universal.entity.ShareInfo;
import io.lorrivio.wholesale_helper_universal.utils.GsonUtil;

public class ShareModule extends ReactContextBaseJavaModule {

    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Opens the share sheet over the current activity. shareInfoJson holds shareTitle,
     * shareContent, shareUrl and shareImgUrl; type 0 means the image is a local path, any other
     * type a URL.
     */
    @ReactMethod
    public void share(String shareInfoJson, final int type) {
        final ShareInfo shareInfo = GsonUtil.getInstance().fromJson(shareInfoJson, ShareInfo.class);
        final Activity activity = getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareDialogApi.getInstance().showShareDialog(activity, shareInfo, type);
            }
        });
    }

    @Override
    public String getName() {
        return "WechatShare";
    }
}
