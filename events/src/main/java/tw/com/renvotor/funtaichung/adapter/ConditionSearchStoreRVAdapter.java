/*
 * Lists StimulusBean tags as checkable rows whose checked look comes from the static
 * ConditionSearchDialogFragment.positionSet rather than from the adapter. A tap only reports the
 * bean and its position to the registered OnItemClicker and records the position in a static
 * field. The adapter itself never changes positionSet, so a row's look changes only when that row
 * is bound again.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.StimulusBean;
import tw.com.renvotor.funtaichung.dialog_fragment.store.ConditionSearchDialogFragment;
import tw.com.renvotor.funtaichung.utils.CheckableLayout;

public class ConditionSearchStoreRVAdapter extends BaseRvAdapter<StimulusBean> {

    private Activity activity;
    private OnItemClicker onItemClicker;
    /**
     * Static, so every instance of this adapter shares the last tapped position.
     */
    private static int newPosition;

    public ConditionSearchStoreRVAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected void initView(ViewHolder holder, StimulusBean data, int position) {
        ((TextView) holder.getView(R.id.tvProductName)).setText(data.getTagName());
        CheckableLayout rootLayout = holder.getView(R.id.root_layout);

        // Membership is by adapter position, so the set has to follow the list's order. Both
        // branches set the checked state and the text colour, so a recycled row does not keep the
        // other look.
        if (ConditionSearchDialogFragment.positionSet.contains(position)) {
            rootLayout.setChecked(true);
            ((TextView) holder.getView(R.id.tvProductName)).setTextColor(activity.getResources().getColor(R.color.black));

        } else {
            rootLayout.setChecked(false);
            ((TextView) holder.getView(R.id.tvProductName)).setTextColor(activity.getResources().getColor(R.color.white));

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onItemClicker.onProductStoreItemClicker(data,position);
                newPosition = position;

            }
        });
    }

    public void setOnProductSoreItemItemClicker(OnItemClicker onItemClicker) {
        this.onItemClicker = onItemClicker;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_store_condition_search2;
    }

    public interface OnItemClicker {
        void onProductStoreItemClicker(StimulusBean item, int position);
    }
}
