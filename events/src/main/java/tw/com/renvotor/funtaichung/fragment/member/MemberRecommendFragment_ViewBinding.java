/*
 * Connects MemberRecommendFragment's @BindView fields and its onClick handler to the inflated view
 * tree, and undoes that connection in unbind. The constructor looks up each view by id with
 * Utils.findRequired* and assigns it to the fragment's field. ibtnRecommend and ivCopy also get a
 * DebouncingOnClickListener that forwards to target.onClick. References to those two views are
 * kept so their listeners can be removed later. unbind works once; a second call throws
 * IllegalStateException.
 */
package tw.com.renvotor.funtaichung.fragment.member;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class MemberRecommendFragment_ViewBinding implements Unbinder {
  private MemberRecommendFragment target;

  /**
   * Held separately from the fragment's fields, because unbind nulls those fields before it
   * detaches the listeners.
   */
  private View ibtnRecommendView;

  private View ivCopyView;

  @UiThread
  public MemberRecommendFragment_ViewBinding(final MemberRecommendFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The description string names both the field and the onClick method, so a failed lookup
    // reports every binding that depends on this id.
    view = Utils.findRequiredView(source, R.id.ibtnRecommend, "field 'ibtnRecommend' and method 'onClick'");
    target.ibtnRecommend = Utils.castView(view, R.id.ibtnRecommend, "field 'ibtnRecommend'", ImageView.class);
    ibtnRecommendView = view;
    // The debouncing listener collapses rapid repeat taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRecommendNumber = Utils.findRequiredViewAsType(source, R.id.tvRecommendNumber, "field 'tvRecommendNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivCopy, "field 'ivCopy' and method 'onClick'");
    target.ivCopy = Utils.castView(view, R.id.ivCopy, "field 'ivCopy'", ImageView.class);
    ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberRecommendFragment target = this.target;
    // Clearing target on the next line makes this check trip on any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ibtnRecommend = null;
    target.tvRecommendNumber = null;
    target.ivCopy = null;
    target.rv = null;
    target.tvNoData = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, which they
    // captured as target.
    ibtnRecommendView.setOnClickListener(null);
    ibtnRecommendView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
  }
}
