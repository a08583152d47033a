/*
 * Shows receipt records from BaseRvAdapter's data list in one of two row layouts, picked by each
 * record's status. getItemViewType chooses the type, onCreateViewHolder inflates the matching
 * layout, and initView branches on the holder's type to fill it. Type 0 rows show the date, void
 * mark, multiple, cloud label, number or paper message, total, special-seller mark and remark.
 * Type 1 rows show the date, a verification state with icon, and the receipt number.
 */
package tw.com.renvotor.funtaichung.adapter.invoice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ReceiptRecordBean;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;

public class InvRecordRvAdapter extends BaseRvAdapter<ReceiptRecordBean> {

    private Context context;

    public InvRecordRvAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_inv_record;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any view type other than 0 gets the second layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_inv_record, viewGroup, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_inv_record2, viewGroup, false);
            return new ViewHolder(view);
        }
    }


    // 0: passed or no status yet, 1: failed or still being verified
    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty makes both null and empty status type 0. Among non-empty values only
        // an exact, case-sensitive "pass" gives 0; for example, "Pass" gives 1.
        if(!TextUtils.isEmpty(getDataList().get(position).getStatus())) {
            return getDataList().get(position).getStatus().equals("pass") ? 0 : 1;
        }else {
            return 0 ;
        }
    }

    @Override
    protected void initView(ViewHolder holder, ReceiptRecordBean data, int position) {
        // A date that does not parse gives null, which clears the date text.
        try {
            // With a null date the text is not set at all.
            if(data.getReceiptDate() != null){
                ((TextView)holder.getView(R.id.tvInvDate)).setText( SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd", data.getReceiptDate()));
            }
        }catch (Exception e) {
        }
        if(holder.getItemViewType() == 0) {
            // The status text and icon start hidden and are shown only for a void-marked record.
            holder.getView(R.id.tvStatus).setVisibility(View.INVISIBLE);
            holder.getView(R.id.ivStatus).setVisibility(View.INVISIBLE);
            // A void-marked record hides the cloud, total, special and multiple views here, but
            // later steps may show some again. For example, tvMultiple reappears when the multiple
            // is above 1, and tvSpecial reappears for a special seller; tvTotal stays hidden.
            if (data.isDeleteMark()) {
                holder.getView(R.id.tvStatus).setVisibility(View.VISIBLE);
                holder.getView(R.id.ivStatus).setVisibility(View.VISIBLE);
                holder.getView(R.id.tvCloud).setVisibility(View.INVISIBLE);
                holder.getView(R.id.tvTotal).setVisibility(View.INVISIBLE);
                holder.getView(R.id.tvSpecial).setVisibility(View.INVISIBLE);
                holder.getView(R.id.tvMultiple).setVisibility(View.INVISIBLE);

                ((TextView) holder.getView(R.id.tvStatus)).setText(context.getResources().getString(R.string.message_verification_voiding));
                ((ImageView) holder.getView(R.id.ivStatus)).setImageResource(R.drawable.ic_void);
            } else {
                holder.getView(R.id.tvTotal).setVisibility(View.VISIBLE);
            }

            // A multiple of 1 or less hides the label; a multiple of 3 fills the message_multiple
            // format with 3.
            if(data.getSpecialSellerMultiple() > 1) {
                holder.getView(R.id.tvMultiple).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tvMultiple)).setText(String.format(context.getResources().getString(R.string.message_multiple),data.getSpecialSellerMultiple()));
            } else {
                holder.getView(R.id.tvMultiple).setVisibility(View.INVISIBLE);
            }

            // getType is compared with no null check, so every record reaching this branch needs a
            // non-null type.
            if(data.getType().equals("Cloud")){
                ((TextView)holder.getView(R.id.tvCloud)).setText(context.getResources().getString(R.string.string_invoice_cloud));
                holder.getView(R.id.tvCloud).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.tvCloud).setVisibility(View.GONE);
            }

            // Paper receipts show a fixed message in place of a receipt number.
            if(data.getType().equals("Paper")){
                ((TextView)holder.getView(R.id.tvInvNum)).setText(context.getResources().getString(R.string.message_receipt));
            }else {
                ((TextView)holder.getView(R.id.tvInvNum)).setText(data.getReceiptNumber());
            }

            // A negative total puts the seller name in tvTotal only for the EarlyBird and Donate
            // types; for any other type tvTotal's text is not set.
            if (data.getTotal() < 0) {
                switch (data.getType()) {
                    case "EarlyBird":
                    case "Donate":
                        ((TextView)holder.getView(R.id.tvTotal)).setText(data.getSellerName());
                        break;
                }
            } else {
                ((TextView)holder.getView(R.id.tvTotal)).setText(String.format("$%s",data.getTotal()));
                // A Donate record with a non-negative total shows the special seller name as a
                // donation code in tvCloud, overriding the GONE set above.
                if(data.getType().equals("Donate")){
                    holder.getView(R.id.tvCloud).setVisibility(View.VISIBLE);
                    ((TextView)holder.getView(R.id.tvCloud)).setText("捐贈代碼:" + data.getSpecialSellerName());
                }
            }
            if(data.isSpecialSeller()){
                holder.getView(R.id.tvSpecial).setVisibility(View.VISIBLE);
            }else {
                holder.getView(R.id.tvSpecial).setVisibility(View.GONE);
            }

            // A null remark clears tvRemark.
            try {
                if(data.getRemark() != null )
                    ((TextView)holder.getView(R.id.tvRemark)).setText(data.getRemark());
                else
                    ((TextView)holder.getView(R.id.tvRemark)).setText("");
            }catch (Exception e) {
            }
        }else {
            // Type 1 means a non-empty status other than "pass". Status values other than
            // "notpass" and "verify" leave the status text and icon unchanged.
            if(data.getStatus().equals("notpass")){
                ((TextView)holder.getView(R.id.tvStatus)).setText(context.getResources().getString(R.string.message_verification_fail));
                ((ImageView)holder.getView(R.id.ivStatus)).setImageResource(R.drawable.ic_invoice_status_02);
            }else if(data.getStatus().equals("verify")){
                ((TextView)holder.getView(R.id.tvStatus)).setText(context.getResources().getString(R.string.message_verification_ing));
                ((ImageView)holder.getView(R.id.ivStatus)).setImageResource(R.drawable.ic_invoice_status_01);
            }
            ((TextView)holder.getView(R.id.tvInvNum)).setText(data.getReceiptNumber());
        }
    }


    /**
     * Ids are positions, so an item's id changes when it moves in the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

}
