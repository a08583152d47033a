/*
 * Popup that confirms a claimed mission reward. newInstance stores the point count under "title"
 * and the expiry text under "content" in the arguments. initView puts the count into the
 * receive_point_success_notice format and the expiry text into its label, and the confirm button
 * closes the popup.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;

public class ReceivePointDialogFragment extends BaseDialogFragment {

    @BindView(R.id.tvReceivePoint)
    AppCompatTextView tvReceivePoint;
    @BindView(R.id.tvPointExpiryDate)
    AppCompatTextView tvPointExpiryDate;

    public static ReceivePointDialogFragment newInstance(int point, String content) {

        Bundle args = new Bundle();
        // The "title" key holds the integer point count, not a title string; initView reads it
        // back with getInt under the same key.
        args.putInt("title", point);
        args.putString("content", content);
        ReceivePointDialogFragment fragment = new ReceivePointDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_point_notice;
    }

    @Override
    protected void initView() {
        tvReceivePoint.setText(String.format(getString(R.string.receive_point_success_notice), getArguments().getInt("title")));

        // content is null when no expiry date came back, and the label then keeps its layout text.
        if (getArguments().getString("content") != null) {
            tvPointExpiryDate.setText(getArguments().getString("content"));
        }
    }

    @Override
    protected void setViewListener() {

    }

    @Override
    @OnClick(R.id.btnConfirm)
    public void onClick(View v) {
        dismiss();
    }
}
