/*
 * Holds one recycler row's title, subtitle, icon and container views. The constructor leaves all
 * four null, so the code that creates the holder must assign them.
 */
package app.bank;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class InvoiceViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    public LinearLayout containerView;

    public InvoiceViewHolder(final View view) {
        super(view);
    }
}
