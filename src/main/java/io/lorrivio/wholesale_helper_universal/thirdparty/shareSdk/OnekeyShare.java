package io.lorrivio.wholesale_helper_universal.thirdparty.shareSdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import cn.sharesdk.framework.PlatformActionListener;

// Shell until the share issue.
public class OnekeyShare {
    public void setSilent(boolean silent) { }
    public void setPlatform(String platform) { }
    public void setTheme(OnekeyShareTheme theme) { }
    public void setDialogMode() { }
    public void disableSSOWhenAuthorize() { }
    public void setTitle(String title) { }
    public void setTitleUrl(String titleUrl) { }
    public void setText(String text) { }
    public void setImagePath(String imagePath) { }
    public void setImageUrl(String imageUrl) { }
    public void setUrl(String url) { }
    public void setSite(String site) { }
    public void setSiteUrl(String siteUrl) { }
    public void setCallback(PlatformActionListener callback) { }
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) { }
    public void show(Context context) { }
}
