/*
 * Holds a store row's card, image, name and address views for a RecyclerView; the constructor only
 * passes the item view up, so all four fields start null.
 */
package app.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class StoreViewHolder extends RecyclerView.ViewHolder{

	public CardView cardView;
	public ImageView imageView;
	public TextView nameText;
	public TextView addressText;

	public StoreViewHolder(View view){
		super(view);
	}
}
