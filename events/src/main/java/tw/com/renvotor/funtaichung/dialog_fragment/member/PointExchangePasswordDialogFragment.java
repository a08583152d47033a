/*
 * Asks for the exchange password, then submits a point-exchange request for one award and a given
 * quantity. newInstance stores the award and quantity in the arguments, and initView reads them
 * back into fields. Confirm with an empty password only shows a prompt. Otherwise the request is
 * built from cached activity and user data plus the typed password. Each server status gets its
 * own toast, and a success opens the result dialog showing the points returned.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACT_AwardList;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class PointExchangePasswordDialogFragment extends BaseDialogFragment {
  @BindView(R.id.etExchangePassword)
  AppCompatEditText etExchangePassword;

  /**
   * Set in initView from the "data" argument; its award id is sent with the exchange request.
   */
  private ACT_AwardList.ItemAward award;

  /**
   * The quantity to exchange, read from the "content" argument in initView.
   */
  private int numExchange;

  /**
   * Example: newInstance(award, 3) stores award under "data" and 3 under "content", so initView
   * later sets numExchange to 3 and the request sends 3.
   */
  public static PointExchangePasswordDialogFragment newInstance(ACT_AwardList.ItemAward award, int num) {
    Bundle args = new Bundle();
    args.putSerializable("data", award);
    args.putInt("content", num);

    PointExchangePasswordDialogFragment fragment = new PointExchangePasswordDialogFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_fragment_point_exchange_password;
  }

  @Override
  protected void initView() {
    // The arguments set in newInstance are read here, so the fragment must be created through
    // newInstance or getArguments() will be null.
    award = (ACT_AwardList.ItemAward) getArguments().getSerializable("data");
    numExchange = getArguments().getInt("content");
  }

  @Override
  protected void setViewListener() {

  }

  @OnClick({
          R.id.btnCancel,
          R.id.btnConfirm
  })
  @Override
  public void onClick(View view) {
    // Any id other than confirm, meaning cancel, just closes the dialog.
    if (view.getId() == R.id.btnConfirm) {
      // An empty password never reaches the server; the user sees a prompt and the dialog stays
      // open.
      if (etExchangePassword.getText().toString().isEmpty()) {
        UiUtils.toast(mActivity, R.string.pls_input_exchange_password);
      } else {
        postACT_AwardExchange();
      }
    } else {
      dismiss();
    }
  }

  private void postACT_AwardExchange() {
    AllActivityListBean activityData = SharedPreferencesUtils.getInstance().getActivityData();
    UserInfo userInfoData = SharedPreferencesUtils.getInstance().getUserInfoData();
    // One toast is built up front and reused for both the missing-cache case and an empty response
    // body.
    Toast toast = Toast.makeText(mActivity, getString(R.string.point_exchange_fail), Toast.LENGTH_SHORT);

    // Both the activity id and the user id come from these cached objects, so if either is missing
    // the request cannot be built.
    if (userInfoData == null || activityData == null) {
      toast.show();
      return;
    }

    // An ACT_AwardList object doubles as the request body, carrying the token, language, activity,
    // user, award, quantity and password.
    ACT_AwardList param = new ACT_AwardList();
    param.setAuthToken(getString(R.string.auth_token));
    param.setLang(AppUtils.getLanguage());
    param.setActivityID(activityData.getActivityID());
    param.setUserID(userInfoData.getUserID());
    param.setAwardID(award.getAwardID());
    param.setNumExchange(numExchange);
    param.setPasd(etExchangePassword.getText().toString());
    // onStart and onFinish bracket the request with the loading dialog.
    ApiManager.postACT_AwardExchange(mActivity, param).execute(new JsonCallback<BaseBean<ACT_AwardList>>() {
      @Override
      public void onStart(Request<BaseBean<ACT_AwardList>, ? extends Request> request) {
        super.onStart(request);
        loadDialog.show();
      }

      @Override
      public void onFinish() {
        super.onFinish();
        loadDialog.dismiss();
      }

      @Override
      public void onSuccess(Response<BaseBean<ACT_AwardList>> response) {
        BaseBean<ACT_AwardList> baseBean = response.body();
        // An empty data payload counts as failure and shows the generic failure toast.
        if (baseBean.isDataEmpty()) {
          toast.show();
          return;
        }

        // The status string picks the message. Only "Success" opens another dialog, passing the
        // point value from the response.
        switch (baseBean.getDatas().getStatus()) {
          case "Success":
            PointExchangeResultDialogFragment.newInstance(baseBean.getDatas().getPoint()).show(getChildFragmentManager(), "pointExchangeResult");
            break;

          case "NotEnough":
            UiUtils.toast(mActivity, getString(R.string.insufficient_points)).show();
            break;

          case "NonTime":
            UiUtils.toast(mActivity, getString(R.string.non_time)).show();
            break;

          case "NonStock":
            UiUtils.toast(mActivity, getString(R.string.no_stock)).show();
            break;

          case "WrongPassword":
            UiUtils.toast(mActivity, getString(R.string.wrong_password)).show();
            break;

          case "UserIsNotExist":
            UiUtils.toast(mActivity, getString(R.string.user_is_not_exist)).show();
            break;

          case "NonAwardData":
            UiUtils.toast(mActivity, getString(R.string.non_award_data)).show();
            break;
        }
      }
    });
  }
}
