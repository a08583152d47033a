/*
 * Binds the four views of ReceiptLotteryListActivity to its fields and clears them again.
 * Construction fails if any id is missing or has the wrong type. unbind can run once only; the
 * stored target is nulled before the fields.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ReceiptLotteryListActivity_ViewBinding implements Unbinder {
    private ReceiptLotteryListActivity target;

    @UiThread
    public ReceiptLotteryListActivity_ViewBinding(ReceiptLotteryListActivity target) {
        // Uses the decor view as the lookup root, so ids anywhere in the window's content are
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiptLotteryListActivity_ViewBinding(ReceiptLotteryListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the view is absent or of another type, which makes all four ids
        // required in the layout.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptLotteryListActivity target = this.target;
        // Guards against a second unbind, when target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.tvNoResult = null;
        target.recyclerView = null;
    }
}
