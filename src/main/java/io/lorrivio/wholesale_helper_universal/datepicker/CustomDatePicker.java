package io.lorrivio.wholesale_helper_universal.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import io.lorrivio.wholesale_helper_universal.R;

import java.util.Calendar;

/**
 * A bottom dialog of wheels for year, month and day (hour and minute too when precise), limited to
 * begin..end. Confirm calls back with the chosen time and closes; cancel just closes.
 */
public class CustomDatePicker implements View.OnClickListener {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE};
    private static final int[] WHEEL_IDS = {R.id.date_picker_year, R.id.date_picker_month,
            R.id.date_picker_day, R.id.date_picker_hour, R.id.date_picker_minute};

    private final Callback callback;
    private final long beginTimestamp, endTimestamp;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Calendar begin, end, selected;
    private boolean canShowPreciseTime, canLoop;

    public CustomDatePicker(Context context, Callback callback, long beginTimestamp, long endTimestamp) {
        this.callback = callback;
        this.beginTimestamp = beginTimestamp;
        this.endTimestamp = endTimestamp;
        dialog = new Dialog(context, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.dialog_date_picker);
        dialog.findViewById(R.id.date_picker_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.date_picker_confirm).setOnClickListener(this);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            wheels[i] = dialog.findViewById(WHEEL_IDS[i]);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    select(field, newVal);
                }
            });
        }
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
    }

    /** Whether back or a tap outside the dialog closes it. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        this.canShowPreciseTime = canShowPreciseTime;
        int visibility = canShowPreciseTime ? View.VISIBLE : View.GONE;
        wheels[3].setVisibility(visibility);
        wheels[4].setVisibility(visibility);
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setScrollLoop(boolean canLoop) {
        this.canLoop = canLoop;
        for (NumberPicker wheel : wheels) {
            wheel.setWrapSelectorWheel(canLoop);
        }
    }

    public void setCanShowAnim(boolean canShowAnim) {
        dialog.getWindow().setWindowAnimations(canShowAnim ? R.style.dialogWindowAnim : 0);
    }

    /**
     * Opens on dateStr, {@code yyyy-MM-dd} ({@code yyyy-MM-dd HH:mm} when precise), kept inside the
     * range; a string that can't be parsed counts as 1970 and so opens on the range's start.
     */
    public void show(String dateStr) {
        long timestamp = DateFormatUtils.str2Long(dateStr, canShowPreciseTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
        begin = truncate(beginTimestamp);
        end = truncate(endTimestamp);
        selected = truncate(timestamp);
        updateWheels();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.date_picker_confirm) {
            callback.onTimeSelected(selected.getTimeInMillis());
        }
        dialog.dismiss();
    }

    /** The time to the minute, or to the day when not precise. */
    private Calendar truncate(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (!canShowPreciseTime) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        }
        return calendar;
    }

    /** A wheel turned: the day stays unless the new month is shorter, then the range holds it. */
    private void select(int field, int value) {
        int day = field == Calendar.DAY_OF_MONTH ? value : selected.get(Calendar.DAY_OF_MONTH);
        selected.set(Calendar.DAY_OF_MONTH, 1);
        if (field != Calendar.DAY_OF_MONTH) {
            selected.set(field, field == Calendar.MONTH ? value - 1 : value);
        }
        selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        updateWheels();
    }

    /**
     * Keeps the selection inside begin..end and sets each wheel's range: a wheel is limited by
     * begin or end only while every wheel before it shows begin's or end's value.
     */
    private void updateWheels() {
        if (selected.before(begin)) {
            selected.setTimeInMillis(begin.getTimeInMillis());
        } else if (selected.after(end)) {
            selected.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atBegin = true, atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int offset = field == Calendar.MONTH ? 1 : 0;
            int min = atBegin ? begin.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? end.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            wheels[i].setMinValue(min + offset);
            wheels[i].setMaxValue(max + offset);
            wheels[i].setValue(value + offset);
            wheels[i].setWrapSelectorWheel(canLoop);
            atBegin &= value == min;
            atEnd &= value == max;
        }
    }
}
