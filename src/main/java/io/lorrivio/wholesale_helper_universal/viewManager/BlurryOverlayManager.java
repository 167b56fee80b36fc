package io.lorrivio.wholesale_helper_universal.viewManager;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

// Shell until the other-modules issue.
public class BlurryOverlayManager extends ViewManager<View> {
    @Override
    public String getName() {
        return "BlurryOverlay";
    }

    @Override
    protected View createViewInstance(ThemedReactContext reactContext) {
        return new View(reactContext);
    }
}
