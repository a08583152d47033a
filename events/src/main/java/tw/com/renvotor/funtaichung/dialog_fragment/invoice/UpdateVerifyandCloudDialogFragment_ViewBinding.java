/*
 * Binds the single btnOk view of UpdateVerifyandCloudDialogFragment and forwards its taps to
 * onClick; unbind clears the field and the listener.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class UpdateVerifyandCloudDialogFragment_ViewBinding implements Unbinder {
  private UpdateVerifyandCloudDialogFragment target;

  private View btnOkView;

  public UpdateVerifyandCloudDialogFragment_ViewBinding(final UpdateVerifyandCloudDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks btnOk, naming the field and the method in the message.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", TextView.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateVerifyandCloudDialogFragment target = this.target;
    // Guards against a second unbind, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
