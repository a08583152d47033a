/*
 * Holds view references for a store card row in a RecyclerView; the constructor only passes the
 * view to the base class and sets none of these fields.
 */
package app.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class StoreCardHolder2 extends RecyclerView.ViewHolder {

    public CardView cardView;
    public ImageView storeImage;
    public TextView nameText, addressText, infoText;

    public StoreCardHolder2(View v) {
        super(v);
    }
}
