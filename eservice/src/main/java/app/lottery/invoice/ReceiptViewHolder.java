/*
 * Holds the title, amount and image views of one receipt row, assigned by
 * InvoiceAdapter.onCreateViewHolder after construction.
 */
package app.lottery.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReceiptViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView amountView;
    public ImageView receiptImage;

    public ReceiptViewHolder(View view) {
        super(view);
    }
}
