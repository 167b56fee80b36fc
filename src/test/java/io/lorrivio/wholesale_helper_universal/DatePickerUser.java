package io.lorrivio.wholesale_helper_universal;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonElement;

import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The user's part for the open date picker, a calls-file line {@code DatePicker "yyyy-MM-dd"}: prints
 * the date the wheels show, types the given date into the year, month and day wheels and confirms;
 * {@code DatePicker "cancel"} prints the shown date and cancels. {@code Tap "id_name"} clicks the
 * view with that id name on the dialog that is showing (the share sheet's share_weixin,
 * share_weixinq and share_cancel).
 */
public class DatePickerUser {
    private static final int[] WHEELS = {R.id.date_picker_year, R.id.date_picker_month, R.id.date_picker_day};

    public static boolean act(String target, List<JsonElement> args, PrintStream out) {
        if (!target.equals("DatePicker") && !target.equals("Tap")) {
            return false;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        String choice = args.get(0).getAsString();
        if (target.equals("Tap")) {
            dialog.findViewById(dialog.getContext().getResources().getIdentifier(choice, "id", dialog.getContext().getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        StringBuilder shown = new StringBuilder();
        for (int id : WHEELS) {
            NumberPicker wheel = dialog.findViewById(id);
            shown.append(shown.length() == 0 ? "" : "-").append(String.format("%02d", wheel.getValue()));
        }
        out.println("picker: " + shown);
        if (!choice.equals("cancel")) {
            String[] parts = choice.split("-");
            for (int i = 0; i < WHEELS.length; i++) {
                type(dialog.findViewById(WHEELS[i]), parts[i]);
            }
        }
        dialog.findViewById(choice.equals("cancel") ? R.id.date_picker_cancel : R.id.date_picker_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /** Types into the wheel's own text field and leaves it, which sets the wheel. */
    public static void type(NumberPicker wheel, String value) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View child = wheel.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setText(value);
                child.getOnFocusChangeListener().onFocusChange(child, false);
            }
        }
    }
}
