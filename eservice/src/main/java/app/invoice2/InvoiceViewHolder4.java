/*
 * Row holder for the invoice list; the constructor only passes the row view to
 * RecyclerView.ViewHolder and leaves every view field null until it is assigned.
 */
package app.invoice2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// 發票 ViewHolder
public final class InvoiceViewHolder4 extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView statusView;
    public RelativeLayout container;
    public TextView dateView;
    public TextView amountView;
    public TextView nameView;
    public TextView reasonView;

    public InvoiceViewHolder4(View view) {
        super(view);
    }
}
