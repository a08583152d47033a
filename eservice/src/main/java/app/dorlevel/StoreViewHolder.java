/*
 * RecyclerView holder for a store cell; the constructor assigns none of the view fields, so the
 * creating code must set them.
 */
package app.dorlevel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class StoreViewHolder extends RecyclerView.ViewHolder {
	public TextView titleView, subtitleView;
	public ImageView thumbView, badgeView;
	public Button actionButton;
	
	public StoreViewHolder(View ui) {
		super(ui);
	}
}
