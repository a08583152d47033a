/*
 * Lists lottery types as tabs over a ViewPager2, one LotteryListFragment page per type. markActive
 * requests INVOICE/getLotteryTypeList. On success, handleApiResult rebuilds lotteryTypes,
 * reattaches a TabLayoutMediator and selects the tab whose lotteryTKTypeId matches the JO_KEY_TYPE
 * argument. When the screen is shown again, the current page's list is reloaded.
 */
package app.invoice.lottery;

import app.nav.NavigationFragment;

import app.ui.faq.ActionHandler;
import com.google.android.material.tabs.TabLayoutMediator;

import app.data.ApiResponse2;
import app.data.JsonModelBase;

import app.locale.AppLanguage;

import app.common.util.AppUtils;

import app.util2.DialogUtil;

import app.data.RawJsonRecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryTypeListFragment extends NavigationFragment {

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * lotteryTKTypeId to preselect; it stays empty when no argument is given.
     */
    public String selectedType = "";

    public TicketPagerAdapter pagerAdapter;
    /**
     * Indexed by pager position; onHiddenChanged reads the entry at the current item.
     */
    public ArrayList<LotteryListFragment> fragments;
    public ArrayList<JsonModelBase> lotteryTypes;
    public TextView titleText;
    /**
     * Kept so the previous mediator can be detached before a new one is attached on each type-list
     * response.
     */
    private TabLayoutMediator tabMediator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_lottery_type_list, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedType = arguments.getString("JO_KEY_TYPE","");
        }

        fragments = new ArrayList<>();
        titleText = v.findViewById(R.id.text_receipt_list_title);
        viewPager = v.findViewById(R.id.viewpager_receiptList);
        // LotteryTypeTabsFragment builds the same PageCallbackDispatcher and TicketPagerAdapter
        // with 0 where this screen passes 1.
        viewPager.registerOnPageChangeCallback(new PageCallbackDispatcher(this, 1));
        pagerAdapter = new TicketPagerAdapter(this,this,1);
        viewPager.setAdapter(pagerAdapter);
        tabLayout = v.findViewById(R.id.tabs_receiptList);
        tabLayout.addOnTabSelectedListener(new ActionHandler(this, 5));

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
            // Needs a fragment at the current pager index; an empty or shorter list makes get
            // throw IndexOutOfBoundsException.
            LotteryListFragment frag = fragments.get(selTabIndex);
            frag.loadLotteryList();
        }
    }

    @Override
    public void markActive() {
        super.markActive();
        String lang = AppLanguage.savedLanguage().code;
        JSONObject joParam = new JSONObject();
        try {
            // Only the language code is sent with this request.
            joParam.put("langCode", lang);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(),"INVOICE/getLotteryTypeList", joParam,true));
    }

    @Override
    public boolean handleApiResult(ApiResponse2 rsp) {
        super.handleApiResult(rsp);
        try {
            if (rsp.source.compareToIgnoreCase("INVOICE/getLotteryTypeList") == 0) {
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
                } else {
                    lotteryTypes = new ArrayList<>();
                    int selected = -1;
                    JSONArray list = rsp.body.getJSONArray("list");
                    for(int i=0; i<list.length(); i++){
                        JsonModelBase item = new RawJsonRecord(list.getJSONObject(i), 0);
                        lotteryTypes.add(item);
                        // If several types match, the last matching index wins; with no match,
                        // selected stays -1 and the current page is kept.
                        if(selectedType.equals(item.getString("lotteryTKTypeId"))){
                            selected = i;
                        }
                    }

                    if (tabMediator != null) {
                        // Detaching first removes the old mediator's listeners from the shared
                        // TabLayout and ViewPager2 before the new one attaches.
                        tabMediator.detach();
                    }
                    tabMediator = new TabLayoutMediator(tabLayout, viewPager, new ActionCallback(this,0));
                    tabMediator.attach();

                    if(selected > -1)
                        viewPager.setCurrentItem(selected);
                    // Tells the pager adapter its data changed after the type list was replaced.
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
