/*
 * A plain notice dialog with one OK button: the factory attaches an empty argument Bundle, and
 * onClick only dismisses.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

public class UpdateVerifyandCloudDialogFragment extends BaseDialogFragment {


    @BindView(R.id.btnOk)
    TextView btnOk;

    public static UpdateVerifyandCloudDialogFragment newInstance() {
        UpdateVerifyandCloudDialogFragment fragment = new UpdateVerifyandCloudDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initView() {

    }

    @Override
    @OnClick({R.id.btnOk})
    public void onClick(View v) {
        // Only btnOk is bound to this method, so any call closes the dialog.
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_update_verifyand_cloud;
    }
}
