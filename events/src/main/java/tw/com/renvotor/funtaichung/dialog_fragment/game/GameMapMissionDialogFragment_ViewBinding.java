/*
 * Connects the mission dialog's fields to the views of its inflated layout and wires click
 * handling back into the fragment. The constructor looks up every required view by id and casts it
 * to the field's type. For the seven clickable views it also sets a debouncing click listener that
 * forwards to the fragment's onClick. Those seven views are kept in private fields so that unbind
 * can later detach their listeners and clear every view reference in the fragment. Each binding
 * allows one construction and at most one unbind.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tw.com.renvotor.funtaichung.R;

public class GameMapMissionDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private GameMapMissionDialogFragment target;

  /**
   * Click-wired views kept only so unbind can remove their listeners; the fragment's own fields
   * are cleared separately.
   */
  private View youtubeClick;
  private View linkClick;
  private View arClick;
  private View mission1Click;
  private View mission2Click;
  private View mission3Click;
  private View okClick;

  /**
   * source is the root view to search. Each lookup throws if the id is absent or the view has
   * another type, so the layout must contain all twenty bound ids.
   */
  public GameMapMissionDialogFragment_ViewBinding(final GameMapMissionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
    target.tvMapName = Utils.findRequiredViewAsType(source, R.id.tvMapName, "field 'tvMapName'", TextView.class);
    // Clickable views use findRequiredView and then castView, so the same View object is both
    // stored in the fragment and kept for listener removal; the quoted text names the field and
    // method in any error message.
    view = Utils.findRequiredView(source, R.id.btnYoutube, "field 'btnYoutube' and method 'onClick'");
    target.btnYoutube = Utils.castView(view, R.id.btnYoutube, "field 'btnYoutube'", ImageView.class);
    youtubeClick = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLink, "field 'btnLink' and method 'onClick'");
    target.btnLink = Utils.castView(view, R.id.btnLink, "field 'btnLink'", ImageView.class);
    linkClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAR, "field 'btnAR' and method 'onClick'");
    target.btnAR = Utils.castView(view, R.id.btnAR, "field 'btnAR'", ImageView.class);
    arClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMission1, "field 'tvMission1' and method 'onClick'");
    target.tvMission1 = Utils.castView(view, R.id.tvMission1, "field 'tvMission1'", TextView.class);
    mission1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMission2, "field 'tvMission2' and method 'onClick'");
    target.tvMission2 = Utils.castView(view, R.id.tvMission2, "field 'tvMission2'", TextView.class);
    mission2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMission3, "field 'tvMission3' and method 'onClick'");
    target.tvMission3 = Utils.castView(view, R.id.tvMission3, "field 'tvMission3'", TextView.class);
    mission3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", ImageView.class);
    okClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that take no clicks need only a typed lookup and keep no extra reference here.
    target.tvMissionTitle1 = Utils.findRequiredViewAsType(source, R.id.tvMissionTitle1, "field 'tvMissionTitle1'", TextView.class);
    target.tvMissionTitle2 = Utils.findRequiredViewAsType(source, R.id.tvMissionTitle2, "field 'tvMissionTitle2'", TextView.class);
    target.tvMissionTitle3 = Utils.findRequiredViewAsType(source, R.id.tvMissionTitle3, "field 'tvMissionTitle3'", TextView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", ConstraintLayout.class);
    target.layoutMission1 = Utils.findRequiredViewAsType(source, R.id.layoutMission1, "field 'layoutMission1'", ConstraintLayout.class);
    target.layoutMission2 = Utils.findRequiredViewAsType(source, R.id.layoutMission2, "field 'layoutMission2'", ConstraintLayout.class);
    target.layoutMission3 = Utils.findRequiredViewAsType(source, R.id.layoutMission3, "field 'layoutMission3'", ConstraintLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.ivCheck2 = Utils.findRequiredViewAsType(source, R.id.ivCheck2, "field 'ivCheck2'", ImageView.class);
    target.ivCheck3 = Utils.findRequiredViewAsType(source, R.id.ivCheck3, "field 'ivCheck3'", ImageView.class);
  }

  @Override
  public void unbind() {
    GameMapMissionDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps so that any repeated call is rejected by the guard above.
    this.target = null;

    // Nulling every bound field leaves the fragment with no reference to the old view tree.
    target.ivTitle = null;
    target.tvMapName = null;
    target.btnYoutube = null;
    target.btnLink = null;
    target.btnAR = null;
    target.tvContent = null;
    target.tvMission1 = null;
    target.tvMission2 = null;
    target.tvMission3 = null;
    target.btnOk = null;
    target.tvMissionTitle1 = null;
    target.tvMissionTitle2 = null;
    target.tvMissionTitle3 = null;
    target.layoutContent = null;
    target.layoutMission1 = null;
    target.layoutMission2 = null;
    target.layoutMission3 = null;
    target.ivCheck = null;
    target.ivCheck2 = null;
    target.ivCheck3 = null;

    // Each listener holds the fragment through target.onClick, so it is removed before the view
    // reference is dropped.
    youtubeClick.setOnClickListener(null);
    youtubeClick = null;
    linkClick.setOnClickListener(null);
    linkClick = null;
    arClick.setOnClickListener(null);
    arClick = null;
    mission1Click.setOnClickListener(null);
    mission1Click = null;
    mission2Click.setOnClickListener(null);
    mission2Click = null;
    mission3Click.setOnClickListener(null);
    mission3Click = null;
    okClick.setOnClickListener(null);
    okClick = null;
  }
}
