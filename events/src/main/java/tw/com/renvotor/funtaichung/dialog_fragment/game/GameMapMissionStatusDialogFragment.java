/*
 * Shows a single status message in a dialog with an OK image that closes it. The text arrives as
 * the "content" argument from newInstance, is read in onCreate and placed into tvStatus by
 * initView.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

public class GameMapMissionStatusDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    @BindView(R.id.ivTitle)
    ImageView ivTitle;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.ivOk)
    ImageView ivOk;

    private String msg;

    public static GameMapMissionStatusDialogFragment newInstance(String msg) {

        GameMapMissionStatusDialogFragment fragment = new GameMapMissionStatusDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_gamemap_mission_stauts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments msg stays null; initView then shows empty text instead of failing.
        if (getArguments() != null)
            msg = getArguments().getString("content");

    }

    @Override
    protected void initView() {

        tvStatus.setText(TextUtils.isEmpty(msg) ? "" : msg);

    }

    @Override
    protected void setViewListener() {

    }

    /**
     * Only the OK view is bound to this handler, so the switch has a single case.
     */
    @OnClick({R.id.ivOk})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivOk:
                dismiss();
                break;
        }
    }
}
