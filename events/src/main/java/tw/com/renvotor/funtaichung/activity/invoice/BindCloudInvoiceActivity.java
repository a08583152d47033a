/*
 * Collects a phone number and verification code, sends them to the cloud-invoice binding API, and
 * on a success code stores the returned cKey and closes. The class overrides BaseActivity hooks
 * for layout, toolbar and view setup, and its annotated fields receive the bound views. The bind
 * path runs onClick, then getCardNo, then postCloudVerifyTie, whose callback shows loadDialog for
 * the life of the request. On code "200" the cKey is posted on EventBus and written into the
 * stored UserInfo. The activity result is then set to 1, a StringValue event with 106 is posted,
 * and the activity finishes.
 */
package tw.com.renvotor.funtaichung.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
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
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class BindCloudInvoiceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    /**
     * Underlined in initView; clicking it opens the password-recovery web page.
     */
    @BindView(R.id.tvForgotPassword)
    TextView tvForgotPassword;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.btnBind)
    Button btnBind;
    /**
     * Label whose star is colored red by setTextViewStarColor; txtPassword is treated the same
     * way.
     */
    @BindView(R.id.txtPhone)
    TextView txtPhone;
    @BindView(R.id.txtPassword)
    TextView txtPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_cloud_invoice;
    }

    @Override
    protected void getBundle(Bundle bundle) {

    }

    @Override
    protected void initToolbar() {
        tvToolbarTitle.setText(R.string.title_cloud_invoice);
        AppUtils.setToolbar(this, toolbar, 0);
    }

    @Override
    protected void initView() {
        //設定 Text View 底線
        setTextViewBottomLine(tvForgotPassword);
        //設定星號顏色
        setTextViewStarColor();

        // Prefills the phone field with the stored user's cell phone; with no stored user the
        // field is set to empty.
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        edtPhone.setText(userInfo == null ? "" : userInfo.getCellPhone());
    }

    @Override
    protected void setViewListener() {

    }

    private void setTextViewStarColor() {
        setTextViewRedColor(txtPhone);
        setTextViewRedColor(txtPassword);
    }

    /**
     * Builds the request from the current language, both field values and the stored user's ID.
     * When no user is stored, the request is still sent without a user ID. Only reached after
     * onClick has checked that both fields are non-empty.
     */
    private void getCardNo() {
        CloudVerifyTieBean cloudVerifyTieBean = new CloudVerifyTieBean();
        cloudVerifyTieBean.setLang(AppUtils.getLanguage());
        cloudVerifyTieBean.setPhone(edtPhone.getText().toString());
        UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
        if (userInfo != null) {
            cloudVerifyTieBean.setUserID(userInfo.getUserID());
        }
        cloudVerifyTieBean.setVerify(edtPassword.getText().toString());
        postCloudVerifyTie(cloudVerifyTieBean);
    }

    @Override
    @OnClick({R.id.tvForgotPassword, R.id.btnBind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvForgotPassword:
                // Opens an in-app web page titled with the forgot-password string at the fixed
                // recovery address.
                AppUtils.intentWeb(this, getResources().getString(R.string.std_forget_password), "https://www.einvoice.nat.gov.tw/APCONSUMER/BTC511W/");
                break;
            case R.id.btnBind:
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
     * Runs the request asynchronously. onStart and onFinish bracket it with loadDialog, so the
     * dialog is dismissed after either success or error.
     */
    private void postCloudVerifyTie(CloudVerifyTieBean cloudVerifyTieBean) {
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
                // Any exception thrown in the branches below lands in the catch. The catch shows
                // the server message, or the literal "error" if reading that message also throws.
                try {
                    // With a success flag there are three outcomes: code "200" completes the
                    // binding, any other code shows the server message, and empty data shows
                    // nothing and keeps the screen open.
                    if (result.isSuccess()) {
                        if (!result.isDataEmpty()) {
                            if (result.getDatas().getCode().equals("200")) {
                                CloudVerifyTieBean bean = new CloudVerifyTieBean();
                                bean.setCKey(result.getDatas().getCKey());
                                // Posts a fresh bean that carries only the cKey, so EventBus
                                // subscribers get the key without the rest of the response.
                                EventBus.getDefault().post(bean);

                                //記錄本地 cKey
                                UserInfo userInfo = SharedPreferencesUtils.getInstance().getUserInfoData();
                                // Reads, updates and re-saves the whole stored UserInfo so the
                                // cKey persists locally.
                                userInfo.setCKey(result.getDatas().getCKey());
                                SharedPreferencesUtils.getInstance().saveUserInfoData(userInfo);

                                UiUtils.toast(mActivity, result.getMessage());
                                // Result code 1 with the extra login=ok tells the calling screen
                                // that binding succeeded; it is set before finish() so it is
                                // delivered.
                                setResult(1, new Intent().putExtra("login", "ok"));
                                EventBus.getDefault().post(new StringValue(106, "value", 0, 0));
                                finish();
                            } else {
                                UiUtils.message(mActivity, result.getMessage()).show();
                            }
                        }
                    } else {
                        // On failure, code "910" with data present shows the localized cloud-login
                        // error. Code "807" shows the verify-tie dialog built from the message and
                        // the data's msg, and any other code shows the server message.
                        if (!result.isDataEmpty() && result.getDatas().getCode().equals("910")) {
                            UiUtils.message(mActivity, getString(R.string.message_cloud_login_error)).show();
                        } else if (result.getDatas().getCode().equals("807")) {
                            UiUtils.mCloudVerifyTieView(mActivity, result.getMessage(), result.getDatas().getMsg()).show();
                        } else {
                            UiUtils.message(mActivity, result.getMessage()).show();
                        }
                    }
                } catch (Exception e) {
                    try {
                        UiUtils.message(mActivity, result.getMessage()).show();
                    } catch (Exception ee) {
                        UiUtils.message(mActivity, "error").show();
                    }
                }

            }

            @Override
            public void onError(Response<BaseBean<CloudVerifyTieBean>> response) {
                super.onError(response);
                // Adds a no-network message only when the device is offline; other errors get no
                // message here.
                if (!AppUtils.isNetworkConnect(mActivity)) {
                    UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                }
            }
        });
    }
}
