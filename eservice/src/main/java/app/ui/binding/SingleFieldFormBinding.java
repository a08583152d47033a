/*
 * Keeps one EditText in step with the view model's fieldText value through a dirty-flag bitmask.
 * setViewModel and onChangeValue set bits, w() takes and clears them under the lock, reads the
 * current text and pushes it into the input, and x() reports whether any bit is still pending.
 */
package app.ui.binding;

import app.adapters.BindingAdapters;
import app.ui.profile.PasswordViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.z_2;

import com.linecorp.linesdk.BR;

public final class SingleFieldFormBinding extends FieldFormBinding {

    public static final SparseIntArray idToIndex = new SparseIntArray();

    static { idToIndex.put(2131231019, 2); }

    /**
     * Bit 1 marks a changed fieldText value and bit 2 a newly set view model; w() tests both
     * through the mask 7.
     */
    public long dirtyFlags;

    public SingleFieldFormBinding(Object components, View root, EditText field) {
        super(components, root, field);
    }

    @Override
    public final boolean A(Object observed, int localFieldId, int fieldId) {
        switch (localFieldId) {
            case 0: return onChangeValue(fieldId);
        }
        return false;
    }

    @Override
    public final void setViewModel(PasswordViewModel vm) {
        this.viewModel = vm;
        synchronized (this) { dirtyFlags |= 2; }
        s(BR.viewModel);
        C();
    }

    /**
     * Only BR._all marks the value dirty; any other field id returns false and leaves the flags as
     * they were.
     */
    public final boolean onChangeValue(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) { dirtyFlags |= 1; }
            return true;
        }
        return false;
    }

    @Override
    public final void w() {
        String inputText = null;
        long dirty;

        // The copy and the reset happen under one lock, so a bit set while the rest of w() runs is
        // kept for the next pass instead of being lost.
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        PasswordViewModel vm = viewModel;

        if ((dirty & 7L) != 0) {
            z_2 v = null;
            if (vm != null) v = vm.fieldText;
            E(0, v);
            // With a null view model or a null fieldText holder, inputText stays null and setText
            // is still called with that null.
            if (v != null) inputText = (String) v.d();
        }

        if ((dirty & 7L) != 0) {
            BindingAdapters.setText(this.inputField, inputText);
        }
    }

    @Override
    public final boolean x() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
