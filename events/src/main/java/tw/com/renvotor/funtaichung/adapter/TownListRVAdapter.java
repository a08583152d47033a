/*
 * Shows towns as selectable cards, where the last tapped card can be toggled into a highlighted
 * state. A tap first notifies the listener, then updates the selection through changeSelectAnswer,
 * which rebinds all rows. Finally it posts a StringValue choice event on the default EventBus.
 * Together, the fields position and currentChoice decide each card's colors.
 */
package tw.com.renvotor.funtaichung.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import org.greenrobot.eventbus.EventBus;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.adapter.base.BaseRvAdapter;
import tw.com.renvotor.funtaichung.data.bean.TownListBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;

public class TownListRVAdapter extends BaseRvAdapter<TownListBean.LstCityBean> {

    private Activity activity;
    private int position = -1;
    private int currentChoice = -1;
    private int nextChoice;
    private OnItemClicker onItemClicker;

    public TownListRVAdapter(Activity activity){
        this.activity = activity;
    }

    /**
     * The last tapped index is always stored, while currentChoice toggles. For example, tapping
     * index 3 when currentChoice is 3 sets it to -1, and otherwise it becomes 3, so tapping
     * another row moves the highlight there.
     */
    public void changeSelectAnswer(int position) {
        this.currentChoice = currentChoice == position ? -1 : position;
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    protected void initView(ViewHolder holder, TownListBean.LstCityBean data, int position) {
        ((TextView) holder.getView(R.id.tvProductName)).setText(data.getCityName());

        // Example: tapping row 2 gives position=2 and currentChoice=2, so the row is highlighted.
        // Tapping it again gives currentChoice=-1, so the row turns gray. A third tap highlights it
        // again.
        if (position == this.position) {
            // Only the last tapped row reaches this branch; the parameter position shadows the
            // field, which is why the test reads this.position. That row is white with black text
            // only while currentChoice still equals its index.
            if (currentChoice != position) {
                // A second tap on the selected item clears the highlight

                Log.e("ssss1", position+"");

                ((CardView) holder.getView(R.id.cardview)).setCardBackgroundColor(activity.getResources().getColor(R.color.gray5));

                ((TextView) holder.getView(R.id.tvProductName)).setTextColor(activity.getResources().getColor(R.color.white));


            } else {
                Log.e("ssss2", position+"");
                ((CardView) holder.getView(R.id.cardview)).setCardBackgroundColor(activity.getResources().getColor(R.color.white));
                ((TextView) holder.getView(R.id.tvProductName)).setTextColor(activity.getResources().getColor(R.color.black));
            }


        } else {
            ((CardView) holder.getView(R.id.cardview)).setCardBackgroundColor(activity.getResources().getColor(R.color.gray5));
            ((TextView) holder.getView(R.id.tvProductName)).setTextColor(activity.getResources().getColor(R.color.white));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicker.onCityTownClicker(data);
                // The listener sees the data before the selection changes, and the event is posted
                // after the rebind is requested. The position used here is the index captured when
                // the row was bound.
                changeSelectAnswer(position);



                EventBus.getDefault().post(new StringValue(StringValue.CHOICE, "", position, 3));

            }
        });
    }

    public void setOnCityItemClicker(OnItemClicker onItemClicker) {
        this.onItemClicker = onItemClicker;
    }

    public interface OnItemClicker {
        void onCityTownClicker(TownListBean.LstCityBean data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_store_condition_search;
    }
}
