/*
 * Looks up QuizActivity's views by id, stores them in its fields and routes clicks on the Back and
 * Next buttons to QuizActivity.onClick. Every lookup uses the required-view helpers, so each id
 * must exist in the loaded layout. unbind clears the fields and listeners once and throws on a
 * second call.
 */
package tw.com.renvotor.funtaichung.activity.game;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class QuizActivity_ViewBinding implements Unbinder {
  private QuizActivity target;

  /**
   * The two button views are kept so unbind can detach their listeners after the target's fields
   * are cleared.
   */
  private View btnGoBackView;
  private View btnNextView;

  public QuizActivity_ViewBinding(QuizActivity target) {
    // The window's decor view is used as the lookup root, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public QuizActivity_ViewBinding(final QuizActivity target, View source) {
    this.target = target;

    View view;
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnGoBack, "field 'btnGoBack' and method 'onClick'");
    target.btnGoBack = Utils.castView(view, R.id.btnGoBack, "field 'btnGoBack'", TextView.class);
    btnGoBackView = view;
    // DebouncingOnClickListener filters repeated clicks in quick succession before passing the
    // view on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", TextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQuantity = Utils.findRequiredViewAsType(source, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
  }

  @Override
  public void unbind() {
    QuizActivity target = this.target;
    // Nulling target before clearing the fields makes a second call throw instead of working on
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.rv = null;
    target.btnGoBack = null;
    target.btnNext = null;
    target.tvQuantity = null;

    // Removing the listeners stops clicks from reaching an activity whose view fields are now
    // null.
    btnGoBackView.setOnClickListener(null);
    btnGoBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
