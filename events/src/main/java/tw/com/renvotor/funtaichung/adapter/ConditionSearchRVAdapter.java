/*
 * Lists category beans as tappable cards. At most one row is highlighted at a time, and a second
 * tap on the highlighted row clears it. Each tap first hands the bean to the registered
 * OnItemClicker, then updates the selection through changeSelectAnswer, which redraws every row,
 * and last posts a StringValue event on the default EventBus. initView reads the position and
 * currentChoice fields to pick each row's colours, so those two fields hold all of the selection
 * state.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.greenrobot.eventbus.EventBus;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreCategoryL1;
import tw.com.renvotor.funtaichung.data.event.StringValue;

public class ConditionSearchRVAdapter extends BaseRvAdapter<ACTStoreCategoryL1.LstCategoryBean> {

    private Activity activity;
    private OnItemClicker onItemClicker;
    /**
     * Row last tapped. It starts at -1 so that no row matches before the first tap.
     */
    private int position = -1;
    /**
     * Row drawn as selected, or -1 when none is. It differs from position only after a tap that
     * cleared the selection.
     */
    private int currentChoice = -1;

    public ConditionSearchRVAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Toggles currentChoice. Tapping row 2 with nothing chosen sets it to 2, tapping row 2 again
     * gives -1, and a third tap gives 2 again; tapping another row replaces the choice. The full
     * redraw is needed because the previously highlighted row must be redrawn too.
     */
    public void changeSelectAnswer(int position) {
        this.currentChoice = currentChoice == position ? -1 : position;
        this.position = position;
        notifyDataSetChanged();
    }


    @Override
    protected void initView(ViewHolder holder, ACTStoreCategoryL1.LstCategoryBean data, int position) {
        ((TextView) holder.getView(R.id.tvProductName)).setText(data.getName());
        if (position == this.position) {
            // Selecting the same item again toggles it back to the unselected look
            if (currentChoice != position ) {
                // The tap cleared the selection, so the next tap on the same row selects it again.
                ((CardView) holder.getView(R.id.cardview)).setCardBackgroundColor(activity.getResources().getColor(R.color.gray5));
                ((TextView) holder.getView(R.id.tvProductName)).setTextColor(activity.getResources().getColor(R.color.white));
            } else {
                ((CardView) holder.getView(R.id.cardview)).setCardBackgroundColor(activity.getResources().getColor(R.color.white));
                ((TextView) holder.getView(R.id.tvProductName)).setTextColor(activity.getResources().getColor(R.color.black));
            }
        } else {
            ((CardView) holder.getView(R.id.cardview)).setCardBackgroundColor(activity.getResources().getColor(R.color.gray5));
            ((TextView) holder.getView(R.id.tvProductName)).setTextColor(activity.getResources().getColor(R.color.white));
        }
        // The click uses the position captured at bind time. The listener sees the bean before the
        // selection changes and before the event is posted.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClicker.onProductItemClicker(data);
                changeSelectAnswer(position);
                EventBus.getDefault().post(new StringValue(StringValue.CHOICE,"",position,2));
            }
        });
    }

    public void setOnProductItemItemClicker(OnItemClicker onItemClicker) {
        this.onItemClicker = onItemClicker;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_store_condition_search;
    }

    public interface OnItemClicker {
        void onProductItemClicker(ACTStoreCategoryL1.LstCategoryBean item);
    }
}
