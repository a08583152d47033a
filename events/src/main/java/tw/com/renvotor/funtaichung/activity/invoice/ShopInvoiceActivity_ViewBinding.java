/*
 * Binds the ShopInvoiceActivity views to its fields and sends clicks on the date field and the OK
 * button to target.onClick. The click views are also stored here so that unbind can remove their
 * listeners after clearing the activity's fields. Construction fails if any required id is missing
 * or has the wrong type. unbind may run only once.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ShopInvoiceActivity_ViewBinding implements Unbinder {
    private ShopInvoiceActivity target;

    /**
     * Kept only so that unbind can detach the click listeners; the activity's own fields are
     * nulled first.
     */
    private View tvDateView;
    private View btnOkView;

    @UiThread
    public ShopInvoiceActivity_ViewBinding(ShopInvoiceActivity target) {
        // The decor view is the lookup root when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopInvoiceActivity_ViewBinding(final ShopInvoiceActivity target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // findRequiredView fails if the id is absent. Its message names both the field and the
        // onClick method that rely on this view.
        view = Utils.findRequiredView(source, R.id.tvDate, "field 'tvDate' and method 'onClick'");
        target.tvDate = Utils.castView(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        tvDateView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. It passes the clicked view on, so
        // onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.edtTotal = Utils.findRequiredViewAsType(source, R.id.edtTotal, "field 'edtTotal'", EditText.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tvShopName, "field 'tvShopName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
        target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", TextView.class);
        btnOkView = view;
        // Same routing as the date field; onClick tells the two apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tvText2 = Utils.findRequiredViewAsType(source, R.id.tvText2, "field 'tvText2'", TextView.class);
        target.tvText3 = Utils.findRequiredViewAsType(source, R.id.tvText3, "field 'tvText3'", TextView.class);
        target.tvText4 = Utils.findRequiredViewAsType(source, R.id.tvText4, "field 'tvText4'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopInvoiceActivity target = this.target;
        // Throws on a second unbind, since target is null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.tvDate = null;
        target.edtTotal = null;
        target.tvShopName = null;
        target.btnOk = null;
        target.tvText2 = null;
        target.tvText3 = null;
        target.tvText4 = null;

        // The listeners capture the activity, so they are detached here as well as nulling the
        // fields.
        tvDateView.setOnClickListener(null);
        tvDateView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
