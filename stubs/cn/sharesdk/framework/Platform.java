// Stand-in for the share service's Platform (a sign-in and social service, not rebuilt): one place
// to share to, by its name. It shares by Android's own ACTION_SEND chooser, titled with the
// platform's name, carrying the title, the text with the link and the image, then reports
// onComplete (onError if the chooser cannot start). No network, no keys.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

public class Platform {
    public static final int ACTION_SHARE = 9;

    private final Context context;
    private final String name;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        String url = params.getUrl();
        send.putExtra(Intent.EXTRA_TEXT, url.isEmpty() ? params.getText() : params.getText() + "\n" + url);
        Uri image = params.getImagePath() != null ? Uri.fromFile(new File(params.getImagePath()))
                : params.getImageUrl() != null ? Uri.parse(params.getImageUrl()) : null;
        if (image != null) {
            send.putExtra(Intent.EXTRA_STREAM, image);
        }
        send.setType(image != null ? "image/*" : "text/plain");
        try {
            context.startActivity(Intent.createChooser(send, name));
        } catch (RuntimeException e) {
            listener.onError(this, ACTION_SHARE, e);
            return;
        }
        listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
    }

    /** What to share, read from the named fields of a map. */
    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams(HashMap<String, Object> params) {
            this.params = params;
        }

        String getTitle() {
            return (String) params.get("title");
        }

        String getText() {
            return (String) params.get("text");
        }

        String getUrl() {
            return (String) params.get("url");
        }

        String getImagePath() {
            return (String) params.get("imagePath");
        }

        String getImageUrl() {
            return (String) params.get("imageUrl");
        }
    }
}
