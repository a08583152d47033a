/*
 * Keeps two EditTexts and a checkbox in step with three view-model values (firstInputText,
 * secondInputText, agreement) through a bitmask of dirty flags. Each onChange handler sets one bit
 * and setViewModel sets the view-model bit. w() swaps the mask to zero under the lock and
 * refreshes only the widgets whose bits are set, while x() reports pending bits.
 */
package app.ui.binding;

import app.adapters.BindingAdapters;
import app.ui.profile.PasswordViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.lifecycle.z_2;

import com.linecorp.linesdk.BR;

public final class TermsFormBinding extends CredentialFormBinding {

    public static final SparseIntArray idToIndex = new SparseIntArray();

    static {
        idToIndex.put(2131231449, 4);
        idToIndex.put(2131231450, 5);
        idToIndex.put(2131231000, 6);
        idToIndex.put(2131231001, 7);
        idToIndex.put(2131231002, 8);
        idToIndex.put(2131230890, 9);
        idToIndex.put(2131230887, 10);
        idToIndex.put(2131230889, 11);
        idToIndex.put(2131230888, 12);
        idToIndex.put(2131231672, 13);
        idToIndex.put(2131231684, 14);
        idToIndex.put(2131231678, 15);
    }

    /**
     * Bits are 1 first input, 2 second input, 4 agreement and 8 new view model. Each mask in w()
     * is one input's bit plus 8 and 16, e.g. 25 = 1 + 8 + 16, so setting a new view model
     * refreshes every widget.
     */
    public long dirtyFlags;

    public TermsFormBinding(Object components, View root,
                            EditText field1, EditText field2, CheckBox cb) {
        super(components, root, field1, field2, cb);
    }

    @Override
    public final boolean A(Object observed, int localFieldId, int fieldId) {
        switch (localFieldId) {
            case 0: return onChangeFirstInput(fieldId);
            case 1: return onChangeSecondInput(fieldId);
            case 2: return onChangeAgreement(fieldId);
        }
        return false;
    }

    @Override
    public final void setViewModel(PasswordViewModel vm) {
        this.viewModel = vm;
        synchronized (this) { dirtyFlags |= 8; }
        s(BR.viewModel);
        C();
    }

    public final boolean onChangeFirstInput(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) { dirtyFlags |= 1; }
            return true;
        }
        return false;
    }

    public final boolean onChangeSecondInput(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) { dirtyFlags |= 2; }
            return true;
        }
        return false;
    }

    /**
     * As with the other two handlers, only BR._all counts; any other field id returns false
     * without touching the flags.
     */
    public final boolean onChangeAgreement(int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) { dirtyFlags |= 4; }
            return true;
        }
        return false;
    }

    @Override
    public final void w() {
        String inputValue0 = null;
        String inputValue1 = null;
        boolean agreeChecked = false;

        long dirty;

        // Snapshot and reset share one lock, so bits set while the widgets are being updated
        // survive until the next w().
        synchronized (this) {
            dirty = dirtyFlags;
            dirtyFlags = 0;
        }
        PasswordViewModel vm = viewModel;

        if ((dirty & 31L) != 0) {
            // First input
            if ((dirty & 25L) != 0) {
                z_2 v = null;
                if (vm != null) v = vm.firstInputText;
                E(0, v);
                if (v != null) inputValue0 = (String) v.d();
            }
            // Second input
            if ((dirty & 26L) != 0) {
                z_2 v = null;
                if (vm != null) v = vm.secondInputText;
                E(1, v);
                if (v != null) inputValue1 = (String) v.d();
            }
            // Agreement
            if ((dirty & 28L) != 0) {
                z_2 v = null;
                if (vm != null) v = vm.agreement;
                E(2, v);
                Boolean live = null;
                if (v != null) live = (Boolean) v.d();
                // A null view model, a null agreement holder or a null value all leave
                // agreeChecked false, so the box ends up unchecked and no null is unboxed.
                agreeChecked = live == null ? false : live;
            }
        }

        // Each write uses the same mask as the read above it, so a widget is written only when its
        // value was fetched in this pass.
        if ((dirty & 26L) != 0) {
            BindingAdapters.setText(this.secondInput, inputValue1);
        }
        if ((dirty & 25L) != 0) {
            BindingAdapters.setText(this.firstInput, inputValue0);
        }
        if ((dirty & 28L) != 0) {
            CompoundButton widget = this.agreeCheckBox;
            // setChecked is called only when the box's state differs, e.g. an unchecked box with
            // agreeChecked false is left untouched.
            if (widget.isChecked() != agreeChecked) {
                widget.setChecked(agreeChecked);
            }
        }
    }

    @Override
    public final boolean x() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
