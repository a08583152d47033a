/*
 * Fills the view fields of ManualInvoiceFragment from an inflated layout and routes the clicks of
 * six views to the fragment's single onClick method. It keeps its own references to those six
 * views so that unbind can remove their listeners after nulling the fragment's fields. The
 * constructor and unbind act as a pair, and unbind may run only once per binding.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ManualInvoiceFragment_ViewBinding implements Unbinder {
    private ManualInvoiceFragment target;

    /**
     * These six fields hold the views that received click listeners; unbind uses them and nothing
     * else.
     */
    private View view7f09044e;
    private View view7f09044f;
    private View view7f090147;
    private View view7f090439;
    private View view7f09014d;
    private View view7f0900b4;

    /**
     * target is final so the anonymous listeners can capture it; each listener keeps a reference
     * to the fragment until unbind removes it.
     */
    public ManualInvoiceFragment_ViewBinding(final ManualInvoiceFragment target, View source) {
        this.target = target;

        View view;
        // A clickable view is looked up untyped first because the same object is stored, cast for
        // the fragment field and given a listener.
        view = Utils.findRequiredView(source, R.id.tvTabE, "field 'tvTabE' and method 'onClick'");
        target.tvTabE = Utils.castView(view, R.id.tvTabE, "field 'tvTabE'", TextView.class);
        view7f09044e = view;
        // DebouncingOnClickListener passes a click on only after the previous click has been
        // handled, so fast repeated taps do not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every listener calls the same onClick with the view that was clicked, so onClick
                // has to tell the six views apart from that argument.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvTabH, "field 'tvTabH' and method 'onClick'");
        target.tvTabH = Utils.castView(view, R.id.tvTabH, "field 'tvTabH'", TextView.class);
        view7f09044f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views bound without a listener are assigned in a single typed lookup.
        target.txtRule = Utils.findRequiredViewAsType(source, R.id.txtRule, "field 'txtRule'", TextView.class);
        target.txtEDate = Utils.findRequiredViewAsType(source, R.id.txtEDate, "field 'txtEDate'", TextView.class);
        // The date field is bound as clickable here, so a tap on edtEDate reaches onClick as well
        // as the field.
        view = Utils.findRequiredView(source, R.id.edtEDate, "field 'edtEDate' and method 'onClick'");
        target.edtEDate = Utils.castView(view, R.id.edtEDate, "field 'edtEDate'", EditText.class);
        view7f090147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txtENumber = Utils.findRequiredViewAsType(source, R.id.txtENumber, "field 'txtENumber'", TextView.class);
        target.edtENumHead = Utils.findRequiredViewAsType(source, R.id.edtENumHead, "field 'edtENumHead'", EditText.class);
        target.edtENumBody = Utils.findRequiredViewAsType(source, R.id.edtENumBody, "field 'edtENumBody'", EditText.class);
        target.txtERandomNum = Utils.findRequiredViewAsType(source, R.id.txtERandomNum, "field 'txtERandomNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRandomNumHelp, "field 'tvRandomNumHelp' and method 'onClick'");
        target.tvRandomNumHelp = Utils.castView(view, R.id.tvRandomNumHelp, "field 'tvRandomNumHelp'", TextView.class);
        view7f090439 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.edtERandomNum = Utils.findRequiredViewAsType(source, R.id.edtERandomNum, "field 'edtERandomNum'", EditText.class);
        target.llEInput = Utils.findRequiredViewAsType(source, R.id.llEInput, "field 'llEInput'", LinearLayout.class);
        target.txtETotal = Utils.findRequiredViewAsType(source, R.id.txtETotal, "field 'txtETotal'", TextView.class);
        target.edtETotal = Utils.findRequiredViewAsType(source, R.id.edtETotal, "field 'edtETotal'", EditText.class);
        target.txtHDate = Utils.findRequiredViewAsType(source, R.id.txtHDate, "field 'txtHDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.edtHDate, "field 'edtHDate' and method 'onClick'");
        target.edtHDate = Utils.castView(view, R.id.edtHDate, "field 'edtHDate'", EditText.class);
        view7f09014d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.txtHNumber = Utils.findRequiredViewAsType(source, R.id.txtHNumber, "field 'txtHNumber'", TextView.class);
        target.edtHNumHead = Utils.findRequiredViewAsType(source, R.id.edtHNumHead, "field 'edtHNumHead'", EditText.class);
        target.edtHNumBody = Utils.findRequiredViewAsType(source, R.id.edtHNumBody, "field 'edtHNumBody'", EditText.class);
        target.txtHSellerBan = Utils.findRequiredViewAsType(source, R.id.txtHSellerBan, "field 'txtHSellerBan'", TextView.class);
        target.edtHSellerBan = Utils.findRequiredViewAsType(source, R.id.edtHSellerBan, "field 'edtHSellerBan'", EditText.class);
        target.txtHTotal = Utils.findRequiredViewAsType(source, R.id.txtHTotal, "field 'txtHTotal'", TextView.class);
        target.edtHTotal = Utils.findRequiredViewAsType(source, R.id.edtHTotal, "field 'edtHTotal'", EditText.class);
        target.llHInput = Utils.findRequiredViewAsType(source, R.id.llHInput, "field 'llHInput'", LinearLayout.class);
        // The submit button is the last view bound; if any earlier required lookup throws, none of
        // the listeners after it are attached.
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        view7f0900b4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ManualInvoiceFragment target = this.target;
        // A second unbind call throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields stops it from holding the destroyed view hierarchy through
        // them.
        target.tvTabE = null;
        target.tvTabH = null;
        target.txtRule = null;
        target.txtEDate = null;
        target.edtEDate = null;
        target.txtENumber = null;
        target.edtENumHead = null;
        target.edtENumBody = null;
        target.txtERandomNum = null;
        target.tvRandomNumHelp = null;
        target.edtERandomNum = null;
        target.llEInput = null;
        target.txtETotal = null;
        target.edtETotal = null;
        target.txtHDate = null;
        target.edtHDate = null;
        target.txtHNumber = null;
        target.edtHNumHead = null;
        target.edtHNumBody = null;
        target.txtHSellerBan = null;
        target.edtHSellerBan = null;
        target.txtHTotal = null;
        target.edtHTotal = null;
        target.llHInput = null;
        target.btnSubmit = null;

        // Removing each listener breaks the view-to-fragment reference held by the anonymous
        // listeners; each field is then nulled so this binding also lets go of the views.
        view7f09044e.setOnClickListener(null);
        view7f09044e = null;
        view7f09044f.setOnClickListener(null);
        view7f09044f = null;
        view7f090147.setOnClickListener(null);
        view7f090147 = null;
        view7f090439.setOnClickListener(null);
        view7f090439 = null;
        view7f09014d.setOnClickListener(null);
        view7f09014d = null;
        view7f0900b4.setOnClickListener(null);
        view7f0900b4 = null;
    }
}
