/*
 * Full-window guide dialog that cannot be cancelled. A tap on either image first sets the
 * "first_open_appEarlyBird" preference to true, so the guide counts as seen however it closes.
 * ivClick also runs the caller's OnClickListener when one is set, and both images then dismiss the
 * dialog.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * 懶人包教您如何使用 掃描電子發票
 */
public class ScanInvoiceGuideDialogFragment extends BaseDialogFragment {


    @BindView(R.id.ivClick)
    ImageView ivClick;
    @BindView(R.id.ivClose)
    ImageView ivClose;


    /**
     * Callback run when the user taps ivClick, before the dialog closes.
     */
    public interface OnClickListener {
        void onClick();
    }

    /**
     * Null unless setOnClickListener was called; onClick checks for null before calling it.
     */
    public OnClickListener mCallback;

    public ScanInvoiceGuideDialogFragment newInstance() {
        return new ScanInvoiceGuideDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_scan_invoice_guide;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setViewListener() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsWindowMatch(true);
        // Back presses and outside taps do not close the dialog, so only the two images can.
        setCancelable(false);
    }

    @Override
    @OnClick({R.id.ivClick, R.id.ivClose})
    public void onClick(View view) {

        // Written before the switch, so it is stored for either image.
        SharedPreferencesUtils.getInstance().setBoolean("first_open_appEarlyBird", true);

        switch (view.getId()) {
            case R.id.ivClick:
                // The callback runs before dismiss, while the dialog is still attached.
                if (mCallback != null) {
                    mCallback.onClick();
                }

                dismiss();

                break;

            case R.id.ivClose:
                dismiss();
                break;
        }
    }

    public void setOnClickListener(ScanInvoiceGuideDialogFragment.OnClickListener listener) {
        this.mCallback = listener;
    }


}
