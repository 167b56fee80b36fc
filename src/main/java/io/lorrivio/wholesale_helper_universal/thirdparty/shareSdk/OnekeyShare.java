package io.lorrivio.wholesale_helper_universal.thirdparty.shareSdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

/**
 * One-step share: the setters keep the share's fields under their names, and show hands all of
 * them to the platform named by setPlatform, whose outcome goes to the callback. The share goes
 * straight to that platform, silent or not; the platform's own screen is where the user reviews it.
 */
public class OnekeyShare {
    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private PlatformActionListener callback;

    public void setSilent(boolean silent) {
        params.put("silent", silent);
    }

    public void setPlatform(String platform) {
        params.put("platform", platform);
    }

    public void setTheme(OnekeyShareTheme theme) {
        params.put("theme", theme);
    }

    public void setDialogMode() {
        params.put("dialogMode", true);
    }

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setImageUrl(String imageUrl) {
        params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** The app's own logo beside the platforms, with its label and click action. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        params.put("customerLogo", logo);
        params.put("customerLabel", label);
        params.put("customerListener", listener);
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(context, (String) params.get("platform"));
        platform.setPlatformActionListener(callback);
        platform.share(new Platform.ShareParams(params));
    }
}
