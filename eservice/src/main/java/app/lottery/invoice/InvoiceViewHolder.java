package app.lottery.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.W_2;

/**
 * Fields stay null until InvoiceAdapter's f assigns them right after construction.
 */
public final class InvoiceViewHolder extends W_2 {
    public TextView invoiceNoView;
    public TextView amountView;
    public ImageView statusIcon;
    public LinearLayout rowLayout;

    public InvoiceViewHolder(View view) {
        super(view);
    }
}
