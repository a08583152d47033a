/*
 * Shows strings in a RecyclerView as single-choice rows. Tapping a row stores its position,
 * reports the position and string to the registered listener, and redraws every row so that only
 * the chosen row has white text on grey. setData swaps in a new list and clears the selection.
 */
package tw.com.renvotor.funtaichung.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import tw.com.renvotor.funtaichung.R;

public class StringRecyclerViewAdapter extends RecyclerView.Adapter<StringRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<String> data;
    /**
     * -1 matches no adapter position, so every row draws as unselected until a row is tapped.
     */
    private int clickPosition = -1;

    public StringRecyclerViewAdapter(Context context, ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        clickPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before any data arrives.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_string, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        String singleString = data.get(position);

        viewHolder.tvContent.setText(singleString);
        viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and the highlight does not move.
                if (callBackListener != null) {
                    clickPosition = position;
                    callBackListener.onSelected(position, singleString);
                    // A full refresh rebinds the row that was selected before, so it loses its
                    // highlight.
                    notifyDataSetChanged();
                }
            }
        });

        // Both branches set colours because holders are recycled and may still carry another row's
        // highlight.
        if (clickPosition == position) {
            setTextViewBackground(true, viewHolder.tvContent);
        } else {
            setTextViewBackground(false, viewHolder.tvContent);
        }
    }

    private void setTextViewBackground(boolean isClick, TextView textView) {
        if (isClick) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.white));
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.grey_500));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.grey_500));
            textView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContent)
        TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills tvContent from itemView through the matching ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }

    private CallBackListener callBackListener;

    public void setCallBackListener(CallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    public interface CallBackListener {
        void onSelected(int position, String singleString);
    }
}
