/*
 * Connects ManualInputHInvoiceFragment to its inflated layout. The constructor stores each
 * required view found under source in the matching fragment field, and sends taps on the date
 * field and the register button to the fragment's onClick through debouncing listeners. unbind
 * nulls all seven fields it set and detaches both listeners, so the fragment's view fields are
 * null afterwards.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ManualInputHInvoiceFragment_ViewBinding implements Unbinder {
  private ManualInputHInvoiceFragment target;

  private View view7f090153;

  private View view7f0900af;

  public ManualInputHInvoiceFragment_ViewBinding(final ManualInputHInvoiceFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the exception ButterKnife raises when the view is missing
    // or has another type.
    view = Utils.findRequiredView(source, R.id.edtInvDate, "field 'edtInvDate' and method 'onClick'");
    target.edtInvDate = Utils.castView(view, R.id.edtInvDate, "field 'edtInvDate'", EditText.class);
    view7f090153 = view;
    // DebouncingOnClickListener ignores rapid repeat taps before passing a tap on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtInvNumHead = Utils.findRequiredViewAsType(source, R.id.edtInvNumHead, "field 'edtInvNumHead'", EditText.class);
    target.edtInvNumBody = Utils.findRequiredViewAsType(source, R.id.edtInvNumBody, "field 'edtInvNumBody'", EditText.class);
    target.edtSellerBan = Utils.findRequiredViewAsType(source, R.id.edtSellerBan, "field 'edtSellerBan'", EditText.class);
    target.edtTotal = Utils.findRequiredViewAsType(source, R.id.edtTotal, "field 'edtTotal'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The total label is bound last. It has no click handler, so it needs no stored view.
    target.tvTxtTotal = Utils.findRequiredViewAsType(source, R.id.tvTxtTotal, "field 'tvTxtTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    ManualInputHInvoiceFragment target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInvDate = null;
    target.edtInvNumHead = null;
    target.edtInvNumBody = null;
    target.edtSellerBan = null;
    target.edtTotal = null;
    target.btnRegister = null;
    target.tvTxtTotal = null;

    // Detaching the listeners stops both views from calling onClick on the fragment after unbind.
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
