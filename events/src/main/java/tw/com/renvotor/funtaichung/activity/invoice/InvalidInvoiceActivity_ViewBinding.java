/*
 * Looks up the four view fields of InvalidInvoiceActivity by ID inside a root view and assigns
 * them, and unbind clears them again.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class InvalidInvoiceActivity_ViewBinding implements Unbinder {
  private InvalidInvoiceActivity target;

  public InvalidInvoiceActivity_ViewBinding(InvalidInvoiceActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public InvalidInvoiceActivity_ViewBinding(InvalidInvoiceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field description if the ID is absent or the
    // view has another type.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", AppCompatTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvInvoice = Utils.findRequiredViewAsType(source, R.id.rvInvoice, "field 'rvInvoice'", RecyclerView.class);
    target.llDataEmpty = Utils.findRequiredViewAsType(source, R.id.llDataEmpty, "field 'llDataEmpty'", LinearLayoutCompat.class);
  }

  @Override
  public void unbind() {
    InvalidInvoiceActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.rvInvoice = null;
    target.llDataEmpty = null;
  }
}
