/*
 * Shows the point value passed to newInstance as large bold digits followed by a unit string.
 * Confirm finishes the host activity.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.member;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

public class PointExchangeResultDialogFragment2 extends BaseDialogFragment {
  @BindView(R.id.tvUserPoint)
  AppCompatTextView tvUserPoint;

  public static PointExchangeResultDialogFragment2 newInstance(int point) {
    Bundle args = new Bundle();
    args.putInt("data", point);

    PointExchangeResultDialogFragment2 fragment = new PointExchangeResultDialogFragment2();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_fragment_point_exchange_result;
  }

  @Override
  protected void initView() {
    // Example: with 120 stored under "data", content is "120"; both spans cover indices 0 to 3,
    // making the digits sp_24-sized and bold. TextUtils.concat then appends the point2 string,
    // which gets no span, so it keeps the view's default style.
    SpannableString content = new SpannableString(String.valueOf(getArguments().getInt("data")));
    content.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.sp_24)), 0, content.length(), 0);
    content.setSpan(new StyleSpan(Typeface.BOLD), 0, content.length(), 0);
    tvUserPoint.setText(TextUtils.concat(content, getString(R.string.point2)));
  }

  @Override
  protected void setViewListener() {

  }

  /**
   * Like the other result dialog, confirm ends the entire host activity rather than only
   * dismissing this dialog.
   */
  @OnClick(R.id.btnConfirm)
  public void onClick() {
    mActivity.finish();
  }
}
