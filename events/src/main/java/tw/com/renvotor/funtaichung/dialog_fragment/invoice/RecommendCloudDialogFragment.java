/*
 * Offers to bind a cloud invoice carrier. OK opens BindCloudInvoiceActivity with request code 1
 * and closes the dialog, and Cancel just closes it. The check box stores or clears a per-user flag
 * under a key built from "CloudNoMoreReminders" plus the user id. All three views feed one onClick
 * switch keyed by view id.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.invoice.BindCloudInvoiceActivity;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

public class RecommendCloudDialogFragment extends BaseDialogFragment {


    @BindView(R.id.btnOk)
    TextView btnOk;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.btnCancel)
    TextView btnCancel;

    public static RecommendCloudDialogFragment newInstance() {
        RecommendCloudDialogFragment fragment = new RecommendCloudDialogFragment();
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
    @OnClick({R.id.btnCancel, R.id.btnOk, R.id.checkBox})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                // The request code goes both into the "requestCode" extra and to
                // startActivityForResult, and the dialog is dismissed right after the launch.
                startActivityForResult(new Intent(mActivity, BindCloudInvoiceActivity.class).putExtra("requestCode", 1), 1);
                dismiss();
                break;
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.checkBox:
                // A CheckBox toggles before its click listener runs, so isChecked is the new
                // state: checking writes "Y", and unchecking removes the key rather than storing
                // another value. Both branches need getUserInfoData to return a user.
                if (checkBox.isChecked()) {
                    SharedPreferencesUtils.getInstance().setString("CloudNoMoreReminders" + SharedPreferencesUtils.getInstance().getUserInfoData().getUserID(), "Y");
                } else {
                    SharedPreferencesUtils.getInstance().remove("CloudNoMoreReminders" + SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                }
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_recommend_cloud;
    }
}
