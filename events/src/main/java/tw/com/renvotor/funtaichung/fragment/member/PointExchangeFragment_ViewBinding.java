/*
 * Binds PointExchangeFragment's four view fields by id. Clicks on clTotalPoints, which has no
 * field of its own, are routed to target.onClick through a debouncing listener. Only that
 * clickable view is kept, so unbind can detach its listener. unbind nulls the fragment's fields
 * and throws IllegalStateException if it is called a second time.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class PointExchangeFragment_ViewBinding implements Unbinder {
  private PointExchangeFragment target;

  private View clTotalPointsView;

  @UiThread
  public PointExchangeFragment_ViewBinding(final PointExchangeFragment target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails with the given description if the id is missing or the
    // view has a different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", AppCompatTextView.class);
    target.tvPointExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvPointExpiryDate, "field 'tvPointExpiryDate'", AppCompatTextView.class);
    // clTotalPoints is looked up only to attach the click listener; the fragment never stores it.
    view = Utils.findRequiredView(source, R.id.clTotalPoints, "method 'onClick'");
    clTotalPointsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PointExchangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the guard above.
    this.target = null;

    target.recyclerView = null;
    target.tvNoResult = null;
    target.tvTotalPoints = null;
    target.tvPointExpiryDate = null;

    // Detaching the listener drops the anonymous class's captured reference to the fragment.
    clTotalPointsView.setOnClickListener(null);
    clTotalPointsView = null;
  }
}
