/*
 * Lists lottery entries. Each row's status background is tinted and its status text is set from
 * the entry's status code, then the lottery number is shown. The divider view is hidden on the
 * last row only.
 */
package tw.com.renvotor.funtaichung.adapter.invoice;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLotteryListBean;

public class ReceiptLotteryRvAdapter extends BaseRvAdapter<ACTReceiptLotteryListBean.LstACTReceiptLotteryBean> {
    private Context context;
    /**
     * Index use in initView: 0 for HIT, 1 for empty or unknown status, 2 for GET, 3 for OVER, 4
     * for DEL. Reordering this array changes which colour each status gets.
     */
    private int[] colors = {R.color.pink, R.color.blue1, R.color.gradient_end, R.color.gray4, R.color.black};

    public ReceiptLotteryRvAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_receipt_lottery2;
    }

    @Override
    protected void initView(ViewHolder holder, ACTReceiptLotteryListBean.LstACTReceiptLotteryBean data, int position) {
        // Status matching is exact and case-sensitive; null, empty or unrecognised codes fall
        // through to the final branch.
        if (!TextUtils.isEmpty(data.getStatus()) && data.getStatus().equals("HIT")) {
            // SRC_ATOP keeps the background's shape and paints the chosen colour over it.
            holder.getView(R.id.ivStatus).getBackground().setColorFilter(ContextCompat.getColor(context, colors[0]), PorterDuff.Mode.SRC_ATOP);
            ((TextView) holder.getView(R.id.tvStatus)).setText(R.string.string_invoice_receipt_lottery_status_hit);
        } else if (!TextUtils.isEmpty(data.getStatus()) && data.getStatus().equals("GET")) {
            holder.getView(R.id.ivStatus).getBackground().setColorFilter(ContextCompat.getColor(context, colors[2]), PorterDuff.Mode.SRC_ATOP);
            ((TextView) holder.getView(R.id.tvStatus)).setText(R.string.string_invoice_receipt_lottery_status_get);
        } else if (!TextUtils.isEmpty(data.getStatus()) && data.getStatus().equals("OVER")) {
            holder.getView(R.id.ivStatus).getBackground().setColorFilter(ContextCompat.getColor(context, colors[3]), PorterDuff.Mode.SRC_ATOP);
            ((TextView) holder.getView(R.id.tvStatus)).setText(R.string.string_invoice_receipt_lottery_status_over);
        } else if (!TextUtils.isEmpty(data.getStatus()) && data.getStatus().equals("DEL")) {
            // DEL shows the same text as OVER and differs only in colour.
            holder.getView(R.id.ivStatus).getBackground().setColorFilter(ContextCompat.getColor(context, colors[4]), PorterDuff.Mode.SRC_ATOP);
            ((TextView) holder.getView(R.id.tvStatus)).setText(R.string.string_invoice_receipt_lottery_status_over);
        } else {
            holder.getView(R.id.ivStatus).getBackground().setColorFilter(ContextCompat.getColor(context, colors[1]), PorterDuff.Mode.SRC_ATOP);
            ((TextView) holder.getView(R.id.tvStatus)).setText(R.string.string_invoice_receipt_lottery_status_lottery);
        }

        ((TextView) holder.getView(R.id.tvNumber)).setText(data.getLotteryNumber());

        // Both branches set visibility because recycled rows may still have the divider hidden;
        // with 5 items, only position 4 hides it.
        if (position == getDataList().size() - 1) {
            holder.getView(R.id.view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
        }
    }
}
