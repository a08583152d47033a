/*
 * Connects PointExchangeDetailActivity's eleven view fields to views in its layout and sends
 * exchange-button taps to the activity's onClick. The constructor fills every field by id and
 * attaches the click listener, and unbind reverses both. A binding can be unbound only once.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class PointExchangeDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It is nulled by unbind so that a repeated unbind can be detected.
     */
    private PointExchangeDetailActivity target;

    /**
     * Holds the button view so its listener can be removed after the activity's field is cleared.
     */
    private View btnExchangeView;

    public PointExchangeDetailActivity_ViewBinding(PointExchangeDetailActivity target) {
        // Searches from the window's decor view, which needs the activity's layout to be in place
        // already.
        this(target, target.getWindow().getDecorView());
    }

    public PointExchangeDetailActivity_ViewBinding(final PointExchangeDetailActivity target, View source) {
        this.target = target;

        View view;
        // The title here is looked up as a plain TextView. A view of a different class under that
        // id makes the required lookup throw.
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ivAwardPhoto = Utils.findRequiredViewAsType(source, R.id.ivAwardPhoto, "field 'ivAwardPhoto'", AppCompatImageView.class);
        target.tvAwardName = Utils.findRequiredViewAsType(source, R.id.tvAwardName, "field 'tvAwardName'", AppCompatTextView.class);
        target.tvAwardPoint = Utils.findRequiredViewAsType(source, R.id.tvAwardPoint, "field 'tvAwardPoint'", AppCompatTextView.class);
        target.tvExchangePeriod = Utils.findRequiredViewAsType(source, R.id.tvExchangePeriod, "field 'tvExchangePeriod'", AppCompatTextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", AppCompatTextView.class);
        // The button view is fetched once and then both cast into the field and given the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btnExchange, "field 'btnExchange' and method 'onClick'");
        target.btnExchange = Utils.castView(view, R.id.btnExchange, "field 'btnExchange'", AppCompatButton.class);
        btnExchangeView = view;
        // Rapid repeated taps are collapsed into a single onClick call by the debouncing listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvAwardDescription = Utils.findRequiredViewAsType(source, R.id.tvAwardDescription, "field 'tvAwardDescription'", AppCompatTextView.class);
        target.tvOpenDate = Utils.findRequiredViewAsType(source, R.id.tvOpenDate, "field 'tvOpenDate'", AppCompatTextView.class);
        target.tvExchangeStock = Utils.findRequiredViewAsType(source, R.id.tvExchangeStock, "field 'tvExchangeStock'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        PointExchangeDetailActivity target = this.target;
        // Throws on a second unbind, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.ivAwardPhoto = null;
        target.tvAwardName = null;
        target.tvAwardPoint = null;
        target.tvExchangePeriod = null;
        target.tvNotice = null;
        target.btnExchange = null;
        target.tvAwardDescription = null;
        target.tvOpenDate = null;
        target.tvExchangeStock = null;

        // Detaching the listener breaks the reference from the button back to the activity.
        btnExchangeView.setOnClickListener(null);
        btnExchangeView = null;
    }
}
