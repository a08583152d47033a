/*
 * Lists one poll question's answer options, each shown as text plus a progress bar for its share
 * of the question's votes. The constructor copies every block of the given question JSON into
 * options. Each bind reads "option_title" and "numOfVotes" from one block and divides by the
 * totalVotes passed in by the question row.
 */
package app.poll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;

import app.util2.InputTextUtils;
import app.data.AppHomeConfig;
import app.data.EntryJsonModel;
import app.data.JsonModelBase;

import java.util.ArrayList;

import org.json.JSONObject;

public final class OptionAdapter extends RecyclerView.Adapter {

    /**
     * Filled once in the constructor; entries are cast to EntryJsonModel when bound.
     */
    public final ArrayList options = new ArrayList();
    public final LayoutInflater inflater;
    public final PollResultFragment fragment;
    /**
     * Denominator for every option's percentage, taken from the question's "totalVotes".
     */
    public final int totalVotes;
    /**
     * Reset at each bind. A row with a blank "numOfVotes" starts from 0.
     */
    public int progress = 0;

    public OptionAdapter(PollResultFragment fragment, Context context, JSONObject jsonModel, int totalVotes){
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.totalVotes = totalVotes;

        AppHomeConfig allOptions = new AppHomeConfig(jsonModel, false);
        int numOfOptions = allOptions.getListSize();
        for (int i=0; i< numOfOptions; i++){
            this.options.add(allOptions.getBlockAt(i));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.card_poll_options, parent, false);
        OptionViewHolder holder = new OptionViewHolder(itemView);
        holder.optionText = itemView.findViewById(R.id.optionText);
        holder.progressBar = itemView.findViewById(R.id.optionProgressBar);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final JsonModelBase curOption = (EntryJsonModel) options.get(position);
        final OptionViewHolder viewHolder = (OptionViewHolder) holder;

        // Clearing first keeps a recycled row from showing the previous option's title or bar when
        // a field is blank.
        viewHolder.optionText.setText("");
        viewHolder.progressBar.setProgress(0);
        progress = 0;

        if (!InputTextUtils.isBlank(curOption.getString("option_title"))) {
            final String question_title = curOption.getString("option_title");
            viewHolder.optionText.setText(question_title);
        }
        if (!InputTextUtils.isBlank(curOption.getString("numOfVotes"))) {
            int numOfVotes = Integer.parseInt(curOption.getString("numOfVotes"));
            if(numOfVotes == 0){
                progress = 0;
            }else {
                // The share is rounded to the nearest whole percent. For example,
                // 3 of 8 votes gives 37.5, rounded to 38.
                progress = Math.round(numOfVotes*100f / totalVotes);
            }
        }
        // The pre-increment stores the shifted value back into progress, which the label then
        // undoes; with 3 of 8 votes the bar gets 39, and with a bar maximum of 101 the label reads
        // 38%.
        viewHolder.progressBar.setProgress(++progress);
        // A drawable is fetched on each bind and replaces the bar's progress drawable.
        viewHolder.progressBar.setProgressDrawable(fragment.requireContext().getDrawable(R.drawable.colored_button_view));
        // The bar is shifted by one step; the label shows the percentage without that step
        viewHolder.progressBar.label = String.format("%d%%", Integer.valueOf((progress-1)*100/(viewHolder.progressBar.getMax() - 1)));
        viewHolder.progressBar.textSizeRes = R.dimen.fourth_order_font_size;
    }

    @Override
    public final int getItemCount() {
        if (this.options == null) {
            return 0;
        }
        return options.size();
    }

}
