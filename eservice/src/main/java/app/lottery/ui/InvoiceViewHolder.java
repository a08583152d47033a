/*
 * Holds the four views of an invoice row; they stay null until InvoiceAdapter.onCreateViewHolder
 * assigns them right after construction, and onBindViewHolder reads them.
 */
package app.lottery.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InvoiceViewHolder extends RecyclerView.ViewHolder {
    public TextView numberText;
    public TextView amountText;
    public ImageView statusIcon;
    public LinearLayout itemLayout;

    public InvoiceViewHolder(View view) {
        super(view);
    }
}
