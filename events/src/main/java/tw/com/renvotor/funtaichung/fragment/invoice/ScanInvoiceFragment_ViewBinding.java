/*
 * Connects a ScanInvoiceFragment to its inflated layout using ButterKnife. The constructor finds
 * each required child view by id, casts it to the field's type and stores it on the fragment.
 * Clicks on ivFlashLight go to the fragment's onClick through a debouncing listener. unbind
 * reverses this by clearing every field and removing that listener; only one unbind is allowed,
 * since a second call finds target null and throws.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.view.floating.FloatingActionMenu;

public class ScanInvoiceFragment_ViewBinding implements Unbinder {

    private ScanInvoiceFragment target;

    /**
     * Keeps the flash-light view so unbind can still remove its click listener after the
     * fragment's field has been set to null.
     */
    private View view7f0800b3;

    public ScanInvoiceFragment_ViewBinding(final ScanInvoiceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id. The description string names
        // the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ivFlashLight, "field 'ivFlashLight' and method 'onClick'");
        target.ivFlashLight = Utils.castView(view, R.id.ivFlashLight, "field 'ivFlashLight'", ImageView.class);
        view7f0800b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivMascot = Utils.findRequiredViewAsType(source, R.id.ivMascot, "field 'ivMascot'", ImageView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
        target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
        target.tvHelloWorld = Utils.findRequiredViewAsType(source, R.id.tvHelloWorld, "field 'tvHelloWorld'", TextView.class);
        target.viewBlackFrame = Utils.findRequiredView(source, R.id.viewBlackFrame, "field 'viewBlackFrame'");
        target.floatingActionMenu = Utils.findRequiredViewAsType(source, R.id.floatingActionMenu, "field 'floatingActionMenu'", FloatingActionMenu.class);
    }

    @Override
    public void unbind() {
        ScanInvoiceFragment target = this.target;
        // target is cleared before the fields, so a repeated unbind fails at once instead of
        // clearing the views a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFlashLight = null;
        target.ivMascot = null;
        target.tvTotal = null;
        target.tvStoreName = null;
        target.tvHelloWorld = null;
        target.viewBlackFrame = null;
        target.floatingActionMenu = null;

        view7f0800b3.setOnClickListener(null);
        view7f0800b3 = null;

    }
}
