/*
 * Shows lottery tickets in two fixed tabs, all and return, over a ViewPager2 of TicketListFragment
 * pages. markActive builds the two tab records locally without a network call, reattaches a
 * TabLayoutMediator and preselects the tab whose id equals the JO_KEY_TYPE argument. When shown
 * again, it reloads the current page's receipts. handleApiResult reacts only to failed
 * COMMON/getActivLotteryTypeList responses.
 */
package app.invoice.lottery;

import app.nav.ThemedToolbarFragment;

import app.ui.faq.ActionHandler;
import com.google.android.material.tabs.TabLayoutMediator;

import app.dispatch.SwitchingCallback;

import app.util2.DialogUtil;

import app.data.ApiResponse2;
import app.data.JsonModelBase;

import app.config.AppConfig;

import app.data.RawJsonRecord;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomActivTextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryTypeTabsFragment extends ThemedToolbarFragment {
    public CustomActivTextView titleText;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public String selectedType = "";

    public TicketPagerAdapter pagerAdapter;
    public ArrayList<TicketListFragment> fragments;
    /**
     * Final and cleared at the start of each markActive, so after each call the same list object
     * holds exactly the two tabs built there.
     */
    public final ArrayList<JsonModelBase> lotteryTypes = new ArrayList<>();
    private TabLayoutMediator mediator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_lottery_type_tabs, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedType = arguments.getString("JO_KEY_TYPE","");
        }

        fragments = new ArrayList<>();
        titleText = v.findViewById(R.id.text_receipt_list_title);
        viewPager = v.findViewById(R.id.viewpager_receiptList);
        viewPager.registerOnPageChangeCallback(new PageCallbackDispatcher(this, 0));
        pagerAdapter = new TicketPagerAdapter(this,this,0);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = v.findViewById(R.id.tabs_receiptList);

        tabLayout.addOnTabSelectedListener(new ActionHandler(this, 4));

        // Theme colours are applied only when the feature flag is on; the three strings are parsed
        // with Color.parseColor for the indicator, the unselected text and the selected text.
        if (AppConfig.getInstance().isFeatureEnabled()) {
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor((String) AppConfig.getInstance().accentColor));
            tabLayout.setTabTextColors(Color.parseColor((String) AppConfig.getInstance().secondaryFontColor), Color.parseColor((String) AppConfig.getInstance().accentFontColor));
        }

        return v;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //appear
            setToolbarMenuVisible(false);
            setToolbarBackVisible(true);
            setScreenTitle(getString(R.string.menu_invoice_lottery));
            int selTabIndex = viewPager.getCurrentItem();
            // Requires an entry in fragments at the current pager index; otherwise get throws
            // IndexOutOfBoundsException.
            TicketListFragment frag = fragments.get(selTabIndex);
            frag.loadReceipts();
        }
    }

    @Override
    public void markActive() {
        super.markActive();
        lotteryTypes.clear();
        try {
            int selected = -1;
            // Builds tab 0 as all with showFormula Y and tab 1 as return with showFormula N; the
            // loop runs exactly twice, so jo is set before each comparison.
            for(int i=0; i<2; i++) {
                JsonModelBase jo = null;
                if(i == 0){
                    JSONObject joAll = new JSONObject();
                    joAll.put("lotteryTKTypeId", "all");
                    joAll.put("lotteryTKTypeName", getString(R.string.ticket_tab_all));
                    joAll.put("showFormula", "Y");
                    jo = new RawJsonRecord(joAll, 0);
                    lotteryTypes.add(jo);
                }else if(i == 1){
                    JSONObject joReturn = new JSONObject();
                    joReturn.put("lotteryTKTypeId", "return");
                    joReturn.put("lotteryTKTypeName", getString(R.string.lottery_return_tab));
                    joReturn.put("showFormula", "N");
                    jo = new RawJsonRecord(joReturn, 0);
                    lotteryTypes.add(jo);
                }

                // With JO_KEY_TYPE set to return, selected becomes 1; with an unknown or empty
                // type it stays -1 and no tab is forced.
                if(selectedType.equals(jo.getString("lotteryTKTypeId"))){
                    selected = i;
                }
            }
            // The previous mediator is detached so that a repeated markActive does not leave two
            // mediators driving the same tabs.
            if (mediator != null) {
                mediator.detach();
            }
            mediator = new TabLayoutMediator(tabLayout, viewPager, new SwitchingCallback(this, 29));
            mediator.attach();

            if(selected > -1)
                viewPager.setCurrentItem(selected);
            pagerAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            // A JSONException here also skips attaching the mediator and refreshing the pager.
            e.printStackTrace();
        }

    }

    @Override
    public boolean handleApiResult(ApiResponse2 rsp) {
        super.handleApiResult(rsp);
        try {
            // Only failures for this source are acted on; a successful response is ignored, and
            // any other source returns true untouched.
            if (rsp.source.compareToIgnoreCase("COMMON/getActivLotteryTypeList") == 0) {
                if (!rsp.isSuccess()) {
                    if (rsp.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (rsp.isForbidden()) {
                        // no dialog in this case
                    } else {
                        if (TextUtils.isEmpty(rsp.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AppAlertDialog, getActivity(), rsp.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), rsp.errorTitle, rsp.errorMessage, R.style.AppAlertDialog);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
