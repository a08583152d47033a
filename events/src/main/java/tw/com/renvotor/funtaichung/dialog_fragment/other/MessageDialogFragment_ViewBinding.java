/*
 * Binds the message dialog's title, content and OK views into the fragment's fields, looking each
 * one up by id and casting it to TextView. unbind nulls all three and forgets the fragment.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.other;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class MessageDialogFragment_ViewBinding implements Unbinder {
    private MessageDialogFragment target;

    @UiThread
    public MessageDialogFragment_ViewBinding(MessageDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing from
        // the view tree, so the layout must contain all three ids.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.btnOk = null;
    }
}
