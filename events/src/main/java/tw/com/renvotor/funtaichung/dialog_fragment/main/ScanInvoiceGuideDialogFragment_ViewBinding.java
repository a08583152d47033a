/*
 * Binds ScanInvoiceGuideDialogFragment to its layout. Each image is looked up once, stored in the
 * fragment's field and given a debounced click listener that forwards to the fragment's onClick.
 * unbind clears both fields and both listeners, and a second call throws IllegalStateException
 * because target is already null.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ScanInvoiceGuideDialogFragment_ViewBinding implements Unbinder {
  private ScanInvoiceGuideDialogFragment target;

  private View ivClickView;

  private View ivCloseView;

  @UiThread
  public ScanInvoiceGuideDialogFragment_ViewBinding(final ScanInvoiceGuideDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, because this one view serves as the ivClick
    // field and as a click source.
    view = Utils.findRequiredView(source, R.id.ivClick, "field 'ivClick' and method 'onClick'");
    // castView checks that the view is an ImageView. The same object goes into the field and gets
    // the listener.
    target.ivClick = Utils.castView(view, R.id.ivClick, "field 'ivClick'", ImageView.class);
    ivClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    // Kept locally as well as in the fragment, so unbind can detach the listener after it nulls
    // the fragment's field.
    ivCloseView = view;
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
    // The local copy lets the fragment's fields be nulled after this.target has been cleared.
    ScanInvoiceGuideDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClick = null;
    target.ivClose = null;

    ivClickView.setOnClickListener(null);
    ivClickView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
