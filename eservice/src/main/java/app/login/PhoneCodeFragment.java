/*
 * Shows a searchable list of phone country codes. onCreateView sets up the toolbar, attaches a
 * FilteringTextWatcher to the search field, and creates a vertical RecyclerView with a
 * PhoneCodeAdapter. markActive then reads the PhoneCountryCode.json asset, wraps each array
 * element in a DetailJsonModel, copies the rows into the adapter and refreshes it. markActive
 * relies on onCreateView having created the adapter.
 */
package app.login;

import com.dorbeza.tcpassapp.tw.R;

import app.home.FilteringTextWatcher;

import app.home.cards.PhoneCodeAdapter;

import app.data.DetailJsonModel;

import app.nav.ToolbarFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneCodeFragment extends ToolbarFragment {

    public RecyclerView recyclerView;
    public PhoneCodeAdapter adapter;

    /**
     * Full parsed list from the asset. It is copied into the adapter's own list on each
     * activation.
     */
    public final ArrayList items = new ArrayList();
    public LocaleChangeListener localeListener;

    public PhoneCodeFragment(){
        recyclerView = null;
        adapter = null;
        localeListener = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.phone_code_fragment, container, false);

        // Set up the header and toolbar
        setScreenTitle(getString(R.string.country_code));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setLoadingVisible(false);

        ((EditText) view.findViewById(R.id.search_input))
                .addTextChangedListener(new FilteringTextWatcher(this, 5));

        // Initialize the adapter
        adapter = new PhoneCodeAdapter(this, requireContext());

        // Set up the RecyclerView and LinearLayoutManager
        recyclerView = view.findViewById(R.id.code_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(null, 1, false));
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public final void markActive() {
        super.markActive();

        Context context = requireContext();
        JSONArray jsonArray = null;
        StringBuilder stringBuilder = new StringBuilder();
        String jsonString;

        // Line breaks are dropped when the lines are joined. JSON parsing tolerates this, because
        // raw line breaks may only appear as whitespace between tokens.
        try (InputStream inputStream = context.getAssets().open("PhoneCountryCode.json");
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
            jsonString = stringBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            jsonString = null;
        }

        if (jsonString != null) {
            try {
                jsonArray = new JSONArray(jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (jsonArray != null) {
            // items is cleared only after a successful parse, so a failed load keeps the earlier
            // rows.
            items.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and that null
                // is still wrapped in a DetailJsonModel.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                // Appends to items, which was emptied before this load.
                items.add(new DetailJsonModel(jsonObject, 1));
            }
        }

        PhoneCodeAdapter adapter = this.adapter;
        // The adapter's rows are replaced rather than appended, so repeated activation does not
        // duplicate them.
        adapter.items.clear();
        if (items != null) {
            adapter.items.addAll(items);
        }
        adapter.notifyDataSetChanged();
    }

}
