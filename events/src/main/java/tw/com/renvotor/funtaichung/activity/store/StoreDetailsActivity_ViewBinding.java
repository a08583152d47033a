/*
 * Looks up the store-details screen's views under a root view, stores them in the activity's
 * fields, and sends clicks on seven of them to the activity's single onClick method. The
 * constructor finds each view by resource id through ButterKnife's Utils, which throws when a
 * required view is missing or has the wrong type. Each clickable view is also kept in a private
 * field so that unbind can detach its listener later. unbind may run only once: it nulls every
 * view field and listener, and a second call throws IllegalStateException.
 */
package tw.com.renvotor.funtaichung.activity.store;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.view.rating_bar.MinRatingBar;

public class StoreDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private StoreDetailsActivity target;

  /**
   * Holds one clickable view only so that unbind can remove its listener; the field names follow
   * resource ids, and each field holds one of the seven listened-to views.
   */
  private View view7f0900b4;

  private View view7f0903c8;

  private View view7f09023c;

  private View view7f09042c;

  private View view7f09023d;

  private View view7f090202;

  private View view7f09046e;

  public StoreDetailsActivity_ViewBinding(StoreDetailsActivity target) {
    // Uses the window's decor view as the search root, so this constructor needs the activity's
    // content view to be set already; before that, every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public StoreDetailsActivity_ViewBinding(final StoreDetailsActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener: it is looked up
    // once as a plain View, then cast for the field and kept for unbind.
    View view;
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", ImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.ivfb, "field 'ivfb' and method 'onClick'");
    target.ivfb = Utils.castView(view, R.id.ivfb, "field 'ivfb'", ImageView.class);
    view7f09023c = view;
    // The debouncing listener drops a repeat click that comes before the previous one has been
    // handled, and it passes the clicked view on so that one onClick can tell the seven sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvPhoneNo, "field 'tvPhoneNo' and method 'onClick'");
    target.tvPhoneNo = Utils.castView(view, R.id.tvPhoneNo, "field 'tvPhoneNo'", TextView.class);
    view7f09042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddressNo, "field 'tvAddressNo' and method 'onClick'");
    target.tvAddressNo = Utils.castView(view, R.id.tvAddressNo, "field 'tvAddressNo'", TextView.class);
    view7f0903c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWebsiteNo, "field 'tvWebsiteNo' and method 'onClick'");
    target.tvWebsiteNo = Utils.castView(view, R.id.tvWebsiteNo, "field 'tvWebsiteNo'", TextView.class);
    view7f09046e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivforutek, "field 'ivforutek' and method 'onClick'");
    target.ivforutek = Utils.castView(view, R.id.ivforutek, "field 'ivforutek'", ImageView.class);
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCollect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.ivCollect, "field 'ivCollect'", ImageView.class);
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining lookups only fill fields and attach no listener, so unbind does not need to
    // keep these views.
    target.rvPhotoList = Utils.findRequiredViewAsType(source, R.id.rvPhotoList, "field 'rvPhotoList'", RecyclerView.class);
    target.mrbFeedbackComment = Utils.findRequiredViewAsType(source, R.id.mrbFeedbackComment, "field 'mrbFeedbackComment'", MinRatingBar.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    view7f0900b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", TextView.class);
    target.layStorePromotion = Utils.findRequiredViewAsType(source, R.id.layStorePromotion, "field 'layStorePromotion'", LinearLayout.class);
    target.line3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'line3'", TextView.class);
    target.rvListStimulus = Utils.findRequiredViewAsType(source, R.id.rvListStimulus, "field 'rvListStimulus'", RecyclerView.class);
    target.layStimulus = Utils.findRequiredViewAsType(source, R.id.layStimulus, "field 'layStimulus'", LinearLayout.class);
    target.mrbFeedback = Utils.findRequiredViewAsType(source, R.id.mrbFeedback, "field 'mrbFeedback'", MinRatingBar.class);
  }

  @Override
  public void unbind() {
    // Works on a local copy so that the shared field can be cleared first, before the view fields
    // are released.
    StoreDetailsActivity target = this.target;
    // A second unbind, or any unbind after the first, fails at this point rather than
    // dereferencing released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding the view tree after unbind; any later use
    // of these fields inside the activity sees null.
    target.ivImg = null;
    target.tvToolbarTitle = null;
    target.toolbar = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.collapsingToolbar = null;
    target.appBar = null;
    target.ivfb = null;
    target.rvList = null;
    target.tvPhoneNo = null;
    target.tvAddressNo = null;
    target.tvWebsiteNo = null;
    target.ivforutek = null;
    target.ivCollect = null;
    target.rvPhotoList = null;
    target.mrbFeedbackComment = null;
    target.btnSubmit = null;
    target.line2 = null;
    target.layStorePromotion = null;
    target.line3 = null;
    target.rvListStimulus = null;
    target.layStimulus = null;
    target.mrbFeedback = null;

    // Each listener is an anonymous class that refers to the target, so removing it stops clicks
    // from reaching the activity once it is unbound.
    view7f09023c.setOnClickListener(null);
    view7f09023c = null;
    view7f09042c.setOnClickListener(null);
    view7f09042c = null;
    view7f0903c8.setOnClickListener(null);
    view7f0903c8 = null;
    view7f09046e.setOnClickListener(null);
    view7f09046e = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
  }
}
