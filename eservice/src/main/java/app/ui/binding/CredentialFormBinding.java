/*
 * Declares the abstract base for a form binding that holds two text inputs, an agreement checkbox
 * and a PasswordViewModel; a concrete subclass fills the widgets from the view model and supplies
 * setViewModel.
 */
package app.ui.binding;

import app.ui.profile.PasswordViewModel;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.databinding.h_2;

public abstract class CredentialFormBinding extends h_2 {

    public static final int DEFAULT_INDEX;

    public final CheckBox agreeCheckBox;
    public final EditText firstInput;
    public final EditText secondInput;

    public PasswordViewModel viewModel;

    static { DEFAULT_INDEX = 0; }

    /**
     * The second input is taken before the first in the parameter list, and each is stored under
     * its matching field name; 3 is passed on to the h_2 constructor.
     */
    public CredentialFormBinding(Object components, View root,
                                 EditText secondInputField,
                                 EditText firstInputField,
                                 CheckBox agreeCheckBox) {
        super(components, root, 3);
        this.secondInput = secondInputField;
        this.firstInput = firstInputField;
        this.agreeCheckBox = agreeCheckBox;
    }

    public abstract void setViewModel(PasswordViewModel vm);
}
