/*
 * Binds the update dialog's button. The constructor finds the view with id btnUpdateApp in the
 * inflated layout, casts it to AppCompatButton and stores it in the fragment; unbind clears that
 * field and drops the fragment reference.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class AppUpdateDialogFragment_ViewBinding implements Unbinder {
    private AppUpdateDialogFragment target;

    @UiThread
    public AppUpdateDialogFragment_ViewBinding(AppUpdateDialogFragment target, View source) {
        this.target = target;

        target.btnUpdateApp = Utils.findRequiredViewAsType(source, R.id.btnUpdateApp, "field 'btnUpdateApp'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppUpdateDialogFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnUpdateApp = null;
    }
}
