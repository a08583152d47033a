/*
 * Binds the dialog's views by id into the fragment's fields and fails if a required view is
 * missing or has the wrong type. It routes clicks on the two pickers, the two quantity steppers
 * and the cancel and confirm buttons to the fragment's handlers through debouncing listeners. The
 * clicked views are kept so that unbind can detach their listeners; unbind clears every bound
 * field and may run only once.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class PointExchangeDialogFragment2_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the constructor and unbind are the only writers, and unbind uses null to
     * detect a second call.
     */
    private PointExchangeDialogFragment2 target;

    /**
     * Views that were given click listeners are kept so unbind can detach them; the stepper,
     * cancel and confirm buttons have no matching fragment field.
     */
    private View tvCityView;
    private View tvTownView;
    private View tvExchangeNumLessView;
    private View tvExchangeNumAddView;
    private View btnCancelView;
    private View btnConfirmView;

    /**
     * source is the inflated dialog root. Each lookup throws if the id is missing or the view has
     * another type, and the message names the field or method.
     */
    public PointExchangeDialogFragment2_ViewBinding(PointExchangeDialogFragment2 target, View source) {
        this.target = target;

        target.tvUserPoint = Utils.findRequiredViewAsType(source, R.id.tvUserPoint, "field 'tvUserPoint'", AppCompatTextView.class);
        target.etExchangeNum = Utils.findRequiredViewAsType(source, R.id.etExchangeNum, "field 'etExchangeNum'", AppCompatEditText.class);
        target.tvUsePoint = Utils.findRequiredViewAsType(source, R.id.tvUsePoint, "field 'tvUsePoint'", AppCompatTextView.class);
        target.clUserPoint = Utils.findRequiredViewAsType(source, R.id.clUserPoint, "field 'clUserPoint'", ConstraintLayout.class);
        target.clExchangeInfo = Utils.findRequiredViewAsType(source, R.id.clExchangeInfo, "field 'clExchangeInfo'", ConstraintLayout.class);
        target.etExchangePassword = Utils.findRequiredViewAsType(source, R.id.etExchangePassword, "field 'etExchangePassword'", AppCompatEditText.class);
        target.tvExchangeNotice = Utils.findRequiredViewAsType(source, R.id.tvExchangeNotice, "field 'tvExchangeNotice'", AppCompatTextView.class);
        target.layAddress = Utils.findRequiredViewAsType(source, R.id.layAddress, "field 'layAddress'", ConstraintLayout.class);
        View view;
        // tvCity is both a field and a click target, so it is found once, cast for the field and
        // then given a listener.
        view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onClick'");
        target.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", AppCompatTextView.class);
        tvCityView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTown, "field 'tvTown' and method 'onClick'");
        target.tvTown = Utils.castView(view, R.id.tvTown, "field 'tvTown'", AppCompatTextView.class);
        tvTownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", AppCompatEditText.class);
        // Both stepper buttons go to onNumChange, which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.tvExchangeNumLess, "method 'onNumChange'");
        tvExchangeNumLessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNumChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvExchangeNumAdd, "method 'onNumChange'");
        tvExchangeNumAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNumChange(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
        btnCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PointExchangeDialogFragment2 target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUserPoint = null;
        target.etExchangeNum = null;
        target.tvUsePoint = null;
        target.clUserPoint = null;
        target.clExchangeInfo = null;
        target.etExchangePassword = null;
        target.tvExchangeNotice = null;
        target.layAddress = null;
        target.tvCity = null;
        target.tvTown = null;
        target.edtAddress = null;

        // Listeners are removed so the views no longer point at the fragment after unbinding.
        tvCityView.setOnClickListener(null);
        tvCityView = null;
        tvTownView.setOnClickListener(null);
        tvTownView = null;
        tvExchangeNumLessView.setOnClickListener(null);
        tvExchangeNumLessView = null;
        tvExchangeNumAddView.setOnClickListener(null);
        tvExchangeNumAddView = null;
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
