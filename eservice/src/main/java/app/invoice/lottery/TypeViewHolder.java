/*
 * Row holder for a RecyclerView type item; its four view fields are not set by the constructor and
 * stay null until the creator assigns them.
 */
package app.invoice.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TypeViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout container;
    public ImageView icon;
    public TextView nameText;
    public TextView descText;
    public TypeViewHolder(View v){
        super(v);
    }
}
