/*
 * Loads the member's active poll from the server and builds its questions as views at runtime.
 * loadPoll sends a POLL/getActivPollQ request with target, language and member id. handleApiResult
 * receives the reply, fills the cover, title and description, then rebuilds questionContainer with
 * one block per question: a RadioGroup for single, a CheckBox list for multiple and an EditText
 * for essay. An answered poll is shown checked and disabled; otherwise listeners and a submit
 * click handler are attached. A POLL/addActivPoll reply shows a confirm dialog. The views bound in
 * onCreateView must exist before any reply is handled.
 */
package app.poll;

import app.bank.ClickDispatcher2;

import app.bank.DialogActionListener;

import app.store.CheckedChangeHandler;

import app.login.CheckedChangeListener;

import app.session.SessionManager2;

import app.nav.DrawerBaseActivity;

import app.nav.ThemedToolbarFragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.image.ImageLoader;

import app.util2.InputTextUtils;

import app.util2.DialogUtil;

import app.common.util.AppUtils;

import app.locale.AppLanguage;

import app.data.JsonWrapper;
import app.data.JsonModelBase;
import app.data.ReceiptLimitModel;
import app.data.AppHomeConfig;
import app.data.EntryJsonModel;
import app.data.ApiResponse2;

import app.config.AppConfig;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The fields below are rebuilt on every getActivPollQ reply, so the fragment can be shown, hidden
 * and reloaded repeatedly without stacking question views.
 */
public class PollFragment extends ThemedToolbarFragment {

  /**
   * Bound in onCreateView and written by handleApiResult; each stays null until the layout has
   * been inflated.
   */
  public ImageView coverImage;
  public TextView titleView;
  public TextView descriptionView;
  public LinearLayout questionContainer;
  /**
   * Replaced with a fresh PollAnswers on each getActivPollQ reply, so nothing held for an earlier
   * load carries over.
   */
  public PollAnswers answers;
  /**
   * Its label is set on every reply: finish text when the poll is answered, commit text plus a
   * ClickDispatcher2 handler when it is not.
   */
  public Button submitButton;
  /**
   * Raw list of question models in server order, cleared and refilled on each reply; its elements
   * are whatever getItemAt returns.
   */
  public final ArrayList questions = new ArrayList();
  /**
   * Overwritten only when a reply carries a non-blank pollId, so a reply without one keeps the
   * previous value; it is null until the first such reply.
   */
  public String pollId;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    super.onCreateView(inflater, parent, savedInstanceState);

