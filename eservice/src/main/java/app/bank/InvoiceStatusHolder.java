package app.bank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the lottery invoice list: invoice number, amount, the status icon (tap = upload or show
 * the photo) and the row itself (tap = invoice detail).
 */
public final class InvoiceStatusHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public View containerView;

    public InvoiceStatusHolder(View view) {
        super(view);
    }
}
