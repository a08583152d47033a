/*
 * Routes a view click to one of several handlers chosen by kind, each acting on the target object
 * given at construction. onClick casts target to the type its kind expects and calls into it.
 * Kinds 4 to 14 each have their own branch, and every other value falls into the default branch.
 * The instance holds only its two final fields, so one dispatcher can serve repeated clicks on the
 * same view.
 */
package app.bank;

// Library click handlers that R8 merged into ClickDispatcher2 (kinds 4 to 14 and default: AlertController
// buttons, Toolbar collapse, Facebook device dialogs, MaterialDatePicker toggle, NavigationBar item,
// TextInputLayout end icons, BottomSheet cancel-outside), moved here verbatim and kept out of the build
// (excluded in eservice/pom.xml). No app code creates ClickDispatcher2 with these kinds.

import com.dorbeza.tcpassapp.tw.R;
import android.content.res.TypedArray;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import androidx.appcompat.widget.G0;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.F_2;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.share.internal.DeviceShareDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import app.data.EntryJsonModel;
import app.data.JsonWrapper;
import app.data.MenuJsonModel;
import app.checkin.CheckInPlaceFragment;
import app.checkin.ClickActionListener;
import app.checkin.LocationStub;
import app.nav.DismissListener;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.common.util.AppUtils;
import app.locale.AppLanguage;
import app.poll.PollFragment;
import app.intent.IntentUtils2;
import app.session.SessionManager2;
import app.query.CountyQuery;
import app.config.AppConfig;
import app.action.V_2;
import java.util.ArrayList;
import java.util.Iterator;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not compiled: see the note above.
 */
final class ClickDispatcher2Library {
    public final int kind;
    /**
     * Its runtime type must match what kind expects, or the cast at the start of that branch
     * throws ClassCastException on the first click.
     */
    public final Object target;

