/*
 * Binds the fragment's invoice and receipt lists to two RecyclerViews, one adapter instance per
 * list, chosen by the type given at construction. Type 0 reads fragment.invoices with invoice
 * rows; any other value reads fragment.receipts with receipt rows. The adapter keeps no copy of
 * the data, so the fragment must call notifyDataSetChanged after changing either list, as
 * parseInvoices and attachReceiptImage do. Invoice rows show a status icon and forward clicks
 * through listener objects; receipt rows show a title, an amount and an optional image.
 */
package app.lottery.invoice;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.RawJsonRecord;
import app.image.ImageLoader;
import app.invoice.MultiClickListener;
import app.nav.ClickDispatcher;
import app.util2.InputTextUtils;

/** Lists the fragment's invoices (type 0) or receipts (any other type). */
public final class InvoiceAdapter extends RecyclerView.Adapter {

    public final int type;

    public final LotteryInvoiceFragment fragment;

    public final LayoutInflater inflater;

    public InvoiceAdapter(LotteryInvoiceFragment fragment, Context context, int type) {
        this.type = type;
        // Both branches assign the same values, so type only affects counting, binding and
        // inflation.
        switch (type) {
            case 1:
                this.fragment = fragment;
                this.inflater = LayoutInflater.from(context);
                break;
            default:
                this.fragment = fragment;
                this.inflater = LayoutInflater.from(context);
                break;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.type) {
            case 0:
                ArrayList<RawJsonRecord> list = this.fragment.invoices;
                // A null list counts as empty rather than throwing.
                return list == null ? 0 : list.size();
            default:
                ArrayList<RawJsonRecord> list2 = this.fragment.receipts;
                return list2 == null ? 0 : list2.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LotteryInvoiceFragment host = this.fragment;
        switch (this.type) {
            case 0:
                InvoiceViewHolder invoiceHolder = (InvoiceViewHolder) holder;
                RawJsonRecord info = (RawJsonRecord) host.invoices.get(position);
                String status = info.getString("checkStatus");
                invoiceHolder.invoiceNoView.setText(info.getString("invoiceNo"));
                String amount = info.getString("actualPayAmt");
                invoiceHolder.amountView.setText(amount);
                // Throws NullPointerException when the record has no checkStatus, before hashCode
                // is reached.
                status.getClass();
                // The case labels are String.hashCode values of one-letter strings, which equal
                // the character codes: "N" is 78, "W" is 87 and "Y" is 89. equals then confirms
                // the match. Any other status leaves the icon as it was, which on a recycled row
                // is the previous row's icon.
                switch (status.hashCode()) {
                    case 78:
                        if (status.equals("N")) {
                            invoiceHolder.statusIcon.setImageDrawable(host.requireContext().getDrawable(2131165517));
                            break;
                        }
                        break;
                    case 87:
                        if (status.equals("W")) {
                            invoiceHolder.statusIcon.setImageDrawable(host.requireContext().getDrawable(2131165518));
                            break;
                        }
                        break;
                    case 89:
                        if (status.equals("Y")) {
                            invoiceHolder.statusIcon.setImageDrawable(host.requireContext().getDrawable(2131165519));
                            break;
                        }
                        break;
                }
                // Each bind creates fresh listeners holding this row's record, status and
                // position, so a recycled row does not keep the old row's data.
                ClickDispatcher click = new ClickDispatcher(22, this, info);
                invoiceHolder.rowLayout.setOnClickListener(click);
                invoiceHolder.statusIcon.setOnClickListener(new MultiClickListener(this, status, position, 3));
                break;
            default:
                ReceiptViewHolder receiptHolder = (ReceiptViewHolder) holder;
                RawJsonRecord info2 = (RawJsonRecord) host.receipts.get(position);
                // For sellerName "Shop" and invoiceDate "X", the title reads "Shop (X)".
                String title = info2.getString("sellerName") + " (" + info2.getString("invoiceDate") + ")";
                receiptHolder.titleView.setText(title);
                String amount2 = info2.getString("actualPayAmt");
                receiptHolder.amountView.setText(amount2);
                String path = info2.getString("receiptFilePath");
                ImageView imageView = receiptHolder.receiptImage;
                if (InputTextUtils.isNotBlank(path)) {
                    Uri uri = Uri.parse(path);
                    ImageLoader.load(uri, imageView);
                } else {
                    // Cleared so that a recycled row does not keep the previous receipt's image.
                    imageView.setImageDrawable(null);
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The layout follows this adapter's type, not viewType, so every row in one adapter uses
        // the holder class that onBindViewHolder casts to.
        switch (this.type) {
            case 0:
                view = this.inflater.inflate(2131427583, parent, false);
                InvoiceViewHolder invoiceViewHolder = new InvoiceViewHolder(view);
                invoiceViewHolder.invoiceNoView = (TextView) view.findViewById(2131231940);
                invoiceViewHolder.amountView = (TextView) view.findViewById(2131231933);
                invoiceViewHolder.statusIcon = (ImageView) view.findViewById(2131231282);
                invoiceViewHolder.rowLayout = (LinearLayout) view.findViewById(2131231313);
                return invoiceViewHolder;
            default:
                view = this.inflater.inflate(2131427609, parent, false);
                ReceiptViewHolder receiptViewHolder = new ReceiptViewHolder(view);
                receiptViewHolder.titleView = (TextView) view.findViewById(2131232031);
                receiptViewHolder.amountView = (TextView) view.findViewById(2131232030);
                receiptViewHolder.receiptImage = (ImageView) view.findViewById(2131231258);
                return receiptViewHolder;
        }
    }
}