    View view = inflater.inflate(R.layout.fragment_poll, parent, false);
    this.coverImage = view.findViewById(R.id.img_cover);
    this.titleView = view.findViewById(R.id.tv_title);
    this.descriptionView = view.findViewById(R.id.tv_desc);
    this.questionContainer = view.findViewById(R.id.layout_qs);
    this.submitButton = view.findViewById(R.id.btn_submit);
    return view;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);

    if (!hidden) {
      ((DrawerBaseActivity) getActivity()).selectBottomItem(R.id.bs_home);
      loadPoll();
      setToolbarLeftButton(-1, "");
      setToolbarLogoVisible(false);
    }
  }

  /**
   * Builds the request body from three sources: target from AppConfig, the saved language code,
   * and the "sub" value of the session user info as memberUuid. A failure while putting values is
   * only printed, and the request is still sent with whatever keys were added.
   */
  public final void loadPoll() {
    FragmentActivity activity = getActivity();
    // target is held untyped and cast to String, and userInfo is cast to JsonWrapper; a value of
    // another type throws ClassCastException before any request is built.
    String target = (String) AppConfig.getInstance().target;
    String langCode = AppLanguage.savedLanguage().code;
    String memberUuid = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub");
    JSONObject params = new JSONObject();
    try {
      // With org.json, putting a null value removes the key, so a missing language or member id
      // produces a body without that field rather than an explicit null.
      params.put("target", target);
      params.put("langCode", langCode);
      params.put("memberUuid", memberUuid);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The reply arrives later through handleApiResult with source POLL/getActivPollQ.
    runNetworkTask(AppUtils.createRequest(activity, "POLL/getActivPollQ", params, true));
  }

  /**
   * Converts density-independent pixels using the current display density and truncates toward
   * zero. For example, 15dp at density 2.625 gives 39.375, returned as 39; at density 1 the input
   * comes back unchanged.
   */
  public final int dpToPx(int dp) {
    return (int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            getResources().getDisplayMetrics()
    );
  }

  @Override
  public void markActive() {
    super.markActive();
    if (!AppConfig.getInstance().isFeatureEnabled()) return;
    loadPoll();
  }

  @Override
  public boolean handleApiResult(ApiResponse2 resp) {
    super.handleApiResult(resp);

      try {
          if(resp.getSource().compareToIgnoreCase("POLL/getActivPollQ")==0)
          {
              // On failure, a special status only notifies the host, and a forbidden reply is
              // dropped silently. Anything else shows a dialog: the plain OK dialog when the title
              // is empty, the titled dialog otherwise. The early return keeps the previous poll
              // views on screen.
              if (!resp.isSuccess()) {
                  if (resp.isSpecialStatus()) {
                      notifyHostUpdate();
                  } else {
                      if(!resp.isForbidden())
                      {
                          if(TextUtils.isEmpty(resp.getErrorTitle()))
                              DialogUtil.showOkDialog(R.style.DialogTheme, getActivity(), resp.getErrorMessage());
                          else
                              DialogUtil.showMessageDialog(getActivity(), resp.getErrorTitle(), resp.getErrorMessage(), R.style.DialogTheme);
                      }
                  }
                  return true;
              }

              // Header fields are read from a model over the reply body. Each is applied only when
              // non-blank, so a missing field leaves the previous cover, title or description in
              // place.
              JsonModelBase result = new ReceiptLimitModel(resp.getBody(), 0);
              if(!InputTextUtils.isBlank(result.getString("pollId"))) {
                  this.pollId=result.getString("pollId");
              }

              if(!InputTextUtils.isBlank(result.getString("imageCover"))) {
                  // The cover string is parsed as a URI and handed to ImageLoader together with
                  // the target view.
                  ImageLoader.load(Uri.parse(result.getString("imageCover")), coverImage);
              }

              if(!InputTextUtils.isBlank(result.getString("title"))) {
                  titleView.setText(result.getString("title"));
              }
              if(!InputTextUtils.isBlank(result.getString("description"))) {
                  // The description is rendered as HTML, so markup from the server shows as styled
                  // text rather than raw tags.
                  descriptionView.setText(Html.fromHtml(result.getString("description")));
              }

              // The views and the questions list are both cleared before rebuilding, so repeated
              // replies replace the poll instead of appending to it.
              questionContainer.removeAllViews();
              questions.clear();
              // The question list is a second model over the same body. With zero items no
              // question views are built, but the submit button label is still set below.
              AppHomeConfig questionConfig = new AppHomeConfig(resp.getBody(), 22);
              int listSize = questionConfig.getListSize();
              // A new answers holder is created before either branch runs, so both the read-only
              // and the editable rendering start from an empty one.
              answers = new PollAnswers();

              // Only the exact value "Y" selects the read-only branch; blank, "N" or a lowercase
              // "y" all lead to the editable branch.
              if(!InputTextUtils.isBlank(result.getString("answered")) && "Y".equals(result.getString("answered"))) {
                  //撈題目
                  for (int i = 0; i < listSize; i++) {
                      // 取得 Block 資料
                      questions.add(questionConfig.getItemAt(i));
                      // Each question model supplies question_seq, question_title and group, and
                      // for essays also essay_result.
                      JsonModelBase blockConfig = questionConfig.getItemAt(i);
                      //動態其他物件Parms
                      ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                      ((ViewGroup.MarginLayoutParams) param).setMargins(0, dpToPx(15), 0, dpToPx(15));
                      ViewGroup.LayoutParams param_ansList = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                      ((ViewGroup.MarginLayoutParams) param_ansList).setMargins(dpToPx(15), 0, dpToPx(15), 0);
                      ViewGroup.LayoutParams param_ansItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.size_44dp));
                      ((ViewGroup.MarginLayoutParams) param_ansItem).setMargins(0, 0, 0, dpToPx(15));
                      ViewGroup.LayoutParams param_essay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                      ((ViewGroup.MarginLayoutParams) param_essay).setMargins(0, dpToPx(15), 0, dpToPx(5));
                      //動態創題目物件
                      RelativeLayout questionTitleContainer = new RelativeLayout(requireContext());
                      RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                              ViewGroup.LayoutParams.MATCH_PARENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT
                      );
                      // Title row: the number sits at the left and the title is laid out to its
                      // right, inside one full-width RelativeLayout.
                      questionTitleContainer.setLayoutParams(containerParams);
                      // 題號 TextView
                      TextView questionNumber = new TextView(requireContext());
                      RelativeLayout.LayoutParams qsParams = new RelativeLayout.LayoutParams(
                              ViewGroup.LayoutParams.WRAP_CONTENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT
                      );
                      qsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT); // 置左
                      // The generated id is required because the title's RIGHT_OF rule refers to
                      // the number by id; without an id the rule has nothing to anchor to.
                      questionNumber.setId(View.generateViewId());
                      questionNumber.setLayoutParams(qsParams);
                      questionNumber.setText(blockConfig.getString("question_seq"));
                      questionNumber.setTextColor(requireContext().getColor(R.color.txt_black));
                      // getDimensionPixelSize already returns pixels, so the size is set in PX
                      // units to avoid scaling it by density a second time.
                      questionNumber.setTextSize(
                              TypedValue.COMPLEX_UNIT_PX,
                              getResources().getDimensionPixelSize(R.dimen.size_15dp)
                      );
                      // 標題 TextView
                      TextView questionTitle = new TextView(requireContext());
                      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                              ViewGroup.LayoutParams.WRAP_CONTENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT
                      );
                      titleParams.addRule(RelativeLayout.RIGHT_OF, questionNumber.getId());
                      questionTitle.setLayoutParams(titleParams);
                      questionTitle.setText(blockConfig.getString("question_title"));
                      questionTitle.setTextColor(requireContext().getColor(R.color.txt_black));
                      questionTitle.setTextSize(
                              TypedValue.COMPLEX_UNIT_PX,
                              getResources().getDimensionPixelSize(R.dimen.size_15dp)
                      );
                      // 複選tag
                      TextView tag = new TextView(requireContext());
                      // A tag view is created for every question, but only multiple-choice
                      // questions style it and add it to the layout; for other groups it is never
                      // attached.
                      if("multiple".equals(blockConfig.getString("group"))) {
                          RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                                  ViewGroup.LayoutParams.WRAP_CONTENT,
                                  ViewGroup.LayoutParams.WRAP_CONTENT
                          );
                          tagParams.addRule(RelativeLayout.BELOW, questionTitleContainer.getId()); // 放在標題下方
                          tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                          // Indents the tag 18dp from the left with 10dp above, and pads its text
                          // 10dp sideways and 5dp vertically inside the rounded background.
                          tagParams.setMargins(dpToPx(18), dpToPx(10), 0, 0);

                          tag.setLayoutParams(tagParams);
                          tag.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
                          tag.setText(requireContext().getString(R.string.label_complex));
                          tag.setTextColor(requireContext().getColor(R.color.txt_blue_selected));
                          tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_13dp));
                          tag.setBackgroundResource(R.drawable.poll_complex_round);
                      }
                      // The order here matters. The title row enters questionContainer before the
                      // tag and the answer block, so those appear beneath it in that sequence.
                      questionTitleContainer.addView(questionNumber);
                      questionTitleContainer.addView(questionTitle);
                      // 加入容器
                      questionContainer.addView(questionTitleContainer);
                      if("multiple".equals(blockConfig.getString("group")))
                          questionContainer.addView(tag);
                      //撈答案
                      ArrayList optionObject = new ArrayList();
                      // Options come from a list model over the question's own JSON. Each element
                      // is later cast to EntryJsonModel; any other type throws, ends the loop and
                      // makes handleApiResult return false with only part of the poll built.
                      AppHomeConfig optionConfig = new AppHomeConfig(blockConfig.json, 20);
                      int listSizeOp = optionConfig.getListSize();
                      for (int j = 0; j < listSizeOp; j++) {
                          optionObject.add(optionConfig.getBlockAt(j));
                      }
                      //依據題型：單選/複選/問答
                      switch (blockConfig.getString("group")) {
                          case "single":
                              //題目容器
                              RelativeLayout wapper = new RelativeLayout(requireContext());
                              // For single choice, the RadioGroup sits inside a RelativeLayout
                              // wrapper that carries the 15dp vertical margins.
                              wapper.setLayoutParams(param);
                              //選項容器
                              RadioGroup optionContainer = new RadioGroup(requireContext());
                              // The RadioGroup and every RadioButton get generated ids, because
                              // RadioGroup tracks the checked button by id to keep a single
                              // selection.
                              optionContainer.setId(View.generateViewId());
                              optionContainer.setOrientation(RadioGroup.VERTICAL);
                              optionContainer.setLayoutParams(param_ansList);

                              if (optionObject.size() > 0) {
                                  for (int j = 0; j < optionObject.size(); j++) {
                                      EntryJsonModel mData = (EntryJsonModel) optionObject.get(j);
                                      //動態新增選項物件
                                      RadioButton optionItem = new RadioButton(requireContext());
                                      optionItem.setId(View.generateViewId());
                                      optionItem.setText(mData.getString("option_title"));
                                      optionItem.setTextColor(requireContext().getColor(R.color.txt_gray));
                                      optionItem.setLayoutParams(param_ansItem);
                                      optionItem.setBackground(requireContext().getDrawable(R.drawable.poll_btn_selector));
                                      optionItem.setButtonTintList(requireContext().getColorStateList(R.color.bg_app_primary));
                                      //選取
                                      if("Y".equals(mData.getString("opt_answered"))){
                                          optionItem.setChecked(true);
                                          optionItem.setTextColor(requireContext().getColor(R.color.txt_blue_selected));
                                          optionItem.setBackground(requireContext().getDrawable(R.drawable.poll_btn_selected));
                                      }else{
                                          optionItem.setTextColor(requireContext().getColor(R.color.txt_gray));
                                          optionItem.setBackground(requireContext().getDrawable(R.drawable.poll_btn_selector));
                                      }
                                      // Disabled so an answered poll is shown read-only.
                                      optionItem.setEnabled(false);
                                      optionContainer.addView(optionItem);
                                      //綁定選項物件
                                      optionItem.setTag(mData);
                                  }
                              }
                              wapper.addView(optionContainer);
                              questionContainer.addView(wapper);
                              // Each answer container is tagged with its question model, as each
                              // option view is with its option model, so either model can be read
                              // back from the view tree.
                              wapper.setTag(blockConfig);
                              break;
                          case "multiple":
                              // Multiple choice uses a plain LinearLayout rather than a
                              // RadioGroup, so any number of boxes can be checked. Each CheckBox
                              // sits in its own horizontal row, which carries the 15dp side
                              // margins.
                              LinearLayout optionContainer_multi = new LinearLayout(requireContext());
                              optionContainer_multi.setOrientation(LinearLayout.VERTICAL);
                              optionContainer_multi.setLayoutParams(param);

                              if (optionObject.size() > 0) {
                                  for (int j = 0; j < optionObject.size(); j++) {
                                      EntryJsonModel mData = (EntryJsonModel) optionObject.get(j);
                                      //一物件一行
                                      LinearLayout optionItemWapper = new LinearLayout(requireContext());
                                      optionItemWapper.setOrientation(LinearLayout.HORIZONTAL);
                                      optionItemWapper.setLayoutParams(param_ansList);
                                      //動態checkbox
                                      CheckBox optionItem_multi = new CheckBox(requireContext());
                                      optionItem_multi.setText(mData.getString("option_title"));
                                      optionItem_multi.setTextColor(requireContext().getColor(R.color.txt_gray));
                                      optionItem_multi.setLayoutParams(param_ansItem);
                                      optionItem_multi.setBackground(requireContext().getDrawable(R.drawable.poll_btn_selector));
                                      optionItem_multi.setButtonTintList(requireContext().getColorStateList(R.color.bg_app_primary));
                                      if("Y".equals(mData.getString("opt_answered"))){
                                          optionItem_multi.setChecked(true);
                                          optionItem_multi.setTextColor(requireContext().getColor(R.color.txt_blue_selected));
                                          optionItem_multi.setBackground(requireContext().getDrawable(R.drawable.poll_btn_selected));
                                      }else{
                                          optionItem_multi.setTextColor(requireContext().getColor(R.color.txt_gray));
                                          optionItem_multi.setBackground(requireContext().getDrawable(R.drawable.poll_btn_selector));
                                      }
                                      // Read-only, like the single-choice buttons above.
                                      optionItem_multi.setEnabled(false);
                                      optionItemWapper.addView(optionItem_multi);
                                      //綁定選項物件
                                      optionItem_multi.setTag(mData);
                                      optionContainer_multi.addView(optionItemWapper);
                                  }
                              }
                              questionContainer.addView(optionContainer_multi);
                              optionContainer_multi.setTag(blockConfig);
                              break;
                          case "essay":
                              RelativeLayout wapper2 = new RelativeLayout(requireContext());
                              wapper2.setLayoutParams(param_essay);

                              //動態edit
                              EditText optionEdit = new EditText(requireContext());
                              optionEdit.setLayoutParams(param_ansList);
                              // The saved essay answer is shown only when non-blank, and the field
                              // is disabled so it cannot be edited.
                              if(!InputTextUtils.isBlank(blockConfig.getString("essay_result"))) {
                                  optionEdit.setText(blockConfig.getString("essay_result"));
                              }
                              optionEdit.setEnabled(false);
                              wapper2.addView(optionEdit);

                              //line
                              View line = new View(requireContext());
                              line.setLayoutParams(param_ansList);
                              line.setBackground(requireContext().getDrawable(R.drawable.view_full_line_gray));

                              // The essay block is added before its divider line. Both use
                              // param_ansList, so they share the same 15dp side margins.
                              questionContainer.addView(wapper2);
                              questionContainer.addView(line);
                              wapper2.setTag(blockConfig);
                              break;
                      }
                  }
                  // The answered branch sets only the label and attaches no click handler.
                  submitButton.setText(getString(R.string.txt_poll_finish));
              }else{
                  //撈題目
                  for (int i = 0; i < listSize; i++) {
                      // 取得 Block 資料
                      questions.add(questionConfig.getItemAt(i));
                      // Editable branch: views are built the same way as above, but nothing is
                      // pre-checked or disabled, and listeners are attached instead.
                      JsonModelBase blockConfig = questionConfig.getItemAt(i);
                      //動態其他物件Parms
                      ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                      ((ViewGroup.MarginLayoutParams) param).setMargins(0, dpToPx(15), 0, dpToPx(15));
                      ViewGroup.LayoutParams param_ansList = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                      ((ViewGroup.MarginLayoutParams) param_ansList).setMargins(dpToPx(15), 0, dpToPx(15), 0);
                      ViewGroup.LayoutParams param_ansItem = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.size_44dp));
                      ((ViewGroup.MarginLayoutParams) param_ansItem).setMargins(0, 0, 0, dpToPx(15));
                      ViewGroup.LayoutParams param_essay = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                      ((ViewGroup.MarginLayoutParams) param_essay).setMargins(0, dpToPx(15), 0, dpToPx(5));
                      //動態創題目物件
                      RelativeLayout questionTitleContainer = new RelativeLayout(requireContext());
                      RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                              ViewGroup.LayoutParams.MATCH_PARENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT
                      );
                      questionTitleContainer.setLayoutParams(containerParams);
                      // 題號 TextView
                      TextView questionNumber = new TextView(requireContext());
                      RelativeLayout.LayoutParams qsParams = new RelativeLayout.LayoutParams(
                              ViewGroup.LayoutParams.WRAP_CONTENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT
                      );
                      qsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT); // 置左
                      questionNumber.setId(View.generateViewId());
                      questionNumber.setLayoutParams(qsParams);
                      questionNumber.setText(blockConfig.getString("question_seq"));
                      questionNumber.setTextColor(requireContext().getColor(R.color.txt_black));
                      questionNumber.setTextSize(
                              TypedValue.COMPLEX_UNIT_PX,
                              getResources().getDimensionPixelSize(R.dimen.size_15dp)
                      );
                      // 標題 TextView
                      TextView questionTitle = new TextView(requireContext());
                      RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                              ViewGroup.LayoutParams.WRAP_CONTENT,
                              ViewGroup.LayoutParams.WRAP_CONTENT
                      );
                      titleParams.addRule(RelativeLayout.RIGHT_OF, questionNumber.getId());
                      questionTitle.setLayoutParams(titleParams);
                      questionTitle.setText(blockConfig.getString("question_title"));
                      questionTitle.setTextColor(requireContext().getColor(R.color.txt_black));
                      questionTitle.setTextSize(
                              TypedValue.COMPLEX_UNIT_PX,
                              getResources().getDimensionPixelSize(R.dimen.size_15dp)
                      );
                      // 複選tag
                      TextView tag = new TextView(requireContext());
                      if("multiple".equals(blockConfig.getString("group"))) {
                          RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(
                                  ViewGroup.LayoutParams.WRAP_CONTENT,
                                  ViewGroup.LayoutParams.WRAP_CONTENT
                          );
                          tagParams.addRule(RelativeLayout.BELOW, questionTitleContainer.getId()); // 放在標題下方
                          tagParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                          tagParams.setMargins(dpToPx(18), dpToPx(10), 0, 0);

                          tag.setLayoutParams(tagParams);
                          tag.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
                          tag.setText(requireContext().getString(R.string.label_complex));
                          tag.setTextColor(requireContext().getColor(R.color.txt_blue_selected));
                          tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.size_13dp));
                          tag.setBackgroundResource(R.drawable.poll_complex_round);
                      }
                      questionTitleContainer.addView(questionNumber);
                      questionTitleContainer.addView(questionTitle);
                      // 加入容器
                      questionContainer.addView(questionTitleContainer);
                      if("multiple".equals(blockConfig.getString("group")))
                      questionContainer.addView(tag);
                      //撈答案
                      ArrayList optionObject = new ArrayList();
                      AppHomeConfig optionConfig = new AppHomeConfig(blockConfig.json, 20);
                      int listSizeOp = optionConfig.getListSize();
                      for (int j = 0; j < listSizeOp; j++) {
                          optionObject.add(optionConfig.getBlockAt(j));
                      }
                      //依據題型：單選/複選/問答
                      switch (blockConfig.getString("group")) {
                          // Single choice again uses a RadioGroup in a wrapper, so the group
                          // itself enforces one selection while the user edits.
                          case "single":
                              //題目容器
                              RelativeLayout wapper = new RelativeLayout(requireContext());
                              wapper.setLayoutParams(param);
                              //選項容器
                              RadioGroup optionContainer = new RadioGroup(requireContext());
                              optionContainer.setId(View.generateViewId());
                              optionContainer.setOrientation(RadioGroup.VERTICAL);
                              optionContainer.setLayoutParams(param_ansList);

                              if (optionObject.size() > 0) {
                                  for (int j = 0; j < optionObject.size(); j++) {
                                      EntryJsonModel mData = (EntryJsonModel) optionObject.get(j);
                                      //動態新增選項物件
                                      RadioButton optionItem = new RadioButton(requireContext());
                                      optionItem.setId(View.generateViewId());
                                      optionItem.setText(mData.getString("option_title"));
                                      optionItem.setTextColor(requireContext().getColor(R.color.txt_gray));
                                      optionItem.setLayoutParams(param_ansItem);
                                      optionItem.setBackground(requireContext().getDrawable(R.drawable.poll_btn_selector));
                                      optionItem.setButtonTintList(requireContext().getColorStateList(R.color.bg_app_primary));

                                      optionContainer.addView(optionItem);
                                      // This is set inside the loop, but a RadioGroup keeps only
                                      // the last listener set, so each group ends up with one
                                      // CheckedChangeListener.
                                      optionContainer.setOnCheckedChangeListener(new CheckedChangeListener(this,1));
                                      //綁定選項物件
                                      optionItem.setTag(mData);
                                  }
                              }
                              wapper.addView(optionContainer);
                              questionContainer.addView(wapper);
                              wapper.setTag(blockConfig);
                              break;
                          // Multiple choice keeps the per-row layout from the read-only branch;
                          // here each box stays enabled.
                          case "multiple":
                              LinearLayout optionContainer_multi = new LinearLayout(requireContext());
                              optionContainer_multi.setOrientation(LinearLayout.VERTICAL);
                              optionContainer_multi.setLayoutParams(param);

                              if (optionObject.size() > 0) {
                                  for (int j = 0; j < optionObject.size(); j++) {
                                      EntryJsonModel mData = (EntryJsonModel) optionObject.get(j);
                                      //一物件一行
                                      LinearLayout optionItemWapper = new LinearLayout(requireContext());
                                      optionItemWapper.setOrientation(LinearLayout.HORIZONTAL);
                                      optionItemWapper.setLayoutParams(param_ansList);
                                      //動態checkbox
                                      CheckBox optionItem_multi = new CheckBox(requireContext());
                                      optionItem_multi.setText(mData.getString("option_title"));
                                      optionItem_multi.setTextColor(requireContext().getColor(R.color.txt_gray));
                                      optionItem_multi.setLayoutParams(param_ansItem);
                                      optionItem_multi.setBackground(requireContext().getDrawable(R.drawable.poll_btn_selector));
                                      optionItem_multi.setButtonTintList(requireContext().getColorStateList(R.color.bg_app_primary));
                                      // Each checkbox gets its own CheckedChangeHandler bound to
                                      // this fragment.
                                      optionItem_multi.setOnCheckedChangeListener(new CheckedChangeHandler(4,this));

                                      optionItemWapper.addView(optionItem_multi);
                                      //綁定選項物件
                                      optionItem_multi.setTag(mData);
                                      optionContainer_multi.addView(optionItemWapper);
                                  }
                              }
                              questionContainer.addView(optionContainer_multi);
                              optionContainer_multi.setTag(blockConfig);
                              break;
                          case "essay":
                              RelativeLayout wapper2 = new RelativeLayout(requireContext());
                              wapper2.setLayoutParams(param_essay);

                              //動態edit
                              EditText optionEdit = new EditText(requireContext());
                              // The essay field starts empty and stays editable.
                              optionEdit.setLayoutParams(param_ansList);
                              wapper2.addView(optionEdit);

                              //line
                              View line = new View(requireContext());
                              line.setLayoutParams(param_ansList);
                              line.setBackground(requireContext().getDrawable(R.drawable.view_full_line_gray));

                              questionContainer.addView(wapper2);
                              questionContainer.addView(line);
                              wapper2.setTag(blockConfig);
                              break;
                      }

                  }
                  // The submit handler is attached only in this branch, after every question view
                  // exists.
                  submitButton.setText(getString(R.string.txt_poll_commit));
                  submitButton.setOnClickListener(new ClickDispatcher2(this,3));
              }
          }else if(resp.getSource().compareToIgnoreCase("POLL/addActivPoll")==0)
          {
              // Same error handling as for getActivPollQ, but the dialogs use requireContext().
              // That throws when the fragment is detached, and the exception is caught below,
              // yielding false.
              if (!resp.isSuccess()) {
                  if (resp.isSpecialStatus()) {
                      notifyHostUpdate();
                  } else {
                      if(!resp.isForbidden())
                      {
                          if(TextUtils.isEmpty(resp.getErrorTitle()))
                              DialogUtil.showOkDialog(R.style.DialogTheme, requireContext(), resp.getErrorMessage());
                          else
                              DialogUtil.showMessageDialog(requireContext(), resp.getErrorTitle(), resp.getErrorMessage(), R.style.DialogTheme);
                      }
                  }
                  return true;
              }
              // On success, the confirm dialog shows the text returned by getErrorMessage. Its
              // outcome goes to a DialogActionListener bound to this fragment.
              DialogUtil.showConfirmDialog(requireContext(), resp.getErrorMessage(), new DialogActionListener(this,13), R.style.DialogTheme);
          }
      } catch (Exception e) {
          // Any exception from parsing or view building is printed and reported as unhandled by
          // returning false. Views added before the failure stay on screen.
          e.printStackTrace();
          return false;
      }
    // Reached for handled replies and for sources that match neither endpoint.
    return true;
  }
}
