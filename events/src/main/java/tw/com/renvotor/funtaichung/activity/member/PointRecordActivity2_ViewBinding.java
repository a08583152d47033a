/*
 * Connects PointRecordActivity2's six view fields to views found by resource ID, and clears them
 * again in unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any root view it is given. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which raises an error naming the quoted field when a view is
 * missing or has the wrong type, instead of leaving the field null.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class PointRecordActivity2_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private PointRecordActivity2 target;

    @UiThread
    public PointRecordActivity2_ViewBinding(PointRecordActivity2 target) {
        // Uses the decor view as the search root, so it needs the activity's content view to be
        // set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PointRecordActivity2_ViewBinding(PointRecordActivity2 target, View source) {
        this.target = target;

        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tvPoint, "field 'tvPoint'", AppCompatTextView.class);
        target.tvPointExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvPointExpiryDate, "field 'tvPointExpiryDate'", AppCompatTextView.class);
        target.llDataEmpty = Utils.findRequiredViewAsType(source, R.id.llDataEmpty, "field 'llDataEmpty'", LinearLayoutCompat.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        PointRecordActivity2 target = this.target;
        // A second unbind call throws instead of silently repeating the clearing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the instance stays marked as released even if a later step
        // fails.
        this.target = null;

        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.tvPoint = null;
        target.tvPointExpiryDate = null;
        target.llDataEmpty = null;
        target.rv = null;
    }
}
