/*
 * Draws each poll result question from the fragment's results list, showing its number, its title,
 * a label for multiple-choice groups and a nested option list. Every bind builds a new
 * OptionAdapter from that question's JSON and "totalVotes". As a result, each option's bar is
 * sized against its own question.
 */
package app.poll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;

import app.util2.InputTextUtils;
import app.data.GiroRecord;
import app.data.JsonModelBase;

public final class QuestionAdapter extends RecyclerView.Adapter {

    /**
     * Refers only to the adapter of the most recently bound row; each row keeps its own adapter
     * through its option list.
     */
    public OptionAdapter optionAdapter;
    public final LayoutInflater inflater;
    public final PollResultFragment fragment;
    /**
     * Overwritten on each bind with the current question's "totalVotes" before being passed to
     * that question's option adapter.
     */
    public int totalVotes = 0;

    public QuestionAdapter(PollResultFragment fragment, Context context){
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = this.inflater.inflate(R.layout.card_poll_question, parent, false);
        QuestionViewHolder holder = new QuestionViewHolder(itemView);
        holder.numberText = itemView.findViewById(R.id.pollNumberText);
        holder.questionText = itemView.findViewById(R.id.questionText);
        holder.groupLabel = itemView.findViewById(R.id.pollGroupLabel);
        holder.optionsList = itemView.findViewById(R.id.optionsList);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final JsonModelBase curQuestion = (GiroRecord) fragment.results.get(position);
        final QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
        // A null entry comes from a summary item that was not a JSON object; the row is blanked
        // and its option list detached.
        if (curQuestion == null) {
            viewHolder.numberText.setText("");
            viewHolder.questionText.setText("");
            viewHolder.groupLabel.setVisibility(View.GONE);
            viewHolder.optionsList.setAdapter(null);
            return;
        }
        this.totalVotes = Integer.parseInt(curQuestion.getString("totalVotes"));

        // 重置，避免被覆蓋
        viewHolder.numberText.setText("");
        viewHolder.questionText.setText("");
        // The group label is only ever made visible below, so hiding it here stops a recycled row
        // from keeping a previous question's label.
        viewHolder.groupLabel.setVisibility(View.GONE);

        optionAdapter = new OptionAdapter(fragment, fragment.requireContext(), curQuestion.json, totalVotes);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.VERTICAL, false);
        viewHolder.optionsList.setLayoutManager(layoutManager);
        viewHolder.optionsList.setAdapter(optionAdapter);

        // Numbers are 1-based list positions, not values from the data.
        final String pollNumber = Integer.toString(position+1);

        viewHolder.numberText.setText(pollNumber);
        if (!InputTextUtils.isBlank(curQuestion.getString("question_title"))) {
            final String question_title = curQuestion.getString("question_title");
            viewHolder.questionText.setText(question_title);
        }
        if(!InputTextUtils.isBlank(curQuestion.getString("group"))){
            // Only the exact value "multiple" shows the label.
            if("multiple".equals(curQuestion.getString("group"))){
                viewHolder.groupLabel.setVisibility(View.VISIBLE);
            }
        }
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        if (fragment.results == null) {
            return 0;
        }
        return fragment.results.size();
    }

}
