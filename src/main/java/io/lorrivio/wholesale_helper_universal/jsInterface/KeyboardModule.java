/*
 * Lets JavaScript close the soft keyboard by asking the input method manager to hide it from
 * whichever view currently holds focus.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class KeyboardModule extends ReactContextBaseJavaModule{
    /**
     * Static, so every instance shares it, and hideKeyboard uses the context of the module
     * constructed last.
     */
    private static ReactApplicationContext reactContext;

    public KeyboardModule(ReactApplicationContext reactContext) {
        super(reactContext);
        KeyboardModule.reactContext = reactContext;
    }

    /**
     * 隐藏软键盘
     */
    @ReactMethod
    static public void hideKeyboard() {
        Activity mainActivity =reactContext.getCurrentActivity();
        // Without a current activity there is no window to act on, so the call does nothing.
        if (mainActivity == null) {
            return;
        }
        InputMethodManager inputMethodManager =(InputMethodManager) mainActivity.
        getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = mainActivity.getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from.
        if(inputMethodManager !=null && focusView != null){
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    @Override
    public String getName() {
        return "KeyboardUtil";
    }
}
