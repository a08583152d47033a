/*
 * Holds the row views of a contact-us entry; the constructor only stores itemView, so the creator
 * must assign the four fields.
 */
package app.support;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ContactItemHolder extends RecyclerView.ViewHolder {

    public RelativeLayout container;
    public TextView titleView;
    public TextView contentView;
    public TextView dateView;

    public ContactItemHolder(View itemView) {
        super(itemView);
    }
}
