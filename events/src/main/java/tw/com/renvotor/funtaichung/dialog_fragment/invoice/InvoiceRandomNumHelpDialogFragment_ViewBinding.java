/*
 * Wires five fields of InvoiceRandomNumHelpDialogFragment to views in the given root and sends
 * taps on tvClose to the fragment's onClick. unbind clears every field and removes the close
 * listener, and a second call throws.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import tw.com.renvotor.funtaichung.R;

public class InvoiceRandomNumHelpDialogFragment_ViewBinding implements Unbinder {
  private InvoiceRandomNumHelpDialogFragment target;

  /**
   * Kept because unbind nulls target.tvClose before it removes this view's listener.
   */
  private View tvCloseView;

  public InvoiceRandomNumHelpDialogFragment_ViewBinding(
      final InvoiceRandomNumHelpDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvClose, "field 'tvClose' and method 'onClick'");
    target.tvClose = Utils.castView(view, R.id.tvClose, "field 'tvClose'", ImageView.class);
    tvCloseView = view;
    // tvClose is the only view here with a listener. The pager and tabs get theirs in the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TabLayout.class);
  }

  @Override
  public void unbind() {
    InvoiceRandomNumHelpDialogFragment target = this.target;
    // Rejects a second unbind, because tvCloseView is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvText = null;
    target.tvClose = null;
    target.vp = null;
    target.tl = null;

    // Removing the listener drops its captured reference to the fragment.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
