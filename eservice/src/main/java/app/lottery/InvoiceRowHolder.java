/*
 * Holds the views of one invoice row; the constructor only passes the row view up, so every field
 * stays null until code outside this class sets it.
 */
package app.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InvoiceRowHolder extends RecyclerView.ViewHolder {
    public TextView amountText;
    public ImageView iconImage;
    public TextView nameText;
    public TextView numberText;
    public TextView statusText;
    public TextView timeText;
    public TextView dateText;

    public InvoiceRowHolder(View view) {
        super(view);
    }
}
