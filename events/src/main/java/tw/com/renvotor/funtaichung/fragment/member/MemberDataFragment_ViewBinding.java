/*
 * Connects MemberDataFragment to its inflated layout with Butter Knife. The constructor looks up
 * sixteen views by id, stores each in a field of the fragment, and wires six of them to the
 * fragment's single onClick method; unbind reverses all of it. The six clickable views are also
 * kept here so their listeners can be removed later. The constructor must run against the
 * fragment's root view before those fields are used, and unbind may be called only once, after
 * which the fragment's view fields are all null.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class MemberDataFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which also marks that the
   * bindings were cleared.
   */
  private MemberDataFragment target;

  /**
   * The clickable views are kept only so unbind can detach their listeners; the fragment's own
   * fields are nulled separately.
   */
  private View ibtnEditView;

  private View ibtnLogoutView;

  private View tvAddressView;

  private View tvGenderView;

  private View tvBirthdayView;

  private View tvOccupationView;

  public MemberDataFragment_ViewBinding(final MemberDataFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an IllegalStateException naming the field if the id is missing from
    // source or the view is not of the given type, so a layout change fails here at bind time
    // rather than later.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tvText4, "field 'tvText4'", TextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    target.tvText5 = Utils.findRequiredViewAsType(source, R.id.tvText5, "field 'tvText5'", TextView.class);
    target.edtPassword2 = Utils.findRequiredViewAsType(source, R.id.edtPassword2, "field 'edtPassword2'", EditText.class);
    // Clickable views are found once as a plain View and then cast for the field, so the same
    // object gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.ibtnEdit, "field 'ibtnEdit' and method 'onClick'");
    target.ibtnEdit = Utils.castView(view, R.id.ibtnEdit, "field 'ibtnEdit'", ImageButton.class);
    ibtnEditView = view;
    // The debouncing listener drops a click that arrives while another one is still being handled,
    // then forwards to the fragment. All six clickable views share target.onClick, which must tell
    // them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibtnLogout, "field 'ibtnLogout' and method 'onClick'");
    target.ibtnLogout = Utils.castView(view, R.id.ibtnLogout, "field 'ibtnLogout'", ImageButton.class);
    ibtnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddress, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = Utils.castView(view, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGender, "field 'tvGender' and method 'onClick'");
    target.tvGender = Utils.castView(view, R.id.tvGender, "field 'tvGender'", TextView.class);
    tvGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = Utils.castView(view, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOccupation, "field 'tvOccupation' and method 'onClick'");
    target.tvOccupation = Utils.castView(view, R.id.tvOccupation, "field 'tvOccupation'", TextView.class);
    tvOccupationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MemberDataFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.edtName = null;
    target.tvText2 = null;
    target.edtPhone = null;
    target.tvText3 = null;
    target.edtEmail = null;
    target.tvText4 = null;
    target.edtPassword = null;
    target.tvText5 = null;
    target.edtPassword2 = null;
    target.ibtnEdit = null;
    target.ibtnLogout = null;
    target.tvAddress = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvOccupation = null;

    // Listeners are cleared so the views no longer call back into a fragment whose fields are
    // gone.
    ibtnEditView.setOnClickListener(null);
    ibtnEditView = null;
    ibtnLogoutView.setOnClickListener(null);
    ibtnLogoutView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    tvGenderView.setOnClickListener(null);
    tvGenderView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
    tvOccupationView.setOnClickListener(null);
    tvOccupationView = null;
  }
}
