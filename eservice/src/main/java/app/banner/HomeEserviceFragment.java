/*
 * A menu-selection screen where the user arranges home-page services into a selected grid of up to
 * nine, with the rest in a candidate grid. markActive requests "COMMON/getHomePageUserList". On
 * success handleApiResult wraps the body in an AppHomeConfig, and populateLists splits it into the
 * two lists: saved ids from the PreferenceStore key "HOME_ESERVICE_FUNC" go first, then items from
 * the top fill the list up to nine. updateCounts then shows both sizes. Both grids use a
 * HomeDragListener that moves items by dragging. That listener relies on selected and candidates
 * being the very lists the adapters hold.
 */
package app.banner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.action.TypedHolder;
import app.bank.ClickDispatcher;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.JsonModelBase;
import app.data.PostParameterModel;
import dispatch.EventDispatcher;
import app.home.cards.CardAdapter;
import app.locale.AppLanguage;
import app.dynamite.DynamiteLoader;
import app.menu.PreferenceStore;
import app.nav.ToolbarFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

public class HomeEserviceFragment extends ToolbarFragment {

    public TextView selectedCountText;
    public CardAdapter selectedAdapter;
    public RecyclerView selectedList;
    /**
     * After populateLists this is the same list object as selectedAdapter.items. HomeDragListener
     * edits it through the adapter and reassigns it after each drop.
     */
    public ArrayList selected = new ArrayList();

    public CardAdapter candidateAdapter;
    public RecyclerView shareList;
    public TextView sharedCountText;
    /**
     * After populateLists this is the same list object as candidateAdapter.items, kept in step the
     * same way.
     */
    public ArrayList candidates = new ArrayList();

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        DynamiteLoader.logVerbose("onCreateView " + this.getClass().getSimpleName());

        this.initToolbar(2);

        final View view = inflater.inflate(R.layout.fragment_home_eservice, container, false);

        this.setScreenTitle(this.getString(R.string.menu_select));
        this.setToolbarMenuVisible(true);
        this.setToolbarLeftButton(1, "");

        this.selectedCountText = view.findViewById(R.id.selected_count);

        final GridLayoutManager selectedManager = new GridLayoutManager(getContext(), 3);
        this.selectedAdapter = new CardAdapter(this.getContext(), new HomeDragListener(this), 0);
        this.selectedAdapter.mTarget = new EventDispatcher(this, 8);

        this.selectedList = view.findViewById(R.id.selected_list);
        this.selectedList.setAdapter(this.selectedAdapter);
        this.selectedList.setLayoutManager(selectedManager);

        this.sharedCountText = view.findViewById(R.id.share_count);

        final GridLayoutManager sharedManager = new GridLayoutManager(getContext(), 3);
        this.candidateAdapter = new CardAdapter(this.getContext(), new HomeDragListener(this), 1);
        this.candidateAdapter.mTarget = new TypedHolder(this, 5);

        this.shareList = view.findViewById(R.id.candidate_list);
        this.shareList.setAdapter(this.candidateAdapter);
        this.shareList.setLayoutManager(sharedManager);

        final TextView confirmButton = view.findViewById(R.id.btn_finish);
        confirmButton.setOnClickListener(new ClickDispatcher(this, 3));

        return view;
    }

    public final void populateLists(final AppHomeConfig filepath) {

        // A comma-separated list of item uuids; its order sets the order of the saved items in the
        // selected list.
        final String ids = PreferenceStore.getInstance().getString("HOME_ESERVICE_FUNC");
        // selected is cleared on every load.
        this.selected.clear();
        if(InputTextUtils.isNotBlank(ids)) {
            // For example, "a,b" becomes ["a","b"]. String.split drops trailing empty strings, and
            // ids that match no item are simply skipped.
            final List idArray = new ArrayList(Arrays.asList(ids.split(",")));
            for (final Object idStr : idArray) {
                final int listLength = filepath.getListSize();
                // The size is re-read for each id because matches are removed from the config.
                // Each id moves at most its first matching item, thanks to the break. A removed
                // item cannot match again or reach the candidates.
                for (int i = 0; i < listLength; ++i) {

                    final JsonModelBase item = filepath.getLinkAt(i);
                    // Null entries are skipped rather than compared.
                    if (item != null) {
                        final String uuid = item.getString("uuid");
                        if (uuid.equals(idStr)) {
                            filepath.removeAt(i);
                            this.selected.add(item);
                            break;
                        }
                    }
                }
            }
        }

        // Fill up to 9 items from the top of the list
        final int listLength = filepath.getListSize();
        // Tops the list up from the head of what remains. For example, with four saved matches and
        // twelve left over, it takes five, giving nine selected and seven candidates. When the
        // saved ids already matched nine or more, this adds nothing.
        while (this.selected.size() < 9 && filepath.getListSize() > 0) {
            final PostParameterModel model = filepath.getLinkAt(0);
            this.selected.add(model);
            filepath.removeAt(0);
        }

        // Get the rest items
        this.candidates = new ArrayList();
        for (int i = 0; i < filepath.getListSize(); ++i) {
            final PostParameterModel model = filepath.getLinkAt(i);
            this.candidates.add(model);
        }

        // The adapters take these exact lists, which establishes the shared-list rule
        // HomeDragListener depends on.
        this.selectedAdapter.items = this.selected;
        this.selectedAdapter.notifyDataSetChanged();

        this.candidateAdapter.items = this.candidates;
        this.candidateAdapter.notifyDataSetChanged();
    }

    /**
     * Reads both list sizes, so it must run after the lists and the adapters are in step. Each
     * count is formatted into its string resource as a string.
     */
    public final void updateCounts() {
        final String selectedCount = Integer.toString(this.selected.size());
        this.selectedCountText.setText(String.format(this.getString(R.string.selected_items), selectedCount));

        final String remainedCount = Integer.toString(this.candidates.size());
        this.sharedCountText.setText(String.format(this.getString(R.string.remained_items), remainedCount));
    }

    @Override
    public final void markActive() {
        super.markActive();

        // Request home page list
        final FragmentActivity activity = this.getActivity();
        final String langCode = AppLanguage.savedLanguage().code;
        final JSONObject param = new JSONObject();
        try {
            // Only the language code is sent with this request.
            param.put("langCode", langCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.runNetworkTask(AppUtils.createRequest(activity, "COMMON/getHomePageUserList", param, true));
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // API Result
    ////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final boolean handleApiResult(final ApiResponse2 r) {
        super.handleApiResult(r);

        try {
            final int constGetUserListApi = r.source.compareToIgnoreCase("COMMON/getHomePageUserList");
            if(constGetUserListApi == 0) {
                if(r.isSuccess()) {
                    final AppHomeConfig homeConfig = new AppHomeConfig(r.body, 16);
                    this.populateLists(homeConfig);
                    // Counts are refreshed only after populateLists has rebuilt both lists.
                    this.updateCounts();
                }
                else if(r.isSpecialStatus()) {
                    this.notifyHostUpdate();
                }
                else if(r.isForbidden()) {
                    // do nothing
                }
                else  {
                    if(TextUtils.isEmpty(r.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.DialogTheme, this.getActivity(), r.errorMessage);
                    }
                    else {
                        DialogUtil.showMessageDialog(this.getActivity(), r.errorTitle, r.errorMessage, R.style.DialogTheme);
                    }
                }

            }
            // True for every result handled without an exception; false only when an exception
            // escaped.
            return true;
        }
        catch(Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
