/*
 * Lists cancelled receipts in the inv record row layout, filling the total, date, number,
 * multiple, type and special-seller mark for each one. A tap on a row hands that row's record to
 * the listener set through setinvalidInvoiceItemClicker.
 */
package tw.com.renvotor.funtaichung.adapter.invoice;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTCancelReceiptList;

public class InvalidInvoiceRvAdapter extends BaseRvAdapter<ACTCancelReceiptList>{
    private Context context;
    private OnItemClicker onItemClicker;

    public InvalidInvoiceRvAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_inv_record;
    }

    /**
     * The date shows only the text before the first "T", and getReceiptDate must not be null.
     * getType is appended to "" so that any value, including null, becomes text.
     */
    @Override
    protected void initView(ViewHolder holder, ACTCancelReceiptList data, int position) {
        ((AppCompatTextView)holder.getView(R.id.tvTotal)).setText(String.format("$%s",data.getTotal()));
        ((AppCompatTextView)holder.getView(R.id.tvInvDate)).setText(data.getReceiptDate().split("T")[0]);
        ((AppCompatTextView)holder.getView(R.id.tvInvNum)).setText(data.getReceiptNumber());
        ((AppCompatTextView)holder.getView(R.id.tvMultiple)).setText(String.format(context.getResources().getString(R.string.message_multiple),data.getSpecialSellerMultiple()));
        ((AppCompatTextView)holder.getView(R.id.tvCloud)).setText(data.getType() + "");

        if(data.isSpecialSeller()) {
            holder.getView(R.id.tvSpecial).setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE keeps the label's space in the row, so the layout does not shift between
            // special and ordinary sellers.
            holder.getView(R.id.tvSpecial).setVisibility(View.INVISIBLE);
        }

        // The click calls the listener with no null check, so setinvalidInvoiceItemClicker must be
        // called before any row can be tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicker.onInvalidInvoiceClicker(data);
            }
        });
    }
    public interface OnItemClicker{
         void onInvalidInvoiceClicker(ACTCancelReceiptList data);
    }
    public void setinvalidInvoiceItemClicker(OnItemClicker onItemClicker ){
        this.onItemClicker = onItemClicker;
    }
}
