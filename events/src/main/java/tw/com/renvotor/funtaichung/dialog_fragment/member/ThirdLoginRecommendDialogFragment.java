/*
 * Asks a user who has just signed in through a third-party login for a friend recommendation code.
 * It clears the "ThirdLoginFirst" preference once the user declines or the server accepts a code.
 * Each button first opens a confirmation AlertDialog, and only that dialog's confirm button acts.
 * Confirming a code builds a request bean from the auth token resource, the current language, the
 * typed code and the stored user id, then posts it. The response callback shows a loading dialog
 * while the request runs and dismisses this dialog on a successful, non-empty reply.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.ThirdLoginRecommendBean;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

/**
 * 顯示第三方登入後的好友推薦
 */
public class ThirdLoginRecommendDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    @BindView(R.id.edtRecommend)
    EditText edtRecommend;
    @BindView(R.id.btnNo)
    TextView btnNo;
    @BindView(R.id.btnOk)
    TextView btnOk;


    /**
     * 建構子
     * create a new instance of framgent
     */
    public static ThirdLoginRecommendDialogFragment newInstance() {
        ThirdLoginRecommendDialogFragment fragment = new ThirdLoginRecommendDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_third_login_recommend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取得外部參數
        getArguments();
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initView() {
        // Not cancellable, so back presses and outside touches cannot skip the question; only the
        // two confirmed paths close it.
        setCancelable(false);
    }


    @OnClick({R.id.btnNo, R.id.btnOk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNo://無好友推薦
                // The confirm label is on the negative button and cancel on the positive one, so
                // the action sits in the negative listener and the positive button only closes the
                // alert.
                new AlertDialog.Builder(mActivity)
                        .setTitle(R.string.std_notification)
                        .setMessage("再次確認您是否無好友推薦")
                        .setNegativeButton(R.string.std_confirm, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // Declining clears the preference locally without any server call,
                                // then closes this dialog.
                                SharedPreferencesUtils.getInstance().remove("ThirdLoginFirst");
                                dismiss();
                            }
                        })
                        .setPositiveButton(R.string.std_cancel, null)
                        .show();
                break;
            case R.id.btnOk://確定
                // Only emptiness is checked, so a code made of spaces still reaches the
                // confirmation alert.
                if (!TextUtils.isEmpty(edtRecommend.getText().toString())) {

                    new AlertDialog.Builder(mActivity)
                            .setTitle(R.string.std_notification)
                            .setMessage(String.format("您輸入的好友推薦碼:%s\n請確認是否正確", edtRecommend.getText().toString()))
                            .setNegativeButton(R.string.std_confirm, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    ThirdLoginRecommendBean data = new ThirdLoginRecommendBean();
                                    data.setAuth_token(getString(R.string.auth_token));
                                    data.setLang(AppUtils.getLanguage());
                                    data.setRecommendCode(edtRecommend.getText().toString());
                                    // The user id comes from the stored user info at confirm time,
                                    // so a user must already be saved by the sign-in.
                                    data.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());

                                    postThirdLoginRecommend(data);
                                }
                            })
                            .setPositiveButton(R.string.std_cancel, null)
                            .show();
                } else {
                    UiUtils.toast(mActivity, "請輸入推薦碼");
                }

                break;
        }
    }

    /**
     * 登入後的好友推薦回傳
     *
     * @param data
     */
    private void postThirdLoginRecommend(ThirdLoginRecommendBean data) {
        // The callback ties the loading dialog to the request's lifetime and decides whether this
        // dialog closes.
        JsonCallback<BaseBean<ThirdLoginRecommendBean>> callback = new JsonCallback<BaseBean<ThirdLoginRecommendBean>>() {
            @Override
            public void onStart(Request<BaseBean<ThirdLoginRecommendBean>, ? extends Request> request) {
                super.onStart(request);
                // Shown when the request starts and dismissed in onFinish.
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<ThirdLoginRecommendBean>> response) {
                BaseBean<ThirdLoginRecommendBean> responseData = response.body();
                // A successful reply with empty data does nothing: no toast, the preference is
                // kept and the dialog stays open.
                if (responseData.isSuccess()) {
                    if (!responseData.isDataEmpty()) {
                        SharedPreferencesUtils.getInstance().remove("ThirdLoginFirst");
                        UiUtils.toast(mActivity, "成功");
                        dismiss();
                    }
                } else {
                    // On failure the server's message is shown and the dialog stays open, so the
                    // user can correct the code and try again.
                    UiUtils.message(mActivity, responseData.getMessage()).show();
                }
            }
        };

        // The request built by ApiManager runs with the callback above.
        ApiManager.postThirdLoginRecommend(mActivity, data).execute(callback);
    }


}
