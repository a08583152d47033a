/*
 * Shows one roast vote that arrives as JSON text in the arguments. Its date and store-name views
 * are filled once, in onCreateView, with no network call and no later refresh.
 */
package app.vote;

import app.nav.ThemedToolbarFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.ConfigJsonModel;

import com.dorbeza.tcpassapp.tw.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One roast vote, handed over as JSON text in BUNDLE_KEY_VOTE_INFO: its date and the names of the
 * stores in its "list".
 */
public class VoteDetailFragment extends ThemedToolbarFragment {

    public TextView dateView = null;
    public TextView storesView = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View result = inflater.inflate(R.layout.fragment_vote_detail, container, false);
        dateView = (TextView) result.findViewById(R.id.voteDateText);
        storesView = (TextView) result.findViewById(R.id.voteStoresText);
        Bundle args = getArguments();
        // If the arguments or the key are missing, the text falls back to "{}", which yields no
        // store names.
        ConfigJsonModel vote = new ConfigJsonModel(args == null ? "{}" : args.getString("BUNDLE_KEY_VOTE_INFO", "{}"));
        dateView.setText(vote.getString("voteDate"));
        StringBuilder names = new StringBuilder();
        JSONArray list = vote.json == null ? null : vote.json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject store = list.optJSONObject(i);
            // Entries that are not objects are skipped here, unlike on the list screens, so they
            // leave no blank line.
            if (store == null) continue;
            if (names.length() > 0) names.append('\n');
            // Names are joined by newlines, so [{"storeName":"A"},{"storeName":"B"}] gives "A\nB".
            // A store without storeName adds an empty line, because optString returns "" then.
            names.append(store.optString("storeName"));
        }
        storesView.setText(names.toString());
        return result;
    }
}
