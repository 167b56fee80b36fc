// Stand-in for the share service's WeChat friends platform. Shell until the share issue.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
