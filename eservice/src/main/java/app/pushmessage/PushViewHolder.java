/*
 * Row holder for a RecyclerView push-message list with a swipe menu; its view fields stay null
 * after construction until assigned elsewhere.
 */
package app.pushmessage;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

public final class PushViewHolder extends RecyclerView.ViewHolder
{
    public TextView titleView;
    public TextView timeView;
    public TextView statusView;
    public TextView readView;
    public TextView deleteView;
    public SwipeMenuLayout swipeMenu;
    public RelativeLayout contentLayout;
    public PushViewHolder(View view) {
        super(view);
    }


}
