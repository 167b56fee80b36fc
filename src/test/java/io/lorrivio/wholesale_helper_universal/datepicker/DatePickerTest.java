package io.lorrivio.wholesale_helper_universal.datepicker;

import android.app.Dialog;
import android.widget.NumberPicker;

import io.lorrivio.wholesale_helper_universal.AppExample;
import io.lorrivio.wholesale_helper_universal.DatePickerUser;
import io.lorrivio.wholesale_helper_universal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    @Test
    public void showDialogSendsTheConfirmedDateAndOpensInsideTheRange() throws Exception {
        AppExample.Host host = new AppExample.Host();
        String today = DateFormatUtils.long2Str(System.currentTimeMillis(), "yyyy-MM-dd");
        assertEquals("> DatePickerModule.showDialog \"2019年05月01日\"\n> DatePicker \"2020-02-29\"\n"
                        + "picker: 2019-05-01\nevent DatePickerConfirmListener: {\"date\":\"2020年02月29日\"}\n"
                        + "> DatePickerModule.showDialog \"2001年01月01日\"\n> DatePicker \"cancel\"\npicker: 2009-01-01\n"
                        + "> DatePickerModule.showDialog \"2099年01月01日\"\n> DatePicker \"cancel\"\npicker: " + today + "\n",
                host.run("DatePickerModule.showDialog \"2019年05月01日\"", "DatePicker \"2020-02-29\"",
                        "DatePickerModule.showDialog \"2001年01月01日\"", "DatePicker \"cancel\"",
                        "DatePickerModule.showDialog \"2099年01月01日\"", "DatePicker \"cancel\""));
    }

    @Test
    public void daysFollowTheMonthAndTheWheelsStopAtTheEnds() {
        new CustomDatePicker(new AppExample.Host().activity, timestamp -> { },
                DateFormatUtils.str2Long("2009年02月15日", false), DateFormatUtils.str2Long("2010年03月10日", false))
                .show("2010-01-31");
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker year = dialog.findViewById(R.id.date_picker_year);
        NumberPicker month = dialog.findViewById(R.id.date_picker_month);
        NumberPicker day = dialog.findViewById(R.id.date_picker_day);
        assertEquals("1..3 1..31 31", range(month) + " " + range(day) + " " + day.getValue());
        DatePickerUser.type(month, "2");
        assertEquals("1..28 28", range(day) + " " + day.getValue());
        DatePickerUser.type(month, "3");
        assertEquals("1..10 10", range(day) + " " + day.getValue());
        DatePickerUser.type(year, "2009");
        DatePickerUser.type(month, "2");
        assertEquals("2..12 15..28 15", range(month) + " " + range(day) + " " + day.getValue());
    }

    @Test
    public void datesTheFormsCannotReadGiveZero() {
        assertEquals(0, DateFormatUtils.str2Long("2019-05-01", false));
        assertEquals(0, DateFormatUtils.str2Long("2019年05月01日", true));
        assertEquals(0, DateFormatUtils.str2Long(null, false));
        assertEquals("2020年02月29日 13:05",
                DateFormatUtils.long2Str(DateFormatUtils.str2Long("2020年02月29日 13:05", true), true));
    }

    private static String range(NumberPicker wheel) {
        return wheel.getMinValue() + ".." + wheel.getMaxValue();
    }
}
