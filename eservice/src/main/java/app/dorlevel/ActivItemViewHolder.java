/*
 * Holds a list row's button, two text views and two images in public fields set outside the
 * constructor; VoteOptionClickListener restyles rightImage and actionButton when a store is
 * toggled.
 */
package app.dorlevel;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.ui.common.CustomActivTextView;

public final class ActivItemViewHolder extends RecyclerView.ViewHolder {
    public Button actionButton;
    public CustomActivTextView descriptionText;
    public ImageView leftImage;
    public ImageView rightImage;
    public CustomActivTextView titleText;

    public ActivItemViewHolder(View view) {
        super(view);
    }
}
