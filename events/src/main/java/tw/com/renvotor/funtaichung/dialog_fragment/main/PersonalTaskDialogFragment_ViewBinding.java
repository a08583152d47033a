/*
 * Connects PersonalTaskDialogFragment to its layout. The constructor looks up four views by ID
 * into the fragment's fields and wires the exchange and close buttons to the fragment's onClick
 * through DebouncingOnClickListener. unbind undoes this by clearing the fields and detaching the
 * listeners. It works once: a second call finds target null and throws IllegalStateException. Each
 * lookup is required, so a missing ID fails at bind time with the quoted field or method name.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.main;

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

public class PersonalTaskDialogFragment_ViewBinding implements Unbinder {
  private PersonalTaskDialogFragment target;

  /**
   * This button view and the one below are kept here rather than in the fragment, only so unbind
   * can detach their listeners.
   */
  private View btnPointExchangeView;

  private View ivPersonalTaskCloseView;

  @UiThread
  public PersonalTaskDialogFragment_ViewBinding(final PersonalTaskDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", AppCompatTextView.class);
    target.tvNoResult = Utils.findRequiredViewAsType(source, R.id.tv_no_result, "field 'tvNoResult'", TextView.class);
    target.tvPointExpiryDate = Utils.findRequiredViewAsType(source, R.id.tvPointExpiryDate, "field 'tvPointExpiryDate'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.btnPointExchange, "method 'onClick'");
    btnPointExchangeView = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards the click to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPersonalTaskClose, "method 'onClick'");
    ivPersonalTaskCloseView = view;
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
    // A local copy is taken before the field is nulled, so the clears below still reach the
    // fragment.
    PersonalTaskDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTotalPoints = null;
    target.tvNoResult = null;
    target.tvPointExpiryDate = null;

    // Detaching the listeners stops the views from holding the anonymous listeners, which refer
    // back to the fragment.
    btnPointExchangeView.setOnClickListener(null);
    btnPointExchangeView = null;
    ivPersonalTaskCloseView.setOnClickListener(null);
    ivPersonalTaskCloseView = null;
  }
}
