/*
 * Connects PointExchangeDetailActivity2's view fields to views in its layout and routes taps on
 * the exchange button to the activity's onClick. The constructor looks up each of the thirteen
 * views by id and stores it in the matching activity field. unbind later clears those fields and
 * the click listener, and it may run only once per binding.
 */
package tw.com.renvotor.funtaichung.activity.member;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import tw.com.renvotor.funtaichung.R;

public class PointExchangeDetailActivity2_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private PointExchangeDetailActivity2 target;

    /**
     * Kept so unbind can still detach the click listener after the activity's button field has
     * been cleared.
     */
    private View btnExchangeView;

    public PointExchangeDetailActivity2_ViewBinding(PointExchangeDetailActivity2 target) {
        // Without an explicit root, lookups start from the window's decor view, so the layout must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PointExchangeDetailActivity2_ViewBinding(final PointExchangeDetailActivity2 target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of another class makes Utils throw, with
        // the quoted field name in the message.
        target.ivAwardPhoto = Utils.findRequiredViewAsType(source, R.id.ivAwardPhoto, "field 'ivAwardPhoto'", AppCompatImageView.class);
        target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ctlAward = Utils.findRequiredViewAsType(source, R.id.ctlAward, "field 'ctlAward'", CollapsingToolbarLayout.class);
        target.aplAward = Utils.findRequiredViewAsType(source, R.id.aplAward, "field 'aplAward'", AppBarLayout.class);
        target.tvAwardName = Utils.findRequiredViewAsType(source, R.id.tvAwardName, "field 'tvAwardName'", AppCompatTextView.class);
        target.tvAwardPoint = Utils.findRequiredViewAsType(source, R.id.tvAwardPoint, "field 'tvAwardPoint'", AppCompatTextView.class);
        target.tvAwardNum = Utils.findRequiredViewAsType(source, R.id.tvAwardNum, "field 'tvAwardNum'", AppCompatTextView.class);
        target.tvExchangePeriod = Utils.findRequiredViewAsType(source, R.id.tvExchangePeriod, "field 'tvExchangePeriod'", AppCompatTextView.class);
        target.tvAwardDescription = Utils.findRequiredViewAsType(source, R.id.tvAwardDescription, "field 'tvAwardDescription'", AppCompatTextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", AppCompatTextView.class);
        // The button is found as a plain View first, so the same object both fills the field and
        // receives the listener.
        view = Utils.findRequiredView(source, R.id.btnExchange, "field 'btnExchange' and method 'onClick'");
        target.btnExchange = Utils.castView(view, R.id.btnExchange, "field 'btnExchange'", AppCompatButton.class);
        btnExchangeView = view;
        // The debouncing listener lets rapid repeated taps reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tvOpenDate = Utils.findRequiredViewAsType(source, R.id.tvOpenDate, "field 'tvOpenDate'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
        PointExchangeDetailActivity2 target = this.target;
        // A second call throws, because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAwardPhoto = null;
        target.tvToolbarTitle = null;
        target.toolbar = null;
        target.ctlAward = null;
        target.aplAward = null;
        target.tvAwardName = null;
        target.tvAwardPoint = null;
        target.tvAwardNum = null;
        target.tvExchangePeriod = null;
        target.tvAwardDescription = null;
        target.tvNotice = null;
        target.btnExchange = null;
        target.tvOpenDate = null;

        // Removing the listener drops the button's reference back to this binding and, through it,
        // to the activity.
        btnExchangeView.setOnClickListener(null);
        btnExchangeView = null;
    }
}
