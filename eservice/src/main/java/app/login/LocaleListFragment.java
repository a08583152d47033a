/*
 * Shows a language list screen. onCreateView sets up the toolbar and a vertical RecyclerView
 * backed by a MultiTypeAdapter. markActive refills the public items list with every AppLanguage
 * value each time the screen becomes active.
 */
package app.login;

import com.dorbeza.tcpassapp.tw.R;

import app.bank.MultiTypeAdapter;

import app.nav.ToolbarFragment;

import app.locale.AppLanguage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class LocaleListFragment extends ToolbarFragment {

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;

    /**
     * Untyped list, rebuilt in markActive, that holds AppLanguage values in declaration order.
     */
    public final ArrayList items = new ArrayList();

    public LocaleListFragment(){
        recyclerView = null;
        adapter = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Reuses the chat list layout, so the list is looked up by the chat_recycler_view id.
        View view = inflater.inflate(R.layout.customercare_chat_list_fragment, container, false);

        // Set up the header and toolbar
        setScreenTitle(getString(R.string.customercare_language));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setLoadingVisible(false);

        // Initialize the adapter
        adapter = new MultiTypeAdapter(this, requireContext());

        // Set up the RecyclerView and LinearLayoutManager
        recyclerView = view.findViewById(R.id.chat_recycler_view);
        // Orientation 1 is LinearLayoutManager.VERTICAL, and rows are not laid out in reverse.
        recyclerView.setLayoutManager(new LinearLayoutManager(null, 1, false));
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public final void markActive() {
        // The superclass activation runs before the list is rebuilt.
        super.markActive();

        // Each call clears items and then appends every AppLanguage value,
        // so repeated activation does not add the values again.
        items.clear();
        Collections.addAll(items, AppLanguage.values());
    }

}
