/*
 * Looks up the 23 widgets of a sign-up form layout by id and assigns them to the fields of
 * RegisterForeignerFragment2. The form holds name, account, phone, password, confirm, captcha,
 * country, recommend and privacy widgets. Four of them (send-captcha, country, privacy text and
 * register) also get a debounced click listener, and each one forwards to the fragment's single
 * onClick(View). Those four views are kept in this object's own fields so unbind can detach their
 * listeners after clearing the fragment's view references. unbind may be called only once per
 * binding.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class RegisterForeignerFragment2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected and rejected.
     */
    private RegisterForeignerFragment2 target;

    /**
     * Views that carry a listener, held only so unbind can remove it; each listener captures the
     * fragment, so an attached listener keeps the fragment reachable from its view.
     */
    private View view7f0900b2;
    private View view7f09016d;
    private View view7f090432;
    private View view7f0900af;

    /**
     * source is the root view searched for every id; if any listed id is absent from it, the
     * ButterKnife lookup throws, so the layout must contain all 23 widgets.
     */
    public RegisterForeignerFragment2_ViewBinding(final RegisterForeignerFragment2 target, View source) {
        this.target = target;

        // Reused for each clickable widget: it is fetched untyped first so one reference can be
        // both cast into the fragment's field and given a listener.
        View view;
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", AppCompatTextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", AppCompatEditText.class);
        target.tvPassword = Utils.findRequiredViewAsType(source, R.id.tvPassword, "field 'tvPassword'", AppCompatTextView.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", AppCompatTextView.class);
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.etAccount, "field 'etAccount'", AppCompatEditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", AppCompatEditText.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", AppCompatTextView.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", AppCompatEditText.class);
        target.tvPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.tvPasswordConfirm, "field 'tvPasswordConfirm'", AppCompatTextView.class);
        target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.etPasswordConfirm, "field 'etPasswordConfirm'", AppCompatEditText.class);
        target.llAccount = Utils.findRequiredViewAsType(source, R.id.llAccount, "field 'llAccount'", LinearLayoutCompat.class);
        target.tvCaptcha = Utils.findRequiredViewAsType(source, R.id.tvCaptcha, "field 'tvCaptcha'", AppCompatTextView.class);
        target.etCaptcha = Utils.findRequiredViewAsType(source, R.id.etCaptcha, "field 'etCaptcha'", AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.btnSendCaptcha, "field 'btnSendCaptcha' and method 'onClick'");
        target.btnSendCaptcha = Utils.castView(view, R.id.btnSendCaptcha, "field 'btnSendCaptcha'", AppCompatTextView.class);
        view7f0900b2 = view;
        // The debouncing listener ignores a click that arrives before the previous one has
        // finished being handled, so a quick double tap on send-captcha reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners call the same onClick with the tapped view, so the fragment
                // has to branch on v's id to tell send-captcha, country, privacy and register
                // apart.
                target.onClick(v);
            }
        });
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", AppCompatTextView.class);
        // The country edit text is made clickable like the buttons, so tapping it runs onClick
        // rather than only taking focus.
        view = Utils.findRequiredView(source, R.id.etCountry, "field 'etCountry' and method 'onClick'");
        target.etCountry = Utils.castView(view, R.id.etCountry, "field 'etCountry'", AppCompatEditText.class);
        view7f09016d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tvRecommend, "field 'tvRecommend'", AppCompatTextView.class);
        target.etRecommend = Utils.findRequiredViewAsType(source, R.id.etRecommend, "field 'etRecommend'", AppCompatEditText.class);
        target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.cbPrivacy, "field 'cbPrivacy'", AppCompatCheckBox.class);
        view = Utils.findRequiredView(source, R.id.tvPrivacy, "field 'tvPrivacy' and method 'onClick'");
        target.tvPrivacy = Utils.castView(view, R.id.tvPrivacy, "field 'tvPrivacy'", AppCompatTextView.class);
        view7f090432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The register button is the last clickable widget; its binding also fails if the view is
        // not an AppCompatButton.
        view = Utils.findRequiredView(source, R.id.btnRegister, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = Utils.castView(view, R.id.btnRegister, "field 'btnRegister'", AppCompatButton.class);
        view7f0900af = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.llPrivacyLegal = Utils.findRequiredViewAsType(source, R.id.llPrivacyLegal, "field 'llPrivacyLegal'", LinearLayoutCompat.class);
        target.llPhone = Utils.findRequiredViewAsType(source, R.id.llPhone, "field 'llPhone'", LinearLayoutCompat.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the fragment's fields can still be cleared after this.target is
        // nulled by the guard below.
        RegisterForeignerFragment2 target = this.target;
        // A repeated unbind sees null here and throws, so callers must pair one unbind with each
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view references lets the old layout be released when the
        // fragment outlives its view.
        target.tvName = null;
        target.etName = null;
        target.tvPassword = null;
        target.tvAccount = null;
        target.etAccount = null;
        target.etPhone = null;
        target.tvPhone = null;
        target.etPassword = null;
        target.tvPasswordConfirm = null;
        target.etPasswordConfirm = null;
        target.llAccount = null;
        target.tvCaptcha = null;
        target.etCaptcha = null;
        target.btnSendCaptcha = null;
        target.tvCountry = null;
        target.etCountry = null;
        target.tvRecommend = null;
        target.etRecommend = null;
        target.cbPrivacy = null;
        target.tvPrivacy = null;
        target.btnRegister = null;
        target.llPrivacyLegal = null;
        target.llPhone = null;

        // Listeners are removed as well, since each one still points at the fragment through the
        // captured constructor parameter.
        view7f0900b2.setOnClickListener(null);
        view7f0900b2 = null;
        view7f09016d.setOnClickListener(null);
        view7f09016d = null;
        view7f090432.setOnClickListener(null);
        view7f090432 = null;
        view7f0900af.setOnClickListener(null);
        view7f0900af = null;
    }
}
