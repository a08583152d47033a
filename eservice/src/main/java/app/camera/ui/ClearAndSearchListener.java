/*
 * Confirm callback that empties the fragment's keyword field and then runs the member search again
 * with that empty keyword.
 */
package app.camera.ui;

import android.widget.EditText;

public final class ClearAndSearchListener implements ConfirmListener {
    public final ManualSignFragment fragment;

    public ClearAndSearchListener(ManualSignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        ManualSignFragment instance = fragment;
        EditText keywordInput = instance.keywordInput;
        keywordInput.setText("");
        instance.searchMembers();
    }
}
