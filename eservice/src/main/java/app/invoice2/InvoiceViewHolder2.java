/*
 * Holder for one invoice row; the constructor only passes the view up, so every view field stays
 * null until whoever binds the row assigns it.
 */
package app.invoice2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.common.CustomActivTextView;

public final class InvoiceViewHolder2 extends RecyclerView.ViewHolder {

    public InvoiceViewHolder2(View view) {
        super(view);
    }

    public TextView amountView;
    public TextView invoiceNoView;
    public TextView invoiceDateView;
    public TextView sellerView;
    public TextView reasonView;
    public RelativeLayout itemLayout;
    public CustomActivTextView cancelButton;
}
