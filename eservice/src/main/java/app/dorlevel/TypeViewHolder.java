package app.dorlevel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.W_2;

public final class TypeViewHolder extends W_2 {
    public ImageView image;
    public LinearLayout subtypeContainer;
    public TextView title;

    public TypeViewHolder(View view) {
        super(view);
    }
}
