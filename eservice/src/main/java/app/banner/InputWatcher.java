package app.banner;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Account-field filter of the member profile page: kind 0 watches the account to verify, any
 * other kind the user name. Characters outside letters, digits and @.+_- are removed.
 */
public final class InputWatcher implements TextWatcher {
    public final MemberInfoFragment fragment;
    public final int kind;

    public InputWatcher(MemberInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        EditText field = kind == 0 ? fragment.verifyAccountInput : fragment.usernameInput;
        String text = field.getText().toString();
        String cleaned = Pattern.compile("[^a-zA-Z0-9@.+_-]").matcher(text).replaceAll("").trim();
        // setText runs this watcher again; the second pass finds nothing to remove.
        if (!text.equals(cleaned)) {
            field.setText(cleaned);
            field.setSelection(cleaned.length());
        }
    }
}
