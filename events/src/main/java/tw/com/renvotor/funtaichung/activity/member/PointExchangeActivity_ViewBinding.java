/*
 * Fills PointExchangeActivity's view fields from its layout, wires the clPoint view to the
 * activity's no-argument onClick, and removes both on unbind. The clickable view is not a field of
 * the activity, so its reference is kept here only to detach the listener later.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class PointExchangeActivity_ViewBinding implements Unbinder {
    private PointExchangeActivity target;
    private View clPointView;

    /**
     * Searches the window's decor view, so the activity's content view must be set first.
     */
    public PointExchangeActivity_ViewBinding(PointExchangeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PointExchangeActivity_ViewBinding(PointExchangeActivity target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", AppCompatTextView.class);
        target.tvPointExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvPointExpiryDate, "field 'tvPointExpiryDate'", AppCompatTextView.class);
        target.llDataEmpty = Utils.findRequiredViewAsType(source, R.id.llDataEmpty, "field 'llDataEmpty'", LinearLayoutCompat.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // This view is looked up only for its click. The description names just the method because
        // there is no field to fill.
        View view = Utils.findRequiredView(source, R.id.clPoint, "method 'onClick'");
        clPointView = view;
        // The debouncing listener ignores the clicked view and calls the no-argument handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        PointExchangeActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.tvPoint = null;
        target.tvPointExpiryDate = null;
        target.llDataEmpty = null;
        target.rv = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        clPointView.setOnClickListener(null);
        clPointView = null;
    }
}
