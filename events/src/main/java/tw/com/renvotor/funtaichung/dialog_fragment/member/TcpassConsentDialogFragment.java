/*
 * Asks the user to agree to sharing profile data before a login that uses the given bean
 * completes. The bean arrives through newInstance arguments and is read in onCreate, where the
 * host activity is also cast to the callback interface. initView fills in fixed title, message and
 * button texts. Tapping the privacy text opens a web page. Agreeing posts consent for the bean's
 * username and, once the request succeeds, hands the bean to the activity through the callback.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.tcpassBaseBean;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class TcpassConsentDialogFragment extends BaseDialogFragment implements View.OnClickListener {
  @BindView(R.id.btnConfirm)
  AppCompatButton btnConfirm;
  @BindView(R.id.btnCancel)
  AppCompatButton btnCancel;
  @BindView(R.id.tvPrivacy)
  TextView tvPrivacy;
  @BindView(R.id.tvText2)
  TextView tvText2;
  @BindView(R.id.tvText)
  TextView tvText;
  /**
   * The host activity, cast in onCreate; it receives the bean after consent succeeds.
   */
  private sendConsentBeanCallBack callBack;
  private tcpassBaseBean data;

  public static TcpassConsentDialogFragment newInstance(tcpassBaseBean param) {
    TcpassConsentDialogFragment mDialogFragment = new TcpassConsentDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("data", param);
    mDialogFragment.setArguments(bundle);
    return mDialogFragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Not cancelable, so the dialog cannot be dismissed by back press or an outside tap; only the
    // two buttons close it.
    setCancelable(false);
    if (getArguments() != null) {
      data = (tcpassBaseBean) getArguments().getSerializable("data");
    }
    // The host activity must implement sendConsentBeanCallBack, or this cast throws
    // ClassCastException when the dialog is created.
    callBack = (sendConsentBeanCallBack) getActivity();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_fragment_tcpass_consent;
  }

  @Override
  protected void initView() {
    // Applies the dialogAnim style to the window's enter and exit animations.
    getDialog().getWindow().getAttributes().windowAnimations = R.style.dialogAnim;
    tvText.setText("e指通授權確認");
    tvText2.setText("您選擇以 e指通方式登入，如要繼續進行，e指通會將您的姓名、性別、生日、電子郵件信箱、行動電話以及地址提供給「歡樂市集」。\n");
    btnCancel.setText("拒絕");
    btnConfirm.setText("同意");
  }

  @Override
  protected void setViewListener() {

  }

  @OnClick({
          R.id.tvPrivacy,
          R.id.btnCancel,
          R.id.btnConfirm
  })
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tvPrivacy:
        AppUtils.intentWeb(mActivity, "隱私權", "https://festival-app.example/Frontend/Member/Privacy");
        break;

      case R.id.btnCancel:
        dismiss();
        break;

      case R.id.btnConfirm:
        // Sends the stored bean's username; data is null if the fragment was not built through
        // newInstance.
        ApiManager.posttcpassConsent(mActivity, data.getUsername()).execute(new JsonCallback<tcpassBaseBean>() {
          @Override
          public void onStart(Request request) {
            super.onStart(request);
            loadDialog.show();
          }

          @Override
          public void onFinish() {
            super.onFinish();
            loadDialog.dismiss();
          }

          @Override
          public void onSuccess(Response<tcpassBaseBean> response) {
            // The activity receives the same bean that was passed in, not the response body.
            callBack.SendTcpassLoginBean(data);
          }
        });
        // The dialog closes as soon as the request is started, without waiting for its result.
        dismiss();
        break;
    }
  }

  /**
   * Implemented by the host activity to continue login with the consented bean.
   */
  public interface sendConsentBeanCallBack {
    void SendTcpassLoginBean(tcpassBaseBean tcpassLoginBean);
  }
}
