/*
 * Looks up the two views of ManualInputInvoiceFragment in an inflated view by id and assigns them
 * to its fields, then clears those fields on unbind.
 */
package tw.com.renvotor.funtaichung.fragment.invoice;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;

import tw.com.renvotor.funtaichung.R;

public class ManualInputInvoiceFragment_ViewBinding implements Unbinder {
    private ManualInputInvoiceFragment target;

    public ManualInputInvoiceFragment_ViewBinding(ManualInputInvoiceFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, so the
        // layout must contain both views.
        target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segmentTabLayout, "field 'segmentTabLayout'", SegmentTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ManualInputInvoiceFragment target = this.target;
        // Clearing target before the fields means a second unbind call throws instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.segmentTabLayout = null;
        target.viewPager = null;
    }
}
