package app.lottery.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.W_2;

/**
 * Fields stay null until InvoiceAdapter's f assigns them after construction.
 */
public final class ReceiptViewHolder extends W_2 {
    public TextView titleView;
    public TextView amountView;
    public ImageView receiptImage;

    public ReceiptViewHolder(View view) {
        super(view);
    }
}
