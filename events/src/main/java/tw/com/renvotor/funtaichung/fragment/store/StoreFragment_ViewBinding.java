/*
 * Wires StoreFragment to its layout. The constructor looks up each required view by ID in the
 * source view, casts it, and stores it in the fragment's fields. It also hooks the search image to
 * a debouncing listener that forwards clicks to the fragment's onClick. unbind reverses all of
 * this and can run only once.
 */
package tw.com.renvotor.funtaichung.fragment.store;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import tw.com.renvotor.funtaichung.R;

public class StoreFragment_ViewBinding implements Unbinder {

    private StoreFragment target;

    private View ivSerachView;

    public StoreFragment_ViewBinding(final StoreFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.tlShop = Utils.findRequiredViewAsType(source, R.id.tlShop, "field 'tlShop'", TabLayout.class);
        target.vpShop = Utils.findRequiredViewAsType(source, R.id.vpShop, "field 'vpShop'", ViewPager.class);
        // The search view is fetched uncast first because the same View object is kept in
        // ivSerachView for attaching and later removing the click listener.
        View view = Utils.findRequiredView(source, R.id.ivSerach, "field 'ivSerach' and method 'onClick'");
        target.ivSerach = Utils.castView(view, R.id.ivSerach, "field 'ivSerach'", AppCompatImageView.class);

        ivSerachView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) { target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        StoreFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.tvToolbarTitle = null;
        target.tlShop = null;
        target.vpShop = null;
        target.ivSerach = null;

        // Clearing the listener drops the anonymous listener's reference to the fragment along
        // with the stored view.
        ivSerachView.setOnClickListener(null);
        ivSerachView = null;
    }
}
