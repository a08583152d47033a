/*
 * Holds the views of one invoice row for a RecyclerView. The constructor only stores the item
 * view, so every field stays null until it is assigned.
 */
package app.invoice2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InvoiceViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rootLayout;

    public TextView noteText;

    public TextView remarkText;

    public TextView extraText;

    public TextView amountText;

    public TextView typeText;

    public TextView descText;

    public TextView invoiceDateText;

    public TextView sellerNameText;

    public TextView invoiceNoText;

    public InvoiceViewHolder(View itemView) {
        super(itemView);
    }
}
