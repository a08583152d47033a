/*
 * Keeps the two text fields of a SecondaryActionFragment limited to letters, digits and the
 * symbols @ . + _ -, with one watcher per field chosen by mode. On each text change it reads the
 * whole field, removes every other character and writes the result back only when something was
 * removed. The before and after callbacks change nothing.
 */
package app.banner;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.regex.Pattern;

public final class AccountCharWatcher implements TextWatcher {
    /**
     * 0 filters usernameInput; any other value filters contactInput.
     */
    public final int mode;

    /**
     * The fragment's fields are read on every change, so they must already be assigned when the
     * watcher first fires.
     */
    public final SecondaryActionFragment owner;

    public AccountCharWatcher(SecondaryActionFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
        ;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
        ;
    }

    // strips every character that cannot appear in an e-mail address or phone number
    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.mode) {
            case 0: {
                SecondaryActionFragment fragment = this.owner;
                String beforeText = fragment.usernameInput.getText().toString();
                String afterText = Pattern.compile("[^a-zA-Z0-9@.+_-]").matcher(beforeText).replaceAll("").trim();
                // Writing the text back fires onTextChanged again. On that second pass nothing is
                // removed, so this equality check is what stops the loop.
                if (!beforeText.equals(afterText)) {
                    fragment.usernameInput.setText(afterText);
                    // setText resets the caret, so it is moved to the end. An edit in the middle
                    // of the text therefore leaves the caret after the last character.
                    fragment.usernameInput.setSelection(afterText.length());
                }
                return;
            }
            default: {
                SecondaryActionFragment fragment = this.owner;
                String beforeText = fragment.contactInput.getText().toString();
                String afterText = Pattern.compile("[^a-zA-Z0-9@.+_-]").matcher(beforeText).replaceAll("").trim();
                if (!beforeText.equals(afterText)) {
                    fragment.contactInput.setText(afterText);
                    fragment.contactInput.setSelection(afterText.length());
                }
                return;
            }
        }
    }

    private void onTextAfter(int i, int i2, int i3, CharSequence charSequence) {
        return;
    }

    private void onTextBefore(int i, int i2, int i3, CharSequence charSequence) {
        return;
    }

    private void onEditableFiltered(Editable editable) {
        return;
    }

    private void onEditableReset(Editable editable) {
        return;
    }
}
