/*
 * Signs the user in to the cloud invoice with a phone number and verification code, and on code
 * "200" saves the returned cKey and closes. The class overrides BaseActivity hooks for layout,
 * toolbar and view setup, and the annotated fields receive the bound views. A tap on the login
 * button runs onClick, then getCardNo, then postCloudVerifyTie. The callback shows loadDialog for
 * the life of the request, posts the cKey on EventBus and stores it in UserInfo. Unlike the bind
 * flow, success sets no activity result and shows no toast.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.CloudVerifyTieBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class CloudInvoiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvText)
    TextView tvText;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.btnForget)
    TextView btnForget;
    @BindView(R.id.information)
    TextView information;
    @BindView(R.id.ibtnLogin)
    ImageButton ibtnLogin;
    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.edtPassword)
    EditText edtPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cloud_invoice;
    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(mActivity, toolbar, 0);
        tvToolbarTitle.setText(getResources().getString(R.string.title_cloud_invoice));
    }

    @Override
    protected void initView() {
        // Colors the two required-field labels and underlines the forgot-password text.
        setTextViewRedColor(tvText);
        setTextViewRedColor(tvText2);
        setTextViewBottomLine(btnForget);
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        // Prefills the phone from the stored user; with no stored user the field is set to empty.
        edtPhone.setText(userInfo == null ? "" : userInfo.getCellPhone());
    }

    @Override
    protected void setViewListener() {

    }

    /**
     * The phone is checked before the password, so only one empty-field message appears per tap.
     */
    @OnClick({R.id.btnForget, R.id.ibtnLogin})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnForget:
                AppUtils.intentWeb(this, getResources().getString(R.string.std_forget_password), "https://www.einvoice.nat.gov.tw/APCONSUMER/BTC511W/");
                break;
            case R.id.ibtnLogin:
                if (TextUtils.isEmpty(edtPhone.getText().toString())) {
                    UiUtils.message(mActivity, getResources().getString(R.string.message_empty_phone)).show();
                } else if (TextUtils.isEmpty(edtPassword.getText().toString())) {
                    UiUtils.message(mActivity, getResources().getString(R.string.message_empty_phone_password)).show();
                } else {
                    getCardNo();
                }
                break;
        }
    }

    /**
     * Assembles the request from the language, both field values and the stored user's ID.
     */
    private void getCardNo() {
        CloudVerifyTieBean cloudVerifyTieBean = new CloudVerifyTieBean();
        cloudVerifyTieBean.setLang(AppUtils.getLanguage());
        cloudVerifyTieBean.setPhone(edtPhone.getText().toString());
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        // With no stored user, no request is sent and no message is shown, so the tap has no
        // visible effect.
        if (userInfo == null) {
            return;
        }
        cloudVerifyTieBean.setUserID(userInfo.getUserID());
        cloudVerifyTieBean.setVerify(edtPassword.getText().toString());
        postCloudVerifyTie(cloudVerifyTieBean);
    }

    private void postCloudVerifyTie(CloudVerifyTieBean cloudVerifyTieBean) {
        // Runs asynchronously; onStart and onFinish show and dismiss loadDialog around the call
        // whatever the outcome.
        ApiManager.postCloudVerifyTie(mActivity, cloudVerifyTieBean).execute(new JsonCallback<BaseBean<CloudVerifyTieBean>>() {
            @Override
            public void onStart(Request<BaseBean<CloudVerifyTieBean>, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }

            @Override
            public void onSuccess(Response<BaseBean<CloudVerifyTieBean>> response) {
                BaseBean<CloudVerifyTieBean> result = response.body();
                // A success flag with empty data shows nothing and leaves the screen open; a code
                // other than "200" shows the server message.
                if (result.isSuccess()) {
                    if (!result.isDataEmpty()) {
                        if (result.getDatas().getCode().equals("200")) {
                            CloudVerifyTieBean bean = new CloudVerifyTieBean();
                            bean.setCKey(result.getDatas().getCKey());
                            // Subscribers receive a bean holding only the cKey.
                            EventBus.getDefault().post(bean);

                            //記錄本地 cKey
                            UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
                            // Updates and re-saves the stored UserInfo so the cKey persists
                            // locally.
                            userInfo.setCKey(result.getDatas().getCKey());
                            SharedPreferencesUtils.getInstance().saveUserInfoData(userInfo);

                            finish();
                        } else {
                            UiUtils.message(mActivity, result.getMessage()).show();
                        }
                    }
                } else {
                    // Code "910" gets the localized cloud-login error only when data is present;
                    // every other failure shows the server message.
                    if (!result.isDataEmpty() && result.getDatas().getCode().equals("910")) {
                        UiUtils.message(mActivity, getString(R.string.message_cloud_login_error)).show();
                    } else {
                        UiUtils.message(mActivity, result.getMessage()).show();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean<CloudVerifyTieBean>> response) {
                super.onError(response);
                // Shows a message only when the device is offline; other errors add nothing here.
                if (!AppUtils.isNetworkConnect(mActivity)) {
                    UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                }
            }
        });
    }
}