    ClickDispatcher2Library(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The clicked view is only used by kinds 4, 10 and 13; the other branches ignore it, so they
     * work from any view the listener is attached to.
     */
    public final void onClick(View view) {
        switch (this.kind) {
            case 4: {
                androidx.appcompat.app.d dialog = (androidx.appcompat.app.d) this.target;
                Message message = null;
                // The clicked view is compared with three fields in turn, and only the first match
                // whose message field is non-null is sent. Message.obtain makes a copy because a
                // sent Message is recycled after handling, so the stored one stays usable for
                // later clicks.
                if (view == dialog.g && (message = dialog.i) != null) {
                    message = Message.obtain(message);
                } else if (view == dialog.j && (message = dialog.l) != null) {
                    message = Message.obtain(message);
                } else if (view == dialog.m && (message = dialog.o) != null) {
                    message = Message.obtain(message);
                }
                if (message != null) {
                    message.sendToTarget();
                }
                // This second message, with what 1 and dialog.b as its object, is sent after every
                // click, whether or not a button message was sent.
                dialog.C.obtainMessage(1, dialog.b).sendToTarget();
                return;
            }
            case 5: {
                g.a_2 callback = (g.a_2) this.target;
                callback.a();
                return;
            }
            case 6: {
                Toolbar toolbar = (Toolbar) this.target;
                h.m_2 collapsibleActionView;
                // Both the presenter and its b field may be null; collapse happens only when both
                // are present, otherwise the click does nothing.
                G0 presenter = toolbar.p0;
                collapsibleActionView = null;
                if (presenter != null) {
                    collapsibleActionView = presenter.b;
                }
                if (collapsibleActionView != null) {
                    collapsibleActionView.collapseActionView();
                    return;
                }
                return;
            }
            case 7: {
                // The call runs only when j2.a_2.b(this) returns false, and any Throwable it
                // throws goes to j2.a_2.a instead of leaving onClick; kinds 8 and 14 use the same
                // guard.
                if (!j2.a_2.b(this)) {
                    try {
                        ((DeviceAuthDialog) target).o0();
                     } catch (Throwable th) {
                        j2.a_2.a(th, this);
                    }
                }
                return;
            }
            case 8: {
                if (!j2.a_2.b(this)) {
                    try {
                        ((DeviceShareDialogFragment) target).P0.dismiss();
                    } catch (Throwable th) {
                        j2.a_2.a(th, this);
                    }
                }
                return;
            }
            case 9: {
                com.google.android.material.datepicker.q_2 picker;
                int dayPickerMode;
                picker = (com.google.android.material.datepicker.q_2) this.target;
                // Modes 1 and 2 are swapped: with C0 equal to 2 the picker gets g0(1), with 1 it
                // gets g0(2); any other value leaves the picker unchanged.
                dayPickerMode = picker.C0;
                if (dayPickerMode == 2){
                    picker.g0(1);
                } else if (dayPickerMode == 1) {
                    picker.g0(2);
                }
                return;
            }
            case 10: {
                // This cast requires the clicked view itself, not the target, to be the navigation
                // item view.
                com.google.android.material.navigation.a_2 itemView = (com.google.android.material.navigation.a_2) view;
                h.m_2 menuItem = itemView.getItemData();
                com.google.android.material.navigation.c_2 menuView = (v3.b_2) this.target;
                // The item is marked checked only when q returns false.
                boolean menuHandled = menuView.s.q(menuItem, menuView.r, 0);
                if (!menuHandled) {
                    menuItem.setChecked(true);
                }
                return;
            }
            case 11: {
                com.google.android.material.textfield.m_2 endIconDelegate = (com.google.android.material.textfield.e_2) this.target;
                // The text is cleared in place, so the same Editable stays attached to the field.
                Editable editText = endIconDelegate.a.getEditText().getText();
                if (editText != null) {
                    editText.clear();
                }
                TextInputLayout layout = endIconDelegate.a;
                // After clearing, the layout's k method is called with its own K0 and M0 fields;
                // kind 13 ends with the same call.
                layout.k(layout.K0, layout.M0);
                return;
            }
            case 12: {
                com.google.android.material.textfield.l_2 dropdownDelegate = (com.google.android.material.textfield.l_2) this.target;
                AutoCompleteTextView autoComplete = (AutoCompleteTextView) dropdownDelegate.a.getEditText();
                com.google.android.material.textfield.l_2.d(dropdownDelegate, autoComplete);
                return;
            }
            case 13: {
                com.google.android.material.textfield.q_2 visibilityDelegate = (com.google.android.material.textfield.q_2) this.target;
                EditText editText = visibilityDelegate.a.getEditText();
                if (editText != null) {
                    // The cursor position is saved because replacing the transformation method
                    // resets it. getSelectionEnd returns -1 when there is no selection, which the
                    // check below skips.
                    int selection = editText.getSelectionEnd();
                    if (com.google.android.material.textfield.q_2.d(visibilityDelegate)) {
                        editText.setTransformationMethod(null);
                    } else {
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selection >= 0) {
                        editText.setSelection(selection);
                    }
                    TextInputLayout layout = visibilityDelegate.a;
                    layout.k(layout.K0, layout.M0);
                    return;
                }
                return;
            }
            case 14: {
                if (!j2.a_2.b(this)) {
                    try {
                        ((V_2) target).cancel();
                    } catch (Throwable th) {
                        j2.a_2.a(th, this);
                    }
                }
                return;
            }
            default: {
                w3.f_2 dialog = (w3.f_2) this.target;
                if (dialog.g && dialog.isShowing()) {
                    if (!dialog.i) {
                        // The windowCloseOnTouchOutside attribute is read once per dialog and
                        // cached in h, with i marking it as read. It defaults to true when the
                        // theme does not set it.
                        TypedArray a = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                        dialog.h = a.getBoolean(0, true);
                        a.recycle();
                        dialog.i = true;
                    }
                    // Cancelling happens only when the dialog's g flag is set, it is showing, and
                    // the cached attribute allows it.
                    if (dialog.h) {
                        dialog.cancel();
                    }
                }
            }
        }
    }
}
