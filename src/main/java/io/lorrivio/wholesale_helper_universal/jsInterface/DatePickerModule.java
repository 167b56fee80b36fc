/*
 * Shows a native date picker at JS's request and reports the chosen day back through a device
 * event rather than a return value. showDialog builds a fresh picker and opens it at the given
 * date; the picker's callback formats the pick and emits DatePickerConfirmListener with a date
 * field.
 */
package io.lorrivio.wholesale_helper_universal.jsInterface;

import android.support.annotation.Nullable;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import io.lorrivio.wholesale_helper_universal.datepicker.CustomDatePicker;
import io.lorrivio.wholesale_helper_universal.datepicker.DateFormatUtils;

public class DatePickerModule extends ReactContextBaseJavaModule{

    private CustomDatePicker mDatePicker;
    private ReactApplicationContext reactContext;

    public DatePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Rebuilt on every showDialog, so the upper bound is the current time and the picker is
     * attached to whichever activity is current at that moment.
     */
    private void initDatePicker() {
        long beginTimestamp = DateFormatUtils.str2Long("2009年01月01日",false);
        long endTimestamp = System.currentTimeMillis();
        mDatePicker = new CustomDatePicker(getCurrentActivity(), new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                String time = DateFormatUtils.long2Str(timestamp,false);
                WritableMap map = Arguments.createMap();
                map.putString("date", time);
                // JS must subscribe to this exact event name to receive the selection.
                sendConfirmDialogEvent(reactContext,"DatePickerConfirmListener",map);
            }
        }, beginTimestamp, endTimestamp);
        mDatePicker.setCancelable(true);
        mDatePicker.setCanShowPreciseTime(false);
        mDatePicker.setScrollLoop(false);
        mDatePicker.setCanShowAnim(false);
    }

    @ReactMethod
    public void showDialog(String dateStr) {
        initDatePicker();
        // The incoming string goes through the same str2Long parse as the range start, then is
        // reformatted as yyyy-MM-dd, the form passed to show.
        long timestamp = DateFormatUtils.str2Long(dateStr,false);
        Log.i("DatePickerModule",timestamp+"");
        String now = DateFormatUtils.long2Str(timestamp, "yyyy-MM-dd");
        mDatePicker.show(now);
    }

    public void sendConfirmDialogEvent(ReactContext reactContext,
                                       String eventName,
                                       @Nullable WritableMap map) {
        // Fire-and-forget: emit returns nothing, so if no JS listener is subscribed the date goes
        // nowhere.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, map);
    }

    @Override
    public String getName() {
        return "DatePickerModule";
    }
}
