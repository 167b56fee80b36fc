// Stand-in for the share service's WeChat Moments platform. Shell until the share issue.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
