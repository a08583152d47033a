/*
 * Lists receipt lottery entries and styles each row from two fields of the bean. The source picks
 * a type icon and label, and the status picks the background, mood image, title and text. Status
 * "HIT" shows the hit message as the title with the lottery number below it. Any other status
 * swaps the two, putting the number in the title and a miss or not-yet message below.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLotteryListBean;

public class ReceiptLotteryListRVAdapter extends BaseRvAdapter<ACTReceiptLotteryListBean.LstACTReceiptLotteryBean> {

    private Activity activity;

    public ReceiptLotteryListRVAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView(ViewHolder holder, ACTReceiptLotteryListBean.LstACTReceiptLotteryBean data, int position) {
        ImageView ivMood = holder.getView(R.id.ivMood);
        ImageView ivType = holder.getView(R.id.ivType);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvType = holder.getView(R.id.tvType);
        TextView tvText = holder.getView(R.id.tvText);

        // An empty source hides both type views. isEmpty is called on the value itself, so the
        // bean must give a non-null source.
        if(!data.getSource().isEmpty()){
            ivType.setVisibility(View.VISIBLE);
            tvType.setVisibility(View.VISIBLE);
            // "Map" sets its own icon, label and colour; "Receipt" and "Exchange" set the layout's
            // defaults back, as a recycled row may have shown a "Map" entry. Other values keep
            // what the row showed.
            if(data.getSource().equals("Receipt")){
                ivType.setImageResource(R.drawable.ph_image);
                tvType.setText("Invoice");
                tvType.setTextColor(ContextCompat.getColor(activity, R.color.black));
            }else if(data.getSource().equals("Map")){
                ivType.setImageResource(R.drawable.ic_lottery_map);
                tvType.setText("探索地圖");
                tvType.setTextColor(Color.parseColor("#59B480"));
            }else if(data.getSource().equals("Exchange")){
                ivType.setImageResource(R.drawable.ph_image);
                tvType.setText("Invoice");
                tvType.setTextColor(ContextCompat.getColor(activity, R.color.black));
            }
        }else{
            ivType.setVisibility(View.GONE);
            tvType.setVisibility(View.GONE);
        }



        // Only the exact, case-sensitive string "HIT" counts as a win.
        if(data.getStatus().equals("HIT")){
            holder.itemView.setBackgroundResource(R.drawable.bg_receipt_status_hit);
            ivMood.setImageResource(R.drawable.bg_receipt_hit);
            // A null typeface with BOLD gives the platform default face in bold.
            tvTitle.setTypeface(null, Typeface.BOLD);
            tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.white));
            tvTitle.setText(activity.getResources().getString(R.string.message_lottery_hit));
            tvText.setTextColor(ContextCompat.getColor(activity, R.color.white));
            tvText.setText(data.getLotteryNumber());
        }else{
            holder.itemView.setBackgroundResource(R.drawable.bg_receipt_status_miss);
            // Resetting the style to NORMAL is needed because a recycled row may still be bold
            // from a hit entry.
            tvTitle.setTypeface(null, Typeface.NORMAL);
            tvTitle.setTextColor(ContextCompat.getColor(activity, R.color.receipt_text));
            tvTitle.setText(data.getLotteryNumber());

            // Status "MISS" shows the miss message in the missed colour. Any other value that is
            // not "HIT" shows the not-yet message in black.
            if(data.getStatus().equals("MISS")){
                ivMood.setImageResource(R.drawable.bg_receipt_miss);
                tvText.setTextColor(ContextCompat.getColor(activity, R.color.receipt_text_missed));
                tvText.setText(activity.getResources().getString(R.string.message_lottery_miss));
            }else{
                ivMood.setImageResource(R.drawable.bg_receipt_yet);
                tvText.setTextColor(ContextCompat.getColor(activity, R.color.black));
                tvText.setText(activity.getResources().getString(R.string.message_lottery_yet));
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_receipt_lottery;
    }
}
