/*
 * Looks up the 17 widgets of another sign-up form layout by id and assigns them to
 * RegisterForeignerFragment's fields. The form holds name, password and repeat, account, an SMS
 * code, recommend and an agree checkbox. Four widgets (tvLive, the privacy text, the register
 * image and the send-SMS text) get debounced click listeners, and every listener routes to the
 * fragment's one onClick(View). Those four views are also stored here so unbind, which is allowed
 * once, can strip their listeners after nulling the fragment's fields.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class RegisterForeignerFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a null value means the bindings were already released.
     */
    private RegisterForeignerFragment target;

    /**
     * Kept only to remove their listeners in unbind, because each listener holds the fragment.
     */
    private View view7f09040a;
    private View view7f090432;
    private View view7f090224;
    private View view7f0900b3;

    /**
     * Every id must exist under source, or the ButterKnife lookup throws; the view types must also
     * match the field types given.
     */
    public RegisterForeignerFragment_ViewBinding(final RegisterForeignerFragment target, View source) {
        this.target = target;

        View view;
        target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
        target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
        target.textPassword = Utils.findRequiredViewAsType(source, R.id.textPassword, "field 'textPassword'", TextView.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
        target.textRePassword = Utils.findRequiredViewAsType(source, R.id.textRePassword, "field 'textRePassword'", TextView.class);
        target.edtRePassword = Utils.findRequiredViewAsType(source, R.id.edtRePassword, "field 'edtRePassword'", EditText.class);
        target.textAccount = Utils.findRequiredViewAsType(source, R.id.textAccount, "field 'textAccount'", TextView.class);
        target.edtAccount = Utils.findRequiredViewAsType(source, R.id.edtAccount, "field 'edtAccount'", EditText.class);
        target.textLive = Utils.findRequiredViewAsType(source, R.id.textLive, "field 'textLive'", TextView.class);
        // tvLive is the first widget that both fills a field and takes a click, so it is fetched
        // untyped and then cast.
        view = Utils.findRequiredView(source, R.id.tvLive, "field 'tvLive' and method 'onClick'");
        target.tvLive = Utils.castView(view, R.id.tvLive, "field 'tvLive'", TextView.class);
        view7f09040a = view;
        // Debouncing drops a tap that lands before the previous tap is handled, so repeated taps
        // trigger one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The same onClick serves all four widgets, so the fragment must tell them apart
                // by v's id.
                target.onClick(v);
            }
        });
        target.ckAgree = Utils.findRequiredViewAsType(source, R.id.ckAgree, "field 'ckAgree'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onClick'");
        target.tvPrivacy = Utils.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'", TextView.class);
        view7f090432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivRegister, "field 'ivRegister' and method 'onClick'");
        target.ivRegister = Utils.castView(view, R.id.ivRegister, "field 'ivRegister'", ImageView.class);
        view7f090224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edtRecommend = Utils.findRequiredViewAsType(source, R.id.edtRecommend, "field 'edtRecommend'", TextView.class);
        // Send-SMS is a TextView with a listener, so a tap on it goes through onClick like the
        // register image.
        view = Utils.findRequiredView(source, R.id.btnSendSMS, "field 'btnSendSMS' and method 'onClick'");
        target.btnSendSMS = Utils.castView(view, R.id.btnSendSMS, "field 'btnSendSMS'", TextView.class);
        view7f0900b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.edtSMS = Utils.findRequiredViewAsType(source, R.id.edtSMS, "field 'edtSMS'", EditText.class);
        target.textSMS = Utils.findRequiredViewAsType(source, R.id.textSMS, "field 'textSMS'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taken into a local before clearing this.target so the fields below can still be reset.
        RegisterForeignerFragment target = this.target;
        // Guards against a second unbind, which would otherwise null fields on a fragment that may
        // already be rebound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textName = null;
        target.edtName = null;
        target.textPassword = null;
        target.edtPassword = null;
        target.textRePassword = null;
        target.edtRePassword = null;
        target.textAccount = null;
        target.edtAccount = null;
        target.textLive = null;
        target.tvLive = null;
        target.ckAgree = null;
        target.tvPrivacy = null;
        target.ivRegister = null;
        target.edtRecommend = null;
        target.btnSendSMS = null;
        target.edtSMS = null;
        target.textSMS = null;

        // Removing each listener breaks the link from the view back to the fragment.
        view7f09040a.setOnClickListener(null);
        view7f09040a = null;
        view7f090432.setOnClickListener(null);
        view7f090432 = null;
        view7f090224.setOnClickListener(null);
        view7f090224 = null;
        view7f0900b3.setOnClickListener(null);
        view7f0900b3 = null;
    }
}
