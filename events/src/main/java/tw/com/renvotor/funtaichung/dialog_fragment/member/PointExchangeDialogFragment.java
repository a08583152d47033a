/*
 * Lets the user pick how many units of an award to exchange for points. initView reads the point
 * total and the award from the ACT_AwardList argument and starts the count at 1 when one unit is
 * affordable, otherwise at 0. While the dialog is started, typed input and the plus and minus
 * buttons all pass through the text watcher, which clamps the count and updates the points-used
 * label. Confirm opens PointExchangePasswordDialogFragment with the award and the chosen count.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.ACT_AwardList;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.UiUtils;

public class PointExchangeDialogFragment extends BaseDialogFragment
        implements TextWatcher {

    @BindView(R.id.tvTotalPoints)
    AppCompatTextView tvTotalPoints;
    @BindView(R.id.etExchangeNum)
    AppCompatEditText etExchangeNum;
    @BindView(R.id.tvUsePoint)
    AppCompatTextView tvUsePoint;
    @BindView(R.id.tvTotalPointsTitle)
    AppCompatTextView tvTotalPointsTitle;
    @BindView(R.id.ivTotalPointsBg)
    AppCompatImageView ivTotalPointsBg;

    /**
     * Point total shown under the my_point title; awardPoint is the cost of one award unit and is
     * used as a divisor below.
     */
    private int point;
    private int awardPoint;
    private ACT_AwardList.ItemAward award;

    public static PointExchangeDialogFragment newInstance(ACT_AwardList data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        PointExchangeDialogFragment fragment = new PointExchangeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_point_exchange;
    }

    @Override
    protected void initView() {
        ACT_AwardList data = (ACT_AwardList) getArguments().getSerializable("data");
        award = data.getItemAward();
        point = data.getPoint();
        awardPoint = award.getPoint();

        ivTotalPointsBg.setImageResource(R.drawable.bg_total_point2);
        tvTotalPointsTitle.setText(R.string.my_point);
        tvTotalPoints.setText(String.valueOf(point));
        // The starting count and points used agree: an affordable award gives 1 and one award's
        // cost, otherwise 0 and 0.
        etExchangeNum.setText(point < award.getPoint() ? "0" : "1");
        tvUsePoint.setText(point >= award.getPoint() ? String.valueOf(award.getPoint()) : "0");
    }

    @Override
    protected void setViewListener() {
    }

    @Override
    public void onStart() {
        super.onStart();

        // The watcher is attached only while started and removed in onStop, so a restart does not
        // register it twice.
        etExchangeNum.addTextChangedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        etExchangeNum.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String exchangeNumStr = etExchangeNum.getText().toString();
        int exchangeNum;

        // Each branch that calls setExchangeNum rewrites the text, which re-enters this method;
        // re-entry stops once the text is non-empty, has no leading zero and is within the limit.
        if (exchangeNumStr.isEmpty()) {
            exchangeNum = 0;
            setExchangeNum(exchangeNum);
        } else if (exchangeNumStr.length() > 1 && exchangeNumStr.startsWith("0")) {
            // Removes one leading zero before parsing; for example "05" gives 5, and "007" gives 7
            // because parseInt ignores the remaining zero.
            exchangeNum = Integer.parseInt(exchangeNumStr.replaceFirst("0", ""));
            setExchangeNum(exchangeNum);
        } else {
            exchangeNum = Integer.parseInt(exchangeNumStr);
            // awardPoint must be non-zero. For example, 250 points with a 100-point award gives a
            // maximum of 2, or less when the stock is smaller.
            int maxExchangeNum = Math.min(award.getStock(), point / awardPoint);
            // Stock can also cap the count: with 1000 points, a 100-point award and a stock of 3,
            // typing 5 is cut to 3 and the label shows 300.
            if (exchangeNum > maxExchangeNum) {
                exchangeNum = maxExchangeNum;
                setExchangeNum(exchangeNum);
            }
            tvUsePoint.setText(String.valueOf(awardPoint * exchangeNum));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @OnClick({R.id.ivExchangeNumAdd, R.id.ivExchangeNumLess})
    void onNumChange(View view) {
        String exchangeNumStr = etExchangeNum.getText().toString();
        int exchangeNum = exchangeNumStr.isEmpty() ? 0 : Integer.parseInt(exchangeNumStr);

        switch (view.getId()) {
            case R.id.ivExchangeNumAdd: {
                // Plus caps only by points; when stock is lower, the text watcher trims the new
                // value on the resulting text change.
                int maxExchangeNum = point / awardPoint;
                exchangeNum = exchangeNum < maxExchangeNum ? ++exchangeNum : maxExchangeNum;
            }
            break;
            case R.id.ivExchangeNumLess:
                // Minus never goes below zero.
                exchangeNum = exchangeNum > 0 ? --exchangeNum : exchangeNum;
                break;
        }
        setExchangeNum(exchangeNum);
    }

    @Override
    @OnClick({R.id.btnConfirm, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnConfirm:
                // If one unit costs more than the total, confirm refuses whatever count is
                // entered.
                if (point < awardPoint) {
                    UiUtils.toast(mActivity, R.string.insufficient_points)
                            .show();
                } else if (tvUsePoint.getText().equals("0")) {
                    UiUtils.toast(mActivity, R.string.input_exchange_num)
                            .show();
                } else {
                    // Shown through the child fragment manager, which ties the password dialog to
                    // this dialog's lifecycle.
                    PointExchangePasswordDialogFragment.newInstance(award,
                            Integer.parseInt(etExchangeNum.getText().toString()))
                            .show(getChildFragmentManager(), "pointExchangeNotice");
                }
                break;
            case R.id.btnCancel:
                dismiss();
                break;
        }
    }

    private void setExchangeNum(int num) {
        etExchangeNum.setText(String.valueOf(num));
        // Moves the cursor to the end so further typing appends after the rewritten number.
        etExchangeNum.setSelection(etExchangeNum.getText().length());
    }

}
