/*
 * Binds the point-exchange dialog's views and click handlers to its fragment, then releases them
 * again. The constructor looks up five views by id and stores them in the fragment's fields. It
 * also attaches debouncing click listeners to four buttons: the two quantity buttons both call
 * onNumChange, and cancel and confirm both call onClick. Those four button views are kept in
 * fields so that unbind can detach their listeners. unbind may run only once per binding.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class PointExchangeDialogFragment_ViewBinding implements Unbinder {
  private PointExchangeDialogFragment target;

  /**
   * Each clickable view is held here only so that unbind can clear its listener later; the field
   * names carry no other meaning.
   */
  private View view7f090208;

  private View view7f090207;

  private View view7f090096;

  private View view7f090099;

  /**
   * Any id missing from source makes the lookup throw, naming the field or method in the message,
   * so the layout must contain all nine ids.
   */
  public PointExchangeDialogFragment_ViewBinding(PointExchangeDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivTotalPointsBg = Utils.findRequiredViewAsType(source, R.id.ivTotalPointsBg, "field 'ivTotalPointsBg'", AppCompatImageView.class);
    target.tvTotalPointsTitle = Utils.findRequiredViewAsType(source, R.id.tvTotalPointsTitle, "field 'tvTotalPointsTitle'", AppCompatTextView.class);
    target.tvTotalPoints = Utils.findRequiredViewAsType(source, R.id.tvTotalPoints, "field 'tvTotalPoints'", AppCompatTextView.class);
    target.etExchangeNum = Utils.findRequiredViewAsType(source, R.id.etExchangeNum, "field 'etExchangeNum'", AppCompatEditText.class);
    target.tvUsePoint = Utils.findRequiredViewAsType(source, R.id.tvUsePoint, "field 'tvUsePoint'", AppCompatTextView.class);
    // The less and add buttons share one handler, onNumChange, and the fragment tells them apart
    // by the view it receives.
    view = Utils.findRequiredView(source, R.id.ivExchangeNumLess, "method 'onNumChange'");
    view7f090208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumChange(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivExchangeNumAdd, "method 'onNumChange'");
    view7f090207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNumChange(p0);
      }
    });
    // The cancel and confirm buttons share one onClick handler, which branches on the id of the
    // view it is given.
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "method 'onClick'");
    view7f090099 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PointExchangeDialogFragment target = this.target;
    // A second unbind call finds target already null and throws, so each binding is released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTotalPointsBg = null;
    target.tvTotalPointsTitle = null;
    target.tvTotalPoints = null;
    target.etExchangeNum = null;
    target.tvUsePoint = null;

    // Removing the listeners drops the anonymous classes' reference to the fragment, so the views
    // no longer keep it reachable.
    view7f090208.setOnClickListener(null);
    view7f090208 = null;
    view7f090207.setOnClickListener(null);
    view7f090207 = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    view7f090099.setOnClickListener(null);
    view7f090099 = null;
  }
}
