/*
 * Connects ManualInputEInvoiceFragment to its inflated layout. The constructor finds each required
 * view under source, stores it in the matching fragment field, and sends taps on the date field
 * and the register button to the fragment's onClick. The two clickable views are also kept here so
 * that unbind can detach their listeners after it nulls every field it set.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ManualInputEInvoiceFragment_ViewBinding implements Unbinder {
  private ManualInputEInvoiceFragment target;

  private View view7f090153;

  private View view7f0900af;

  public ManualInputEInvoiceFragment_ViewBinding(final ManualInputEInvoiceFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the exception ButterKnife raises when the view is missing
    // or has another type.
    view = Utils.findRequiredView(source, R.id.edtInvDate, "field 'edtInvDate' and method 'onClick'");
    target.edtInvDate = Utils.castView(view, R.id.edtInvDate, "field 'edtInvDate'", EditText.class);
    view7f090153 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing a tap on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtInvNumHead = Utils.findRequiredViewAsType(source, R.id.edtInvNumHead, "field 'edtInvNumHead'", EditText.class);
    target.edtInvNumBody = Utils.findRequiredViewAsType(source, R.id.edtInvNumBody, "field 'edtInvNumBody'", EditText.class);
    target.edtRandomNum = Utils.findRequiredViewAsType(source, R.id.edtRandomNum, "field 'edtRandomNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", Button.class);
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManualInputEInvoiceFragment target = this.target;
    // A second call to unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInvDate = null;
    target.edtInvNumHead = null;
    target.edtInvNumBody = null;
    target.edtRandomNum = null;
    target.btnRegister = null;

    // Detaching the listener stops this view from calling onClick on the fragment after unbind.
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
