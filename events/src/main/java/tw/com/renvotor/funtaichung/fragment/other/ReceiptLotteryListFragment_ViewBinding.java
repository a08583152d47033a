/*
 * Binds ReceiptLotteryListFragment's fields to views found by id in the inflated layout and wires
 * the three paging controls to its onClick. The constructor assigns every field, and each lookup
 * throws if the id is missing or the view has another type. unbind reverses this once: it nulls
 * the fields, detaches the click listeners and drops its reference to the fragment.
 */
package tw.com.renvotor.funtaichung.fragment.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ReceiptLotteryListFragment_ViewBinding implements Unbinder {
  private ReceiptLotteryListFragment target;

  /**
   * Kept so that unbind can remove the click listeners after the fragment's fields are nulled.
   */
  private View pageUpView;
  private View pageDownView;
  private View pageNumView;

  public ReceiptLotteryListFragment_ViewBinding(ReceiptLotteryListFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.llDataEmpty = Utils.findRequiredViewAsType(source, R.id.llDataEmpty, "field 'llDataEmpty'", LinearLayoutCompat.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.CardView = Utils.findRequiredViewAsType(source, R.id.CardView, "field 'CardView'", CardView.class);
    // The one found view serves as both the field and the click source, and the message names both
    // for the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.pageUp, "field 'pageUp' and method 'onClick'");
    target.pageUp = Utils.castView(view, R.id.pageUp, "field 'pageUp'", ConstraintLayout.class);
    pageUpView = view;
    // DebouncingOnClickListener filters out rapid repeat taps before forwarding the clicked view,
    // so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pageDown, "field 'pageDown' and method 'onClick'");
    target.pageDown = Utils.castView(view, R.id.pageDown, "field 'pageDown'", ConstraintLayout.class);
    pageDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pageNum, "field 'pageNum' and method 'onClick'");
    target.pageNum = Utils.castView(view, R.id.pageNum, "field 'pageNum'", ConstraintLayout.class);
    pageNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.pageNumText = Utils.findRequiredViewAsType(source, R.id.pageNumText, "field 'pageNumText'", TextView.class);
    target.LLpage = Utils.findRequiredViewAsType(source, R.id.LLpage, "field 'LLpage'", LinearLayout.class);
    target.LLview = Utils.findRequiredViewAsType(source, R.id.LLview, "field 'LLview'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    ReceiptLotteryListFragment target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.llDataEmpty = null;
    target.recyclerView = null;
    target.CardView = null;
    target.pageUp = null;
    target.pageDown = null;
    target.pageNum = null;
    target.pageNumText = null;
    target.LLpage = null;
    target.LLview = null;
    target.viewLine = null;

    // Each listener captures the fragment, so clearing it stops the views from keeping the
    // fragment reachable after unbinding.
    pageUpView.setOnClickListener(null);
    pageUpView = null;
    pageDownView.setOnClickListener(null);
    pageDownView = null;
    pageNumView.setOnClickListener(null);
    pageNumView = null;
  }
}
