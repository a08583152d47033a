/*
 * Result and selection callback for ContactUsFragment whose behaviour depends on kind. As an
 * activity-result callback, kind 0 reads a single permission grant and retries
 * checkCameraPermission when it is granted, while other kinds re-run checkStoragePermission(true)
 * without reading the permission map. As a picker listener, code 1 stores the chosen problem type.
 */
package app.support;

import androidx.activity.result.ActivityResultCallback;

import java.util.Map;

import app.data.SelectableOption;
import app.widget.ItemChoiceListener;

public final class ContactUsCallback implements ActivityResultCallback, ItemChoiceListener {

    public final int kind;
    public final ContactUsFragment owner;

    public ContactUsCallback(final ContactUsFragment fragment, final int kind) {
        this.kind = kind;
        this.owner = fragment;
    }

    @Override
    public void onItemSelected(int code, int index, SelectableOption item) {
        if (code == 1) {
            owner.selectedProblemIndex = index;
            owner.problemTypeButton.setText(item.getName());
        } else {
            owner.getClass();
        }
    }

    @Override
    public void onActivityResult(Object o) {
        switch (kind) {
            case 0:
                Boolean granted = (Boolean) o;
                owner.getClass();
                if (granted) owner.checkCameraPermission();
                break;
            default:
                Map results = (Map) o;
                owner.checkStoragePermission(true);
                break;
        }
    }
}
