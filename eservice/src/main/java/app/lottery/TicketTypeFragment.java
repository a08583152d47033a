/*
 * Shows two ticket-type tabs over a ViewPager2. onCreateView sets the toolbar and a tab-selection
 * listener. Each markActive rebuilds the two fixed types in ticketTypes, then swaps in a new page
 * callback, pager adapter and tab mediator. The mediator is attached last, after the pager has its
 * adapter.
 */
package app.lottery;

import app.invoice.lottery.ActionCallback;
import app.invoice.lottery.PageCallbackDispatcher;
import app.invoice.lottery.TicketPagerAdapter;
import app.nav.ToolbarFragment;
import app.ui.faq.ActionHandler;
import com.google.android.material.tabs.TabLayoutMediator;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONObject;

import app.ticket.TicketItem;

public class TicketTypeFragment extends ToolbarFragment {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public final ArrayList tabTitles = new ArrayList();
    public final ArrayList ticketTypes = new ArrayList();
    private PageCallbackDispatcher pageCallback;
    private TabLayoutMediator tabMediator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427483, container, false);
        setToolbarLeftButton(-1, "");
        setScreenTitle(getString(2131756086));
        this.viewPager = (ViewPager2) view.findViewById(2131232141);
        TabLayout tabLayout = (TabLayout) view.findViewById(2131231792);
        this.tabLayout = tabLayout;
        tabLayout.addOnTabSelectedListener(new ActionHandler(this, 6));
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbarLeftButton(-1, "");
            setScreenTitle(getString(2131756086));
        }
    }

    @Override
    public void markActive() {
        super.markActive();
        // Cleared first so repeated activations keep exactly two entries, type 0 at index 0 and
        // type 1 at index 1.
        this.ticketTypes.clear();
        try {
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    JSONObject json = new JSONObject();
                    json.put("lotteryTKTypeId", "0");
                    json.put("lotteryTKTypeName", getString(2131755443));
                    json.put("showFormula", "N");
                    this.ticketTypes.add(new TicketItem(json, 0));
                } else if (i == 1) {
                    JSONObject json2 = new JSONObject();
                    json2.put("lotteryTKTypeId", "1");
                    json2.put("lotteryTKTypeName", getString(2131755442));
                    json2.put("showFormula", "N");
                    this.ticketTypes.add(new TicketItem(json2, 0));
                }
            }
            // The previous callback is removed before a new one is registered; otherwise each
            // activation would add another callback and every page change would be handled several
            // times.
            if (this.pageCallback != null) {
                this.viewPager.unregisterOnPageChangeCallback(this.pageCallback);
            }
            this.pageCallback = new PageCallbackDispatcher(this, 2);
            this.viewPager.registerOnPageChangeCallback(this.pageCallback);
            TicketPagerAdapter pagerAdapter = new TicketPagerAdapter(this, this, 2);
            this.viewPager.setAdapter(pagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only one mediator links the tabs and the pager at a time, because the old one is
        // detached before the new one attaches. TabLayoutMediator.attach throws
        // IllegalStateException if the pager has no adapter, so this must follow setAdapter.
        if (this.tabMediator != null) {
            this.tabMediator.detach();
        }
        this.tabMediator = new TabLayoutMediator(this.tabLayout, this.viewPager, new ActionCallback(this, 1));
        this.tabMediator.attach();
    }
}
