package io.lorrivio.wholesale_helper_universal.datepicker;

import android.content.Context;

// Shell until the date picker issue.
public class CustomDatePicker {
    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
    }

    public void setCancelable(boolean cancelable) { }
    public void setCanShowPreciseTime(boolean canShowPreciseTime) { }
    public void setScrollLoop(boolean canLoop) { }
    public void setCanShowAnim(boolean canShowAnim) { }
    public void show(String dateStr) { }
}
