/*
 * Stand-in for the jzxiang time picker's TimePickerDialog (com.jzxiang.pickerview), which no
 * registry serves; written from the events program's calls. A dialog fragment with the platform's
 * spinner date picker, bounded by the minimum and maximum time, that reports the picked day.
 */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A date picker dialog; confirming it tells the callback the picked day (at 00:00, local time).
 * The wheel look settings (cyclic, wheel colours and text size, unit words) have no counterpart
 * in the platform picker and are kept unused.
 */
public class TimePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private String cancelText;
    private String sureText;
    private String titleText;
    private long minMillseconds = Long.MIN_VALUE;
    private long maxMillseconds = Long.MAX_VALUE;
    private long currentMillseconds = System.currentTimeMillis();
    private int themeColor = Color.DKGRAY;

    public TimePickerDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No default style: the platform picker then shows spinners, as the wheels of the original.
        DatePicker picker = new DatePicker(requireContext(), null, 0);
        picker.setCalendarViewShown(false);
        if (minMillseconds != Long.MIN_VALUE) {
            picker.setMinDate(minMillseconds);
        }
        if (maxMillseconds != Long.MAX_VALUE) {
            picker.setMaxDate(maxMillseconds);
        }
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(Math.max(minMillseconds, Math.min(maxMillseconds, currentMillseconds)));
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        TextView title = new TextView(requireContext());
        title.setText(titleText);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(themeColor);
        title.setPadding(32, 24, 32, 24);
        return new AlertDialog.Builder(requireContext())
                .setCustomTitle(title)
                .setView(picker)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(sureText, (dialog, which) -> {
                    Calendar picked = Calendar.getInstance();
                    picked.clear();
                    picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    if (callBack != null) {
                        callBack.onDateSet(this, picked.getTimeInMillis());
                    }
                })
                .create();
    }

    /** Builds a TimePickerDialog. */
    public static class Builder {

        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder() {
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.sureText = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.titleText = text;
            return this;
        }

        public Builder setYearText(String text) {
            return this;
        }

        public Builder setMonthText(String text) {
            return this;
        }

        public Builder setDayText(String text) {
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        /** The colour of the title bar. */
        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        /** Only YEAR_MONTH_DAY is offered. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
