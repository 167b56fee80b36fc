package io.lorrivio.wholesale_helper_universal;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/** The example's view lines: a line naming a view manager places its view over the activity's content. */
public class ExampleViews {

    /** Makes the view as React Native would, adds it over the content, and tells what it shows. */
    public static String show(AppExample.Host host, String name) {
        View view = host.viewManagers.get(name).createView(new ThemedReactContext(host.context, host.activity));
        host.activity.addContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View content = host.activity.findViewById(android.R.id.content);
        Map<String, String> shown = new LinkedHashMap<>();
        shown.put("view", view.getClass().getSimpleName());
        shown.put("content", content.getWidth() + "x" + content.getHeight());
        Drawable drawable = view instanceof ImageView ? ((ImageView) view).getDrawable() : null;
        if (drawable instanceof BitmapDrawable) {
            Bitmap image = ((BitmapDrawable) drawable).getBitmap();
            shown.put("image", image.getWidth() + "x" + image.getHeight());
        }
        return "view " + name + ": " + new Gson().toJson(shown);
    }
}
