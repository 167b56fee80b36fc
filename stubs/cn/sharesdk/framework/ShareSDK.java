// Stand-in for the share service's entry point: hands out the platform to share to by its name.
// Every name gets the same kind of platform, the ACTION_SEND chooser titled with that name (see Platform).
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
