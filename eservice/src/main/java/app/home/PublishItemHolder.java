/*
 * Holds card, title and date views for the news panel of HomeCardAdapter; the adapter assigns
 * these fields after inflating the layout.
 */
package app.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// --- HomeCardAdapter ViewHolder：對應 layout_item_banner_item.xml ---

public final class PublishItemHolder extends RecyclerView.ViewHolder {

    public LinearLayout card;
    public TextView titleView;
    public TextView dateView;

    public PublishItemHolder(View itemView) {
        super(itemView);
    }
}
