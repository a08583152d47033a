/*
 * Holds references to one invoice row's views for a RecyclerView; the constructor assigns none of
 * the fields, so they stay null until the code that creates the holder sets them.
 */
package app.invoice.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InvoiceViewHolder2 extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public ImageView statusIcon;
    public TextView detailText;
    public TextView statusText;
    public TextView nameText;
    public TextView invoiceNoText;
    public TextView dateText;
    public TextView amountText;
    public InvoiceViewHolder2(View v){
        super(v);
    }
}
