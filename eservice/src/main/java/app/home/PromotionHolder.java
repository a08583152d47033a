/*
 * Caches the container, the two text views and the image of a promotion row so that binding skips
 * repeated view lookups.
 */
package app.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PromotionHolder extends RecyclerView.ViewHolder {
    public LinearLayout root;
    public TextView nameText;
    public TextView introText;
    public ImageView image;
    public PromotionHolder(View view) {
        super(view);
    }
}
