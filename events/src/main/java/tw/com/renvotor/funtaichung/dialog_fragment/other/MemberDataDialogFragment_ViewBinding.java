/*
 * Binds the member-data dialog's button, which uses the same btnUpdateApp id as the update dialog.
 * The constructor looks the button up and casts it into the fragment field; unbind nulls that
 * field and forgets the fragment.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class MemberDataDialogFragment_ViewBinding implements Unbinder {
    private MemberDataDialogFragment target;

    @UiThread
    public MemberDataDialogFragment_ViewBinding(MemberDataDialogFragment target, View source) {
        this.target = target;

        target.btnUpdateApp = Utils.findRequiredViewAsType(source, R.id.btnUpdateApp, "field 'btnUpdateApp'", AppCompatButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberDataDialogFragment target = this.target;
        // Because target is cleared before the fields, a repeated unbind throws instead of nulling
        // the fields of a fragment that is no longer bound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnUpdateApp = null;
    }
}
