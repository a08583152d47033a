/*
 * Connects the fragment's top row, bottom row and empty-state text to views in its inflated
 * layout, and clears all three fields on unbind.
 */
package tw.com.renvotor.funtaichung.fragment.other;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class ProductPageFragment_ViewBinding implements Unbinder {
  private ProductPageFragment target;

  @UiThread
  public ProductPageFragment_ViewBinding(ProductPageFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is missing from the layout or the view has
    // the wrong type.
    target.rvListTop = Utils.findRequiredViewAsType(source, R.id.rvListTop, "field 'rvListTop'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.rvListBtm = Utils.findRequiredViewAsType(source, R.id.rvListBtm, "field 'rvListBtm'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductPageFragment target = this.target;
    // Unbinding twice throws, since the first call drops the target before nulling the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvListTop = null;
    target.tvNoData = null;
    target.rvListBtm = null;
  }
}
