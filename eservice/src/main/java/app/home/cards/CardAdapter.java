/*
 * Feeds two RecyclerView lists of PostParameterModel rows, with the layout chosen by mKind: kind 0
 * is a fixed grid of nine slots for selected items, and any other kind shows every candidate in
 * items. Each bound card uses this adapter as its touch listener and mListener as its drag
 * listener. A press held for 250 ms runs a DragStartRunnable, which starts a drag that carries the
 * card view. Tapping a card's remove icon builds a CardClickListener that moves the item to the
 * other list, through the fragment reached via mTarget.
 */
package app.home.cards;

import com.dorbeza.tcpassapp.tw.R;

import app.banner.HomeDragListener;

import app.data.PostParameterModel;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import java.util.ArrayList;

public final class CardAdapter extends RecyclerView.Adapter implements View.OnTouchListener {

    public final int mKind;

    /**
     * Built without a looper argument, so it posts to the looper of the thread that creates the
     * adapter; onTouch uses it to delay drag starts and to cancel them.
     */
    public final Handler mHandler = new Handler();
    public final Context mContext;
    public final LayoutInflater mInflater;
    public final HomeDragListener mListener;
    /**
     * CardClickListener casts this to EventDispatcher for kind 0 clicks and to TypedHolder for
     * kind 3 clicks, so it must be set before any remove icon is tapped.
     */
    public Object mTarget;
    /**
     * Holds only the runnable posted on the latest ACTION_DOWN, which is the one that ACTION_UP or
     * ACTION_CANCEL removes.
     */
    public Runnable mDelayRunnable;
    /**
     * CardClickListener reassigns this to the fragment's selected or candidates list before
     * calling notifyDataSetChanged; a null list gives zero rows in either kind.
     */
    public ArrayList items;

    public CardAdapter(Context ctx, HomeDragListener listener, int pKind) {
        super();
        mKind = pKind;
        // Both branches set the same fields; mKind only changes behaviour in the other methods.
        switch (mKind) {
            case 0:
                mContext = ctx;
                mInflater = LayoutInflater.from(ctx);
                mListener = listener;
                break;
            default:
                mContext = ctx;
                mInflater = LayoutInflater.from(ctx);
                mListener = listener;
                break;
        }
    }

    @Override
    public int getItemCount() {
        int returnValue = 0;

        switch (mKind) {
            // The grid shows nine slots whatever the list size: with four items, positions 0 to 3
            // show cards and 4 to 8 are blank. This matches the nine-item cap that
            // CardClickListener kind 3 checks.
            case 0:
                // 선택 영역은 항상 9칸을 표시
                returnValue = items == null ? 0 : 9;
                break;
            default:
                returnValue = items == null ? 0 : items.size();
                break;
        }

        return returnValue;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mKind) {
            case 0:
                CardViewHolder myHolder = (CardViewHolder) holder;
                // The tag travels with the view, which DragStartRunnable passes as the drag's
                // local state.
                myHolder.container.setTag(position);
                myHolder.container.setOnTouchListener(this);
                myHolder.container.setOnDragListener(mListener);

                int dataSize = items.size();
                // Slots past the end of items are drawn blank: empty title, a fixed image and a
                // hidden remove icon.
                if (position < dataSize) {
                    PostParameterModel model = (PostParameterModel) items.get(position);
                    String title = ((PostParameterModel) items.get(position)).getString("title");
                    String imagePath = ((PostParameterModel) items.get(position)).getString("imageIdPath");

                    myHolder.removeIcon.setVisibility(View.VISIBLE);
                    myHolder.titleView.setText(title);
                    ImageLoader.load(Uri.parse(imagePath), myHolder.thumbnail);
                } else {
                    myHolder.removeIcon.setVisibility(View.GONE);
                    myHolder.titleView.setText("");
                    myHolder.thumbnail.setImageDrawable(mContext.getDrawable(2131165555));
                }

                // This is attached to blank slots as well; CardClickListener kind 0 ignores
                // positions at or beyond the selected list's size, so such a tap changes nothing.
                myHolder.removeIcon.setOnClickListener(new CardClickListener(this, position, 0));
                break;
            default:
                CardViewHolder myHolder2 = (CardViewHolder) holder;

                // In the candidate list, position must be within items, since a() returns its
                // size.
                String title2 = ((PostParameterModel) items.get(position)).getString("title");
                String imagePath2 = ((PostParameterModel) items.get(position)).getString("imageIdPath");

                myHolder2.titleView.setText(title2);
                ImageLoader.load(Uri.parse(imagePath2), myHolder2.thumbnail);
                Integer intPosition2 = position;

                myHolder2.container.setTag(intPosition2);
                myHolder2.container.setOnTouchListener(this);
                myHolder2.container.setOnDragListener(mListener);

                // Kind 3 moves this candidate into the selected list, unless nine are already
                // selected.
                View.OnClickListener listener2 = new CardClickListener(this, position, 3);
                myHolder2.removeIcon.setOnClickListener(listener2);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both kinds inflate the same layout and differ only in the image set on the remove icon.
        switch (mKind) {
            case 0:
                View v = mInflater.inflate(2131427598, parent, false);

                CardViewHolder holder = new CardViewHolder(v);

                holder.container = (RelativeLayout) v.findViewById(R.id.container);
                holder.removeIcon = (ImageView) v.findViewById(R.id.remove);
                holder.removeIcon.setImageDrawable(mContext.getDrawable(2131165550));

                holder.thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                holder.titleView = (TextView) v.findViewById(R.id.title);
                return holder;
            default:
                View v2 = mInflater.inflate(2131427598, parent, false);

                CardViewHolder holder2 = new CardViewHolder(v2);
                holder2.container = (RelativeLayout) v2.findViewById(R.id.container);
                holder2.removeIcon = (ImageView) v2.findViewById(R.id.remove);
                holder2.removeIcon.setImageDrawable(mContext.getDrawable(2131165514));

                holder2.thumbnail = (ImageView) v2.findViewById(R.id.thumbnail);
                holder2.titleView = (TextView) v2.findViewById(R.id.title);
                return holder2;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (mKind) {
            case 0:
                int actionType = e.getAction();

                switch (actionType) {
                    case MotionEvent.ACTION_DOWN:
                        // 누른 채로 지연 시간이 지나면 드래그 시작
                        int dragBeginDelay = 250;
                        // Example: a press released after 100 ms removes the callback before it
                        // runs, so no drag starts. A press held past 250 ms lets the runnable fire
                        // and start the drag.
                        mHandler.postDelayed(mDelayRunnable = new DragStartRunnable(v, 0), dragBeginDelay);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mHandler.removeCallbacks((DragStartRunnable) mDelayRunnable);
                        break;
                }
                // Returning true consumes ACTION_DOWN, so this view also receives the later
                // ACTION_UP or ACTION_CANCEL that cancels the pending drag.
                return true;
            default:
                int actionType2 = e.getAction();

                switch (actionType2) {
                    case MotionEvent.ACTION_DOWN:
                        // 누른 채로 지연 시간이 지나면 드래그 시작
                        int dragBeginDelay2 = 250;
                        mHandler.postDelayed(mDelayRunnable = new DragStartRunnable(v, 1), dragBeginDelay2);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        mHandler.removeCallbacks((DragStartRunnable) mDelayRunnable);
                        break;
                }
                return true;
        }
    }

}
