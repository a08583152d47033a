/*
 * Shows a dialog that back presses and outside touches cannot dismiss (setCancelable(false)), so
 * its one bound button, which simply closes it, is the only way out.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.other;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

public class MemberDataDialogFragment extends BaseDialogFragment {

    @BindView(R.id.btnUpdateApp)
    AppCompatButton btnUpdateApp;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_member_updata;
    }

    @Override
    protected void setViewListener() {
        setOnClickListeners(btnUpdateApp);
    }

    @Override
    protected void initView() {
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
