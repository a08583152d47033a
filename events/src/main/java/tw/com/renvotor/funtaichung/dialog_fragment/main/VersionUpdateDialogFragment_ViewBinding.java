/*
 * Wires VersionUpdateDialogFragment's OK button to the fragment's onClick through a debounced
 * listener. No view fields of the fragment are bound, so unbind only drops the target and detaches
 * the listener, and it throws if called a second time.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class VersionUpdateDialogFragment_ViewBinding implements Unbinder {
  private VersionUpdateDialogFragment target;

  private View btnOkView;

  @UiThread
  public VersionUpdateDialogFragment_ViewBinding(final VersionUpdateDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The lookup is required, so a layout without btnOk fails at bind time, and the message names
    // the onClick method.
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onClick'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled directly with no local copy, because no fragment fields need clearing
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
