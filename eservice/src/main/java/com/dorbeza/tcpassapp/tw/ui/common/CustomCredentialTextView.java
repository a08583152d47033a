/*
 * Credential input made from an inflated layout that holds an EditText and a toggle icon. Each tap
 * on the icon switches the field between plain text and masked password input and swaps the icon.
 * The other methods pass the hint, length limit and text straight to the EditText.
 */
package com.dorbeza.tcpassapp.tw.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorbeza.tcpassapp.tw.R;

/**
 * 帳號文字框（自訂 TextView）
 */
public class CustomCredentialTextView extends RelativeLayout implements View.OnClickListener {

    public final EditText inputField;
    public final ImageView  visibilityToggle;
    /**
     * Starts true, so the first tap switches the field to plain text and shows
     * showPasswordIconRes; the flag flips after each switch.
     */
    public boolean passwordVisible = true;
    public int showPasswordIconRes = 2131165445;
    public int hidePasswordIconRes = 2131165443;

    /**
     * Constructor
     */
    public CustomCredentialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        @SuppressLint("InflateParams")
        View root = inflate(getContext(), 2131427721, null);
        addView(root);

        inputField        = root.findViewById(R.id.inputField);
        visibilityToggle  = root.findViewById(R.id.ivVisibilityToggle);
        visibilityToggle.setOnClickListener(this);
    }

    /**
     * 控制暗碼（密碼）顯示、隱藏
     */
    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.ivVisibilityToggle) {
            if (passwordVisible) {
                inputField.setInputType(InputType.TYPE_CLASS_TEXT);
                visibilityToggle.setImageDrawable(getContext().getDrawable(showPasswordIconRes));
            } else {
                // Masking needs TYPE_CLASS_TEXT combined with the password variation, because the
                // variation alone is not a complete input type.
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                visibilityToggle.setImageDrawable(getContext().getDrawable(hidePasswordIconRes));
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text.
            inputField.setSelection(inputField.length());
            passwordVisible = !passwordVisible;
        }
    }

    /**
     * 啟用禁用
     * @param enabled true：啟用，false：禁用
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // A null tint list restores the background's own colors. Only this layout's enabled flag
        // and the field's background tint change here.
        inputField.setBackgroundTintList(enabled ? null : ColorStateList.valueOf(getContext().getColor(2131034160)));
    }

    /**
     * 設定提示文字
     * @param hint 提示文字
     */
    public void setHint(String hint) {
        inputField.setHint(hint);
    }

    /**
     * 設定最大字數
     * @param maxLength 字數
     */
    public void setMaxLength(int maxLength) {
        // Replaces every existing filter on inputField with this single length filter.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLength);
        inputField.setFilters(filterArray);
    }

    /**
     * 設定文字
     * @param text 文字
     */
    public void setText(String text) {
        inputField.setText(text);
    }

    public Editable getText() {
        // Returns the field's live Editable, so edits made through it change the shown text.
        return inputField.getText();
    }
}
