/*
 * Shows a dialog that asks for an exchange password and, on confirm, sends the stored
 * lottery-award bean to the award API. Both factories store their bean under the argument key
 * "data". onClick reads it back on every click, and only an ACTReceiptLotteryAwardBean leads to a
 * request. The typed password goes into that bean's pasd field before the call. A successful
 * response posts a StringValue AwardExchange event on the default EventBus. The dialog dismisses
 * right after starting the request, so the result message is shown through mActivity rather than
 * through this dialog's views.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.greenrobot.eventbus.EventBus;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLotteryAwardBean;
import tw.com.renvotor.funtaichung.data.bean.ACT_AwardList;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;

public class AwardExchangeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.btnCancel)
    AppCompatButton btnCancel;
    @BindView(R.id.btnConfirm)
    AppCompatButton btnConfirm;
    @BindView(R.id.etExchangePassword)
    EditText etExchangePassword;

    /**
     * Set only inside onClick from the arguments, and null when the dialog was built from an
     * ACT_AwardList.
     */
    private ACTReceiptLotteryAwardBean awardBean;

    /**
     * Stores an ACT_AwardList under "data". With this bean the confirm button only dismisses,
     * because onClick accepts just ACTReceiptLotteryAwardBean.
     */
    public static AwardExchangeDialogFragment newInstance(ACT_AwardList bean) {
        Bundle args = new Bundle();
        args.putSerializable("data", bean);
        AwardExchangeDialogFragment frag = new AwardExchangeDialogFragment();
        frag.setArguments(args);
        return frag;
    }

    public static AwardExchangeDialogFragment newInstance(ACTReceiptLotteryAwardBean bean) {
        AwardExchangeDialogFragment frag = new AwardExchangeDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", bean);
        frag.setArguments(args);
        return frag;
    }

    @Override
    protected void setViewListener() {
        setOnClickListeners(btnCancel, btnConfirm);
    }

    @Override
    protected void initView() {
        // Limits the password field through AppUtils with the argument 10; which input is allowed
        // is decided there.
        AppUtils.setEditTextInputSpeChat(etExchangePassword, 10);
    }

    @Override
    public void onClick(View v) {
        // Re-read from the arguments on every click, before the switch; arguments holding another
        // bean type leave awardBean null.
        Object data = getArguments().getSerializable("data");
        awardBean = data instanceof ACTReceiptLotteryAwardBean ? (ACTReceiptLotteryAwardBean) data : null;
        switch (v.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnConfirm:
                if (awardBean == null) {
                    dismiss();
                    break;
                }
                // Both branches assign pasd, so the bean always carries the field's current text,
                // or an empty string when nothing was typed.
                if (!TextUtils.isEmpty(etExchangePassword.getText().toString())) {
                    awardBean.pasd = etExchangePassword.getText().toString();
                } else {
                    awardBean.pasd = "";
                }
                ApiManager.getLotteryAward(mActivity, awardBean).execute(new JsonCallback<BaseBean<ACT_AwardList>>() {

                    @Override
                    public void onStart(Request<BaseBean<ACT_AwardList>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACT_AwardList>> response) {
                        // The callback can run after the dismiss below, so it uses mActivity and
                        // none of this dialog's views. The server message is shown on success and
                        // on failure alike.
                        BaseBean<ACT_AwardList> bean = response.body();
                        if (bean.isSuccess()) {
                            EventBus.getDefault().post(new StringValue(StringValue.AwardExchange));
                        }
                        UiUtils.message(mActivity, bean.getMessage()).show();
                    }
                });
                dismiss();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_award_exchange;
    }
}
