/*
 * Binds the image and close views of DrawGiftBoxDialogFragment from a root view, and routes taps
 * on the close view to the fragment's onClick.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class DrawGiftBoxDialogFragment_ViewBinding implements Unbinder {
  private DrawGiftBoxDialogFragment target;

  /**
   * Kept so that unbind can remove the click listener installed in the constructor.
   */
  private View tvCloseView;

  public DrawGiftBoxDialogFragment_ViewBinding(DrawGiftBoxDialogFragment target, View source) {
    this.target = target;

    target.ivAnimation = Utils.findRequiredViewAsType(source, R.id.ivAnimation, "field 'ivAnimation'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // The debouncing listener drops a tap that comes before the previous one has been handled, so
    // a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DrawGiftBoxDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAnimation = null;
    target.tvClose = null;

    // Removing the listener stops later taps from reaching a fragment whose view fields are now
    // null.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
