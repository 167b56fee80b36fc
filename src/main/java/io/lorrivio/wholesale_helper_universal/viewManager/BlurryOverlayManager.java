package io.lorrivio.wholesale_helper_universal.viewManager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * The native view JS places as BlurryOverlay: it shows a blurred copy of the screen under it, a
 * snapshot of the activity's content taken when the view is made, scaled down and back up with
 * filtering.
 */
public class BlurryOverlayManager extends ViewManager<ImageView> {
    /** How many times smaller the snapshot gets before it is stretched back: the blur's strength. */
    private static final int DOWNSCALE = 8;

    @Override
    public String getName() {
        return "BlurryOverlay";
    }

    @Override
    protected ImageView createViewInstance(ThemedReactContext reactContext) {
        ImageView view = new ImageView(reactContext);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        Activity activity = reactContext.getCurrentActivity();
        if (activity != null) {
            view.setImageBitmap(blur(activity.findViewById(android.R.id.content)));
        }
        return view;
    }

    /** The content drawn to a bitmap and blurred; null while the content has no size yet. */
    private static Bitmap blur(View content) {
        int width = content.getWidth();
        int height = content.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap snapshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(snapshot));
        Bitmap small = Bitmap.createScaledBitmap(snapshot,
                Math.max(1, width / DOWNSCALE), Math.max(1, height / DOWNSCALE), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
