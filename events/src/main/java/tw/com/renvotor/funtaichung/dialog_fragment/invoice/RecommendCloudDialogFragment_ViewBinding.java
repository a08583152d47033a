/*
 * Wires RecommendCloudDialogFragment to its layout. For btnOk, btnCancel and checkBox, the
 * constructor finds the view, casts it into the fragment field, keeps the raw view and sets a
 * listener that forwards to target.onClick. unbind reverses this by nulling the fields and
 * detaching each listener, and throws if called again.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class RecommendCloudDialogFragment_ViewBinding implements Unbinder {
  private RecommendCloudDialogFragment target;

  private View btnOkView;

  private View btnCancelView;

  private View checkBoxView;

  public RecommendCloudDialogFragment_ViewBinding(final RecommendCloudDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string goes into the exception thrown when the id is absent, naming both the
    // field and the method that depend on it.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", TextView.class);
    btnOkView = view;
    // DebouncingOnClickListener ignores further clicks until the first has been handled, so a
    // quick double tap on OK does not start the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkBox, "field 'checkBox' and method 'onClick'");
    target.checkBox = Utils.castView(view, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    checkBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendCloudDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnOk = null;
    target.btnCancel = null;
    target.checkBox = null;

    // The kept views are used here because the fragment fields were already cleared above.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    checkBoxView.setOnClickListener(null);
    checkBoxView = null;
  }
}
