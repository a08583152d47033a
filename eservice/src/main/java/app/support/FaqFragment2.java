/*
 * Shows FAQ categories as tabs for the signed-in user. The user's type, read once in onCreateView,
 * decides three things: the type sent with the request, whether the firstChoose row is hidden, and
 * the toggle colors. markActive sets up the list and a new adapter, then requests the categories.
 * The category reply rebuilds categories and the tabs. A FAQ/getFAQ reply replaces faqItems and
 * refreshes the adapter.
 */
package app.support;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;
import app.bank.MultiTypeAdapter;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.home2.ScrollLayoutManager;
import app.nav.ToolbarFragment;
import app.session.SessionManager2;
import app.ui.faq.ActionHandler;
import app.ui.faq.TabItem;
import app.util2.DialogUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FaqFragment2 extends ToolbarFragment{
    public Button toggleButton;
    public TabLayout categoryTabs;
    public RecyclerView faqList;
    /**
     * One uuid and display-name pair per category, in tab order. It is cleared on every successful
     * category reply.
     */
    public final ArrayList categories = new ArrayList();
    public AppHomeConfig faqItems = null;
    public MultiTypeAdapter faqAdapter = null;

    public boolean typeZero;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.faq, container, false);
        this.setScreenTitle(this.getString(R.string.common_faq));
        // True only when the session user's type field is the string "0".
        typeZero = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(0));
        this.toggleButton = root.findViewById(R.id.toggleButton);
        this.categoryTabs = root.findViewById(R.id.categoryTabs);
        this.categoryTabs.addOnTabSelectedListener(new ActionHandler(this, 9));
        this.faqList = root.findViewById(R.id.faqList);
        // Any other type gets toolbar theme 1, a hidden firstChoose row and the inactive toggle
        // colors.
        if(!typeZero) {
            this.setToolbarTheme(1);
            LinearLayout firstChoose = root.findViewById(R.id.firstChoose);
            firstChoose.setVisibility(View.GONE);
            setToggleStyle(false);
        } else{
            setToggleStyle(true);
        }
        return root;
    }

    /**
     * When active, the toggle uses the primary background with the nav text color. Otherwise it
     * uses the secondary background with the primary text color.
     */
    public final void setToggleStyle(boolean active) {
        this.toggleButton.setBackgroundColor(this.requireContext().getColor(active ? R.color.colorPrimary : R.color.bg_secondary));
        this.toggleButton.setTextColor(this.requireContext().getColor(active ? R.color.nav_text_color : R.color.primary_text));
    }

    @Override
    public final void onClick(View v) {
        v.getId();
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Runs on each activation, so a new adapter replaces the old one and the categories are
        // requested again.
        faqList.setLayoutManager(new ScrollLayoutManager(1, 3));
        faqAdapter = new MultiTypeAdapter(this, requireContext());
        faqList.setAdapter(faqAdapter);

        // The request type follows typeZero: "0" for a type-zero user and "1" for everyone else.
        String type = typeZero ? "0" : "1";

        final FragmentActivity dimmer = this.getActivity();
        JSONObject json = new JSONObject();
        try {
            json.put("flag", "faq-category");
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.runNetworkTask(AppUtils.createRequest(dimmer, "FAQ/getFAQCategory", json, true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse) {
        super.handleApiResult(apiResponse);
        try{
            if(apiResponse.source.compareToIgnoreCase("FAQ/getFAQ") == 0) {
                if (!apiResponse.isSuccess()) {
                    // On failure no state changes. A special status goes to notifyHostUpdate, a
                    // forbidden reply shows nothing, and any other error shows a dialog.
                    if (apiResponse.isSpecialStatus())
                        notifyHostUpdate();
                    else if (!apiResponse.isForbidden())
                        if (TextUtils.isEmpty(apiResponse.errorTitle))
                            DialogUtil.showOkDialog(R.string.error_generic5, this.getActivity(), apiResponse.errorMessage);
                        else
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.string.error_generic_2);
                } else {
                    faqItems = new AppHomeConfig(apiResponse.body, 21);
                    faqAdapter.notifyDataSetChanged();
                }
            } else if(apiResponse.source.compareToIgnoreCase("FAQ/getFAQCategory") == 0){
                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus())
                        notifyHostUpdate();
                    else if (!apiResponse.isForbidden())
                        if (TextUtils.isEmpty(apiResponse.errorTitle))
                            DialogUtil.showOkDialog(R.string.error_generic5, this.getActivity(), apiResponse.errorMessage);
                        else
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.string.error_generic_2);
                } else {
                    // getJSONArray throws when list is missing. The catch then returns false
                    // before categories is cleared, so the old tabs stay.
                    JSONArray faqCategory = apiResponse.body.getJSONArray("list");
                    categories.clear();
                    for(int i = 0; i < faqCategory.length(); i++){
                        JSONObject datum = faqCategory.getJSONObject(i);
                        String uuid = datum.getString("uuid");
                        // English names are used only when the user's type is "1" and isTaiwanese
                        // is false. In every other case the category field is shown.
                        String category = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("type").equals(String.valueOf(1)) && !((JsonWrapper) SessionManager2.getInstance().userInfo).getBoolean("isTaiwanese") ? datum.getString("category_en") : datum.getString("category");
                        categories.add(new SelectableOption(uuid, category));
                    }
                    this.categoryTabs.removeAllTabs();
                    for(Iterator i = this.categories.iterator(); i.hasNext();) {
                        final SelectableOption item = (SelectableOption)i.next();
                        TabLayout.Tab tab = this.categoryTabs.newTab();
                        tab.setText(item.getName());
                        // Only the first tab added is selected.
                        this.categoryTabs.addTab(tab, this.categoryTabs.getTabCount() == 0);
                    }
                }
            }
            // Also returns true for replies from sources this fragment did not request.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
