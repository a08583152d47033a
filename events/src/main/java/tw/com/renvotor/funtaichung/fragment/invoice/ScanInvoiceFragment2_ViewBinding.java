/*
 * Finds the eight annotated views of ScanInvoiceFragment2 by id and routes clicks on four of them
 * to its onClick. The constructor fails through Utils when a required id is missing or has the
 * wrong type. It keeps the clickable views in fields so unbind can remove their listeners later.
 * unbind clears the fragment's view fields too, and may run only once.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ScanInvoiceFragment2_ViewBinding implements Unbinder {
  private ScanInvoiceFragment2 target;

  /**
   * These four fields hold the clickable views in binding order: invoice record, flash, permission
   * prompt and event method.
   */
  private View view2131296788;

  private View view2131296778;

  private View view2131297322;

  private View view2131296773;

  public ScanInvoiceFragment2_ViewBinding(final ScanInvoiceFragment2 target, View source) {
    this.target = target;

    View view;
    target.tvSlogan = Utils.findRequiredViewAsType(source, R.id.tvSlogan, "field 'tvSlogan'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivInvRecord, "field 'ivInvRecord' and method 'onClick'");
    target.ivInvRecord = Utils.castView(view, R.id.ivInvRecord, "field 'ivInvRecord'", ImageView.class);
    view2131296788 = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another debounced
    // click, then forwards it to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivMascot = Utils.findRequiredViewAsType(source, R.id.ivMascot, "field 'ivMascot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivFlashLight, "field 'ivFlashLight' and method 'onClick'");
    target.ivFlashLight = Utils.castView(view, R.id.ivFlashLight, "field 'ivFlashLight'", ImageView.class);
    view2131296778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPermissionCamera, "field 'tvPermissionCamera' and method 'onClick'");
    target.tvPermissionCamera = Utils.castView(view, R.id.tvPermissionCamera, "field 'tvPermissionCamera'", TextView.class);
    view2131297322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.clPermissionCamera = Utils.findRequiredViewAsType(source, R.id.clPermissionCamera, "field 'clPermissionCamera'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ivEventMethod, "field 'ivEventMethod' and method 'onClick'");
    target.ivEventMethod = Utils.castView(view, R.id.ivEventMethod, "field 'ivEventMethod'", ImageView.class);
    view2131296773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ScanInvoiceFragment2 target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSlogan = null;
    target.tvHint = null;
    target.ivInvRecord = null;
    target.ivMascot = null;
    target.ivFlashLight = null;
    target.tvPermissionCamera = null;
    target.clPermissionCamera = null;
    target.ivEventMethod = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    view2131296788.setOnClickListener(null);
    view2131296788 = null;
    view2131296778.setOnClickListener(null);
    view2131296778 = null;
    view2131297322.setOnClickListener(null);
    view2131297322 = null;
    view2131296773.setOnClickListener(null);
    view2131296773 = null;
  }
}
