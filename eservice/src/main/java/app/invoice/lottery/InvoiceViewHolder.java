/*
 * Holds one invoice row's views for a RecyclerView; the constructor only hands the item view to
 * RecyclerView.ViewHolder, so every view field starts null and must be assigned before use.
 */
package app.invoice.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InvoiceViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rootLayout;
    public ImageView iconView;
    public TextView nameText;
    public TextView amountText;
    public TextView dateText;
    public TextView descText;
    public TextView statusText;
    public TextView pendingText;

    public InvoiceViewHolder(View itemView) {
        super(itemView);
    }
}
