/*
 * Date field built from an inflated layout. Tapping the box opens a DatePickerDialog that starts
 * on the selected date or on today and allows no date after the current time; a clear icon empties
 * the selection. enabledState, set through setEnable, controls whether both taps respond. The
 * picked date comes back through a DateSetHandler that wraps this view. selectedDate and the shown
 * text are kept separately, so setSelDate and setText must both be called to keep them in step.
 */
package com.dorbeza.tcpassapp.tw.ui.common;

import app.widget.DateSetHandler;
import app.widget.DateSelectListener;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.dorbeza.tcpassapp.tw.R;

import app.util2.DialogUtil;

import java.util.Calendar;

/**
 * 自訂選日期按鈕
 */
public class CustomSelDateBtn extends RelativeLayout implements View.OnClickListener {
    public TextView dateText               = null;
    public Calendar selectedDate           = null;
    public RelativeLayout dateLayout       = null;
    public final Context context;
    public DateSelectListener dateListener = null;
    public ImageView clearIcon             = null;
    public boolean needClear               = false;
    public boolean enabledState            = true;
    /**
     * Passed as the DatePickerDialog theme argument each time the picker opens; setStyle changes
     * it for later openings.
     */
    public int dialogStyle                 = 3;

    @SuppressLint("ClickableViewAccessibility")
    public CustomSelDateBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context    = context;

        @SuppressLint("InflateParams")
        View root = inflate(getContext(), 2131427722, null);
        addView(root);

        dateText    = root.findViewById(R.id.dateText);
        clearIcon   = root.findViewById(R.id.clearDate);
        dateLayout  = root.findViewById(R.id.dateLayout); // 選單框
        dateLayout.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
    }

    /**
     * 清除日期
     */
    public final void clearDate() {
        // Resets both the stored Calendar and the shown text, so afterwards getCalendar returns
        // null and getText an empty string.
        selectedDate = null;
        dateText.setText("");
        clearIcon.setVisibility(View.GONE);
    }

    /**
     * 取出所選的 Calendar
     * @return 所選的時間
     */
    public Calendar getCalendar() {
        // Null before a date is chosen or after clearDate; it can differ from getText if only
        // setSelDate or only setText was called.
        return selectedDate;
    }

    /**
     * Get calendar text
     * @return Calendar date
     */
    public CharSequence getText() {
        return dateText.getText();
    }

    /**
     * 監聽
     * @param v 來源元件
     */
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        // While disabled, taps on both the box and the clear icon are ignored.
        if (enabledState) {
            if (id == R.id.dateLayout) {
                // A null selection opens the picker on today's date; otherwise it opens on the
                // stored one.
                Calendar calendar = selectedDate;
                if (calendar == null) {
                    calendar = Calendar.getInstance();
                }

                // 日期選擇器
                DatePickerDialog pickerDialog =  new DatePickerDialog(context, dialogStyle, new DateSetHandler(this),
                                                                      calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                                                                      calendar.get(Calendar.DAY_OF_MONTH));
                // Dates after the moment of opening cannot be picked; the limit is fixed when the
                // dialog is built.
                pickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis()); // 不可選未來日期
                DialogUtil.showAndTrack(pickerDialog);
                // AlertDialog buttons exist only once the dialog has been created, so the text
                // sizes are set after showAndTrack.
                Button positiveButton = pickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button negativeButton = pickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                positiveButton.setTextSize(20F);
                negativeButton.setTextSize(20F);
            } else if (id == R.id.clearDate) {
                clearDate();
                clearIcon.setVisibility(GONE);
                // getClass() on dateListener throws NullPointerException when setListener has not
                // been called, so a listener must be set before clearing.
                dateListener.getClass();
            }
        }
    }

    public void setAllowFutureDate(boolean allow) {
    }

    /**
     * 設定背景顏色
     * @param bgRes 顏色編號
     */
    public void setBackgroundColorTint(@ColorRes int bgRes) {
        // Takes a color resource ID and resolves it through the context, unlike a raw color value.
        dateLayout.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(bgRes)));
    }

    /**
     * 設置啟用禁用
     * @param enable true/false
     */
    public void setEnable(boolean enable) {
        if (enable) {
            // Swaps the whole background drawable; enabledState then decides whether onClick
            // responds.
            dateLayout.setBackground(getContext().getDrawable(2131165334));
        } else {
            dateLayout.setBackground(getContext().getDrawable(2131034160));
        }
        enabledState = enable;
    }

    /**
     * 設定未填寫提示
     * @param hint 提示
     */
    public void setHint(String hint) {
        // An empty or null hint is ignored and leaves the previous hint in place.
        if (!TextUtils.isEmpty(hint)) {
            dateText.setHint(hint);
        }
    }

    /**
     * 設定監聽器
     * @param listener 監聽器
     */
    public void setListener(DateSelectListener listener) {
        this.dateListener = listener;
    }

    /**
     * 設定是否需要清除
     * @param needClear true：是，false：否
     */
    public void setNeedClear(boolean needClear) {
        this.needClear = needClear;
    }

    /**
     * 設定所選日期
     * @param date 日期
     */
    public void setSelDate(Calendar date) {
        // Only stores the Calendar: the shown text is not updated, and the next picker opens on
        // this date.
        selectedDate = date;
    }

    /**
     * 設定日期選擇框樣式
     * @param dialogStyle 樣式編號
     */
    public void setStyle(int dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    /**
     * 設定選日期按鈕上顯示的文字
     * @param text 文字
     */
    public void setText(String text) {
        // Empty or null text is ignored, so use clearDate to blank the field.
        if (!TextUtils.isEmpty(text)) {
            dateText.setText(text);
        }
    }
}
