/*
 * Holds references to the views of one invoice row for a RecyclerView adapter.
 */
package app.invoice2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.common.CustomActivTextView;

public final class InvoiceViewHolder3 extends RecyclerView.ViewHolder {
    public TextView invoiceNoView;
    public TextView dateView;
    public TextView sellerNameView;
    public TextView payAmountView;
    public TextView amountView;
    public TextView statusView;
    public TextView descriptionView;
    public CustomActivTextView activityTextView;
    public RelativeLayout container;
    public TextView actionView;

    /**
     * Only the item view is passed to RecyclerView.ViewHolder. No field is assigned here, so every
     * view reference stays null until it is set from outside.
     */
    public InvoiceViewHolder3(View view) {
        super(view);
    }
}
