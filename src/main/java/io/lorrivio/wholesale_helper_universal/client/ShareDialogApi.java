/*
 * Shows a full-width sharing sheet at the bottom of the screen and hands the chosen target to a
 * one-key share request. showShareDialog must run first: it stores the title, text, image, link
 * and type in the shared instance's fields and creates the dialog. A tap on a target then calls
 * showShare, which reads those fields. showShare's share callback dismisses the same dialog when a
 * share completes or is cancelled.
 */
package io.lorrivio.wholesale_helper_universal.client;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import io.lorrivio.wholesale_helper_universal.R;
import io.lorrivio.wholesale_helper_universal.entity.ShareInfo;
import io.lorrivio.wholesale_helper_universal.thirdparty.shareSdk.OnekeyShare;
import io.lorrivio.wholesale_helper_universal.thirdparty.shareSdk.OnekeyShareTheme;
import io.lorrivio.wholesale_helper_universal.utils.StringUtil;

import java.util.HashMap;

public class ShareDialogApi implements View.OnClickListener {
    private String shareTitle, shareContent, shareImgUrl;
    Context context;
    AlertDialog dialog;
    private String shareUrl = "";
    private int type;
    private ShareInfo shareInfo;

    /**
     * Lazily creates one shared instance, so each showShareDialog call overwrites the values and
     * dialog left by the previous one.
     */
    public static ShareDialogApi getInstance() {
        if (instance == null) {
            instance = new ShareDialogApi();
        }
        return instance;
    }

    public static ShareDialogApi instance;

    private ShareDialogApi() {
    }

    /**
     * Copies every share field from shareInfo before building the view, so shareInfo must be
     * non-null; type decides later whether the image is a path or a URL.
     */
    public void showShareDialog(Context context, ShareInfo shareInfo, int type) {
        this.context = context;
        this.shareTitle = shareInfo.getShareTitle();
        this.shareContent = shareInfo.getShareContent();
        this.shareImgUrl = shareInfo.getShareImgUrl(); //分享图片
        this.shareUrl = shareInfo.getShareUrl();
        this.type = type;
        this.shareInfo = shareInfo;
        View view = LayoutInflater.from(context).inflate(R.layout.activity_share, null);
        dialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();
        // The view is set only after show(), so it replaces the content AlertDialog installs when
        // shown; the window attributes are applied last.
        dialog.show();
        initView(view);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Without removing the decor padding, the MATCH_PARENT width would still leave gaps at the
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    private void initView(View view) {
        view.findViewById(R.id.share_weixin).setOnClickListener(this);
        view.findViewById(R.id.share_weixinq).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    /**
     * setSilent receives the negation of silent, so the clicks below, which pass true, call
     * setSilent(false).
     */
    public void showShare(Context context, String platform, boolean silent) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!silent);
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        // Each text field falls back to an empty string whenever StringUtil.isNull reports it
        // missing, so the share request gets "" rather than that value.
        oks.setTitle(StringUtil.isNull(shareTitle) ? "" : shareTitle);
        oks.setTitleUrl(StringUtil.isNull(shareUrl) ? "" : shareUrl);
        oks.setText(StringUtil.isNull(shareContent) ? "" : shareContent);
        // With type 0, shareImgUrl is passed as a local image path; any other type sends it as a
        // URL.
        if (type == 0) {
            oks.setImagePath(shareImgUrl);
        } else {
            if (StringUtil.isNull(shareImgUrl)) {
                // This fallback is stored in the field, so later shares through the same instance
                // keep this image until showShareDialog runs again.
                shareImgUrl = "https://img.shop.example/test/10029/spu/Placeholderfigure2x1472270060994.png";
            }
            oks.setImageUrl(shareImgUrl);
        }
        oks.setUrl(StringUtil.isNull(shareUrl) ? "" : shareUrl);
        oks.setSite(StringUtil.isNull(shareTitle) ? "" : shareTitle);
        oks.setSiteUrl(StringUtil.isNull(shareUrl) ? "" : shareUrl);
        // Completion and cancellation close the sheet; onError leaves it open.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
            }

            @Override
            public void onComplete(Platform platform, int action,
                                   HashMap<String, Object> res) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(Platform platform, int action) {
                dialog.dismiss();
            }
        });
        // Adds an extra logo entry built from the app's mipmap; its click handler does nothing.
        oks.setCustomerLogo(BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.logo_boss), "ShareSDK",
                new View.OnClickListener() {
                    public void onClick(View v) {
                    }
                }
        );
        oks.show(context);
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped view to a share target; shareLayout and share_cancel both just close the
        // sheet.
        switch (v.getId()) {
            case R.id.share_weixin:
                showShare(context, Wechat.NAME, true);
                break;
            case R.id.share_weixinq:
                showShare(context, WechatMoments.NAME, true);
                break;
            case R.id.shareLayout:
            case R.id.share_cancel:
                dialog.dismiss();
                break;
        }
    }
}
