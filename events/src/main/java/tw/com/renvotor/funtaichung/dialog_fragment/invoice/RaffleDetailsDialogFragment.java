/*
 * Shows a read-only breakdown of raffle entries for one receipt record. newInstance stores the
 * record in the arguments Bundle under "data", and onCreate reads it back into a field. initView
 * then writes the total and the receipt, map and point lottery counts into four text views as
 * strings. The OK view closes the dialog through onClick.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptListBean;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

public class RaffleDetailsDialogFragment extends BaseDialogFragment implements View.OnClickListener {


    @BindView(R.id.tvReceiptLottery)
    TextView tvReceiptLottery;
    @BindView(R.id.tvMap)
    TextView tvMap;
    @BindView(R.id.tvPoint)
    TextView tvPoint;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvOk)
    TextView tvOk;
    private ACTReceiptListBean data;

    /**
     * Create the dialog through this factory so the record lives in the arguments and survives
     * fragment recreation; putSerializable only accepts the bean because it is Serializable.
     */
    public static RaffleDetailsDialogFragment newInstance(ACTReceiptListBean data) {
        RaffleDetailsDialogFragment fragment = new RaffleDetailsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // data stays null when no arguments were set, and initView dereferences it without a
            // check, so the factory is the required entry point.
            data = (ACTReceiptListBean) getArguments().getSerializable("data");
        }
    }


    @Override
    protected void setViewListener() {

    }

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(String.valueOf(data.getMultipleTotal())))
            tvTotal.setText(String.valueOf(data.getMultipleTotal()));
        if (!TextUtils.isEmpty(String.valueOf(data.getReceiptLotterycount())))
            tvReceiptLottery.setText(String.valueOf(data.getReceiptLotterycount()));
        if (!TextUtils.isEmpty(String.valueOf(data.getMapLotterycount())))
            tvMap.setText(String.valueOf(data.getMapLotterycount()));
        if (!TextUtils.isEmpty(String.valueOf(data.getPointLotterycount())))
            tvPoint.setText(String.valueOf(data.getPointLotterycount()));

    }

    @Override
    @OnClick({R.id.tvOk})
    public void onClick(View v) {
        // Only tvOk is bound to this method, so any call closes the dialog without touching data.
        dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_raffledetails;
    }
}
