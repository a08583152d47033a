/*
 * Holds the views of one invoice row; InvoiceAdapter.onCreateViewHolder fills the fields right
 * after construction, so they are null until then.
 */
package app.lottery.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InvoiceViewHolder extends RecyclerView.ViewHolder {
    public TextView invoiceNoView;
    public TextView amountView;
    public ImageView statusIcon;
    public LinearLayout rowLayout;

    public InvoiceViewHolder(View view) {
        super(view);
    }
}
