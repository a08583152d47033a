/*
 * Lists receipt records with their donation state. Each row shows the date, number and total, then
 * tvCloud says whether the receipt is donated, still donatable, already carries a donation code,
 * or cannot be donated, each state with its own text colour.
 */
package tw.com.renvotor.funtaichung.adapter.invoice;

import android.content.Context;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ReceiptRecordBean;
import tw.com.renvotor.funtaichung.utils.SimpleDateFormatUtils;

public class InvoiceDonateListRvAdapter extends BaseRvAdapter<ReceiptRecordBean> {
    private Context context;

    public InvoiceDonateListRvAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_invoice_donate;
    }

    @Override
    protected void initView(ViewHolder holder, ReceiptRecordBean data, int position) {
        // An exception in any step is printed and skips the steps after it, so the views those
        // steps set keep whatever they showed before.
        try {
            ((TextView)holder.getView(R.id.tvInvDate)).setText( SimpleDateFormatUtils.stringToString("yyyy-MM-dd'T'HH:mm:ss", "yyyy/MM/dd", data.getReceiptDate()));
            ((TextView)holder.getView(R.id.tvInvNum)).setText(data.getReceiptNumber());
            ((TextView)holder.getView(R.id.tvTotal)).setText(String.format("$%s",data.getTotal()));
            // Donatable receipts are split by donateMark into donated and valid for donation.
            // Receipts that are not donatable go to the donation-code check, which shows the code
            // when one exists.
            if (data.isInvDonatable()) {
                if (data.isDonateMark()) {
                    ((TextView) holder.getView(R.id.tvCloud)).setText(context.getString(R.string.string_invoice_Donated));
                    ((TextView) holder.getView(R.id.tvCloud)).setTextColor(context.getColor(R.color.colorAccent));
                } else {
                    ((TextView) holder.getView(R.id.tvCloud)).setText(context.getString(R.string.string_invoice_Valid_for_donation));
                    ((TextView) holder.getView(R.id.tvCloud)).setTextColor(context.getColor(R.color.orange));
                }
            } else {
                // An empty or null string means no code.
                if (data.getDonateCode() != null && !data.getDonateCode().equals("")) {
                    ((TextView) holder.getView(R.id.tvCloud)).setText(context.getString(R.string.string_invoice_Donated_Code) + data.getDonateCode());
                    ((TextView) holder.getView(R.id.tvCloud)).setTextColor(context.getColor(R.color.colorAccent));
                } else {
                    ((TextView) holder.getView(R.id.tvCloud)).setText(context.getString(R.string.string_invoice_Invalid_for_donation));
                    ((TextView) holder.getView(R.id.tvCloud)).setTextColor(context.getColor(R.color.blue4));
                }
            }
        }catch (Exception e) {
            // Context.getColor(int) needs API level 23 or higher.
            e.printStackTrace();
        }

    }


}
