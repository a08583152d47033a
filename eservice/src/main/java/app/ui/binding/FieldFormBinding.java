/*
 * Declares the abstract base for a single-input form binding holding one EditText and a
 * PasswordViewModel, with setViewModel left to subclasses.
 */
package app.ui.binding;

import app.ui.profile.PasswordViewModel;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.h_2;

public abstract class FieldFormBinding extends h_2 {

    public static final int DEFAULT_INDEX;

    public final EditText inputField;

    public PasswordViewModel viewModel;

    static { DEFAULT_INDEX = 0; }

    /**
     * Passes 1 to the h_2 constructor, against 3 for the two-input form.
     */
    public FieldFormBinding(Object components, View root, EditText inputField) {
        super(components, root, 1);
        this.inputField = inputField;
    }

    public abstract void setViewModel(PasswordViewModel vm);
}
