/*
 * Shows a fixed success message after an exchange, with a background image, a title and the point
 * value passed to newInstance. The confirm button finishes the whole host activity, not just the
 * dialog.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.os.Bundle;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

public class PointExchangeResultDialogFragment extends BaseDialogFragment {
  @BindView(R.id.tvPointExchangeResultMessage)
  AppCompatTextView tvPointExchangeResultMessage;
  @BindView(R.id.ivTotalPointsBg)
  AppCompatImageView ivTotalPointsBg;
  @BindView(R.id.tvTotalPointsTitle)
  AppCompatTextView tvTotalPointsTitle;
  @BindView(R.id.tvTotalPoints)
  AppCompatTextView tvTotalPoints;

  public static PointExchangeResultDialogFragment newInstance(int point) {
    Bundle args = new Bundle();
    args.putInt("data", point);

    PointExchangeResultDialogFragment fragment = new PointExchangeResultDialogFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_point_exchange_result;
  }

  @Override
  protected void initView() {
    // The success text is followed by a full-width exclamation mark.
    tvPointExchangeResultMessage.setText(String.format("%s！", getString(R.string.message_lottery_pump_exchange_success)));
    ivTotalPointsBg.setImageResource(R.drawable.bg_total_point2);
    tvTotalPointsTitle.setText(R.string.remaining_point);
    // The int stored under "data" by newInstance is shown as plain digits; newInstance(250)
    // displays "250".
    tvTotalPoints.setText(String.valueOf(getArguments().getInt("data")));
  }

  @Override
  protected void setViewListener() {

  }

  /**
   * Finishing mActivity also removes this dialog along with it, returning the user past the screen
   * that opened the exchange.
   */
  @OnClick(R.id.btnConfirm)
  public void onClick() {
    mActivity.finish();
  }
}
