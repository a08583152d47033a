/*
 * Holds the title, amount and three icon views of a receipt row; InvoiceAdapter.onCreateViewHolder
 * assigns them after construction.
 */
package app.lottery.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ReceiptViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public TextView amountText;
    public ImageView photoIcon;
    public ImageView pdfIcon;
    public ImageView previewIcon;

    public ReceiptViewHolder(View view) {
        super(view);
    }
}
