/*
 * Adapter over StimulusBean tags that builds its own row holders instead of using the shared base
 * adapter, with the same checked look as ConditionSearchStoreRVAdapter taken from the static
 * ConditionSearchDialogFragment.positionSet. Clicks go to a generic OnItemClickListener with the
 * row's layout position. The tapped row is marked checked at once, without waiting for a rebind.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.data.bean.StimulusBean;
import tw.com.renvotor.funtaichung.dialog_fragment.store.ConditionSearchDialogFragment;
import tw.com.renvotor.funtaichung.utils.CheckableLayout;
import tw.com.renvotor.funtaichung.utils.OnItemClickListener;

public class ConditionSearchStoreRVAdapter2 extends RecyclerView.Adapter<ConditionSearchStoreRVAdapter2.ViewHolder> {

    private List<StimulusBean> mListData = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public ConditionSearchStoreRVAdapter2(Context context, List<StimulusBean> list) {
        this.mContext = context;
        mListData = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView typeTv;
        CheckableLayout rootLayout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            typeTv = itemView.findViewById(R.id.tvProductName);
            rootLayout = itemView.findViewById(R.id.root_layout);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Redraws every row from mListData when the argument is non-null and non-empty. A null or
     * empty argument causes no redraw.
     */
    public void update(List<StimulusBean> list) {
        if (list != null && list.size() > 0) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A null context from the constructor is replaced by the parent's. onBindViewHolder also
        // relies on this context for getResources.
        if (mContext == null) {
            mContext = parent.getContext();
        }
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_store_condition_search2,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        if (ConditionSearchDialogFragment.positionSet.contains(position)) {
            Log.e("saa","1____" + ConditionSearchDialogFragment.positionSet);
            holder.rootLayout.setChecked(true);
            holder.typeTv.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            Log.e("saa","2___" + ConditionSearchDialogFragment.positionSet);
            holder.rootLayout.setChecked(false);
            holder.typeTv.setTextColor(mContext.getResources().getColor(R.color.white));
        }

        StimulusBean bean = mListData.get(position);
        holder.typeTv.setText(bean.getTagName());
        // The click listener is attached only if one was registered before this bind. Rows bound
        // earlier get one on their next bind.
        if(mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at click time, so the index is current even if rows have moved since
                    // this bind.
                    int layoutPosition = holder.getLayoutPosition();
                    mOnItemClickListener.OnItemClick(holder.itemView,layoutPosition);
                    // The checked look set here lasts until the row is rebound, when positionSet
                    // decides it again.
                    holder.rootLayout.setChecked(true);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mListData != null ? mListData.size() : 0;
    }
}
