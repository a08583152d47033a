/*
 * Receives a date from a DatePickerDialog and writes it into the CustomSelDateBtn it was built
 * for, both as its selected Calendar and as formatted text.
 */
package app.widget;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;

import java.util.Calendar;
import app.util.DateFormats;

public final class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    public final CustomSelDateBtn button;

    public DateSetHandler(CustomSelDateBtn button) {
        this.button = button;
    }

    @Override
    public final void onDateSet(DatePicker view, final int year, final int month, final int dayOfMonth) {
        // Starts from the current moment, so time-of-day fields keep the current time;
        // DatePicker's zero-based month maps straight onto Calendar.MONTH.
        Calendar selDate = Calendar.getInstance();
        selDate.set(Calendar.YEAR, year);
        selDate.set(Calendar.MONTH, month);
        selDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Nothing is updated unless the button has a dateListener.
        if (this.button.dateListener != null) {
            this.button.setSelDate(selDate);
            this.button.setText(DateFormats.pattern(6).format(selDate.getTime()));

            if (this.button.needClear) {
                this.button.clearIcon.setVisibility(View.VISIBLE);
            }
        }
    }
}
