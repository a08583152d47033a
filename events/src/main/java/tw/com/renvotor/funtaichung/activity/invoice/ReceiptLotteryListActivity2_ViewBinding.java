/*
 * Binds the views of ReceiptLotteryListActivity2 to its fields and releases them again. The
 * constructor looks up each id in the source view and fails if a view is missing or has the wrong
 * type. unbind nulls those same fields and can run only once.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ReceiptLotteryListActivity2_ViewBinding implements Unbinder {
    /**
     * Kept until unbind so the same fields can be cleared; null afterwards marks the binding as
     * released.
     */
    private ReceiptLotteryListActivity2 target;

    @UiThread
    public ReceiptLotteryListActivity2_ViewBinding(ReceiptLotteryListActivity2 target) {
        // With no source given, lookups run against the window's decor view, which contains the
        // whole content layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReceiptLotteryListActivity2_ViewBinding(ReceiptLotteryListActivity2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not the stated type, so
        // the layout must supply all five views.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.llDataEmpty = Utils.findRequiredViewAsType(source, R.id.llDataEmpty, "field 'llDataEmpty'", LinearLayoutCompat.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.CardView = Utils.findRequiredViewAsType(source, R.id.CardView, "field 'CardView'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptLotteryListActivity2 target = this.target;
        // A second unbind reaches this check and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that the binding holds no reference to the activity once
        // unbind returns.
        this.target = null;

        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.llDataEmpty = null;
        target.recyclerView = null;
        target.CardView = null;
    }
}
