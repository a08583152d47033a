package app.home.cards;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.data.DetailJsonModel;
import app.login.NestedListHolder;
import app.login.PhoneCodeFragment;
import app.lottery.MultiTypeAdapter;

/**
 * The country dialing-code list of PhoneCodeFragment: one row per group of the code file (a
 * title over the group's codes); the codes of a group are listed by app.lottery.MultiTypeAdapter,
 * whose rows report a picked code to the fragment.
 */
public final class PhoneCodeAdapter extends RecyclerView.Adapter<NestedListHolder> {
    public final PhoneCodeFragment fragment;
    public final Context context;
    /** The groups shown (DetailJsonModel), replaced as a whole by the fragment and its search box. */
    public final ArrayList items = new ArrayList();

    public PhoneCodeAdapter(PhoneCodeFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public NestedListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        NestedListHolder holder = new NestedListHolder(row);
        holder.titleView = new TextView(parent.getContext());
        holder.nestedRecyclerView = new RecyclerView(parent.getContext());
        holder.nestedRecyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        row.addView(holder.titleView);
        row.addView(holder.nestedRecyclerView);
        return holder;
    }

    @Override
    public void onBindViewHolder(NestedListHolder holder, int position) {
        DetailJsonModel group = (DetailJsonModel) items.get(position);
        holder.titleView.setText(group.getString("title"));
        holder.nestedRecyclerView.setAdapter(new MultiTypeAdapter(fragment, context, group));
    }
}
