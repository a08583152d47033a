/*
 * Holds one vote-type row; VoteTypeAdapter.onCreateViewHolder fills the image, title and subtype
 * container fields right after construction, and onBindViewHolder fills their content per type.
 */
package app.dorlevel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TypeViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public LinearLayout subtypeContainer;
    public TextView title;

    public TypeViewHolder(View view) {
        super(view);
    }
}
