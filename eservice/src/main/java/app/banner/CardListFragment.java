/*
 * Shows the signed-in member's citizen cards in a swipeable pager, with a three-column grid of
 * actions for the card on screen. onCreateView builds the pager, its dot indicator and an empty
 * grid, then requests "MEMBER/getCitizenCards" with the member uuid and language. handleApiResult
 * wraps a successful body in an AppHomeConfig, installs a CardPagerAdapter over it and shows the
 * actions for card 0. A PageListener of kind 0 then calls showCardActions on every page change.
 * Each call rebuilds the one shared items list from that card's flags.
 */
package app.banner;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.eservice.components.CardViewPager;

import java.util.ArrayList;

import org.json.JSONObject;

import app.bank.MultiTypeAdapter;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.home.cards.CardPagerAdapter;
import app.home.cards.MenuEntry;
import app.locale.AppLanguage;
import app.nav.ToolbarFragment;
import app.session.SessionManager2;
import app.util2.DialogUtil;

public class CardListFragment extends ToolbarFragment {

    public CardViewPager cardPager;
    public RecyclerView cardList;

    public AppHomeConfig cards;
    /**
     * This one list is reused by every showCardActions call, which clears and refills it. After
     * the first call the grid adapter's data points at this same object.
     */
    public final ArrayList items = new ArrayList();
    public MultiTypeAdapter adapter;

    /**
     * Written by PageListener kind 0 on each page selection; nothing in this class reads it.
     */
    public int selectedIndex = 0;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.fragment_card_list, container, false);

        this.setToolbarLogoVisible(false);
        this.setScreenTitle(this.getString(R.string.citizen_card));

        // Screen Components
        this.cardPager = view.findViewById(R.id.card_pager);
        // Kind 0 makes each page selection update selectedIndex and rebuild the action grid for
        // that card.
        this.cardPager.addOnPageChangeListener(new PageListener(this, 0));

        final TabLayout pagerIndicator = view.findViewById(R.id.tab_dots);
        // The dots follow the pager's pages and selection through setupWithViewPager.
        pagerIndicator.setupWithViewPager(this.cardPager);

        final GridLayoutManager layoutMan = new GridLayoutManager(getContext(), 3);
        final Context context = this.getContext();
        adapter = new MultiTypeAdapter();
        // The grid starts with an empty list, so no actions show until the cards response arrives.
        adapter.data = new ArrayList();
        adapter.inflater = LayoutInflater.from(context);

        this.cardList = view.findViewById(R.id.list_view);
        this.cardList.setAdapter(adapter);
        this.cardList.setLayoutManager(layoutMan);

        final FragmentActivity activity = this.getActivity();
        final JSONObject param = new JSONObject();
        try {
            // The member id is the "sub" value of the session user info. If a put throws, the
            // error is only printed and the request is still sent with whatever fields were added.
            param.put("memberUuid", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
            param.put("langCode", AppLanguage.savedLanguage().code);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The reply comes back through handleApiResult, which matches it by this same path.
        this.runNetworkTask(AppUtils.createRequest(activity, "MEMBER/getCitizenCards", param, true));

        return view;
    }

    @Override
    public final void onHiddenChanged(final boolean isHidden) {
        super.onHiddenChanged(isHidden);
        // Each time the fragment becomes visible again it re-applies its toolbar state: logo and
        // menu hidden, left button set with -1 and null, and the card title.
        if (!isHidden) {
            this.setToolbarLogoVisible(false);
            this.setToolbarMenuVisible(false);
            this.setToolbarLeftButton(-1, null);
            this.setScreenTitle(this.getString(R.string.citizen_card));
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // Card menu item management
    ////////////////////////////////////////////////////////////////////////////////////

    public final void showCardActions(final int index) {

        // Clearing first drops the previous card's entries, so the grid never mixes two cards.
        this.items.clear();
        // Requires cards to be loaded and index to be within its cells, so this runs only after a
        // successful response.
        final JsonModelBase card = this.cards.getCellAt(index);

        // An entry is added only when its flag is exactly the string "1"; any other value leaves
        // it out. Entries always go in the order info, code, action. For example, a card with
        // qrcodeFlag "1" and functionUrlFlag "1" shows two entries: code, then action.
        final String infoFlag = card.getString("cardInfoFlag");
        if ("1".equals(infoFlag)) {
            final String iconUrl = card.getString("cardInfoIconUrl");
            final String iconTitle = card.getString("cardInfoIconTitle");
            this.items.add(new MenuEntry(iconUrl, iconTitle, new CardAction(this, E_ACTION_INFO)));
        }

        // Either the QR flag or the barcode flag is enough, and both together still give a single
        // code entry.
        if ("1".equals(card.getString("qrcodeFlag")) || "1".equals(card.getString("barcodeFlag"))) {
            final String iconUrl = card.getString("passcodeUrl");
            final String iconTitle = card.getString("passcodeIconTitle");
            this.items.add(new MenuEntry(iconUrl, iconTitle, new CardAction(this, E_ACTION_CODE)));
        }

        final String actionFlag = card.getString("functionUrlFlag");
        if ("1".equals(actionFlag)) {
            final String iconUrl = card.getString("functionIconUrl");
            final String iconTitle = card.getString("functionIconTitle");
            this.items.add(new MenuEntry(iconUrl, iconTitle, new CardAction(this, E_ACTION_ACTION)));
        }

        // Assigning the same items list again is harmless; notifyDataSetChanged redraws the grid
        // from its new contents.
        this.adapter.data = this.items;
        this.adapter.notifyDataSetChanged();
    }

    ////////////////////////////////////////////////////////////////////////////////////
    // API Result
    ////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final boolean handleApiResult(final ApiResponse2 r) {
        super.handleApiResult(r);
        try {
            // compareToIgnoreCase returning 0 means the source path matches regardless of case.
            // Responses from other sources skip every branch and still return true.
            final int constGetOfferListApi = r.source.compareToIgnoreCase("MEMBER/getCitizenCards");
            if (constGetOfferListApi == 0) {
                if (r.isSuccess()) {
                    // Each successful response replaces the whole card set.
                    this.cards = new AppHomeConfig(r.body, 14);
                    final Context context = this.getContext();
                    final AppHomeConfig configuration = this.cards;
                    final CardPagerAdapter adapter = new CardPagerAdapter();
                    // The pager adapter gets an inflater obtained from the context's
                    // LAYOUT_INFLATER_SERVICE.
                    adapter.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    adapter.cards = configuration;
                    this.cardPager.setAdapter(adapter);
                    // ViewPager page margins are in pixels, so this is a 40 px gap between cards.
                    this.cardPager.setPageMargin(40);
                    // Shows the actions for the first card, which is the page the new adapter
                    // opens on.
                    this.showCardActions(0);
                } else if (r.isSpecialStatus()) {
                    // A special status is passed up to the host instead of being shown here.
                    this.notifyHostUpdate();
                } else if (r.isForbidden()) {
                    // do nothing
                } else {
                    // When the error has no title, a plain OK dialog shows only the message;
                    // otherwise both title and message are shown.
                    if (TextUtils.isEmpty(r.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.DialogTheme, this.getActivity(), r.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(this.getActivity(), r.errorTitle, r.errorMessage, R.style.DialogTheme);
                    }
                }
            }
            // Returns true for every result handled without an exception; false only when an
            // exception escaped the handling.
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * These ids are stored in CardAction.index and match the grid order: info, code, action.
     */
    private static final int E_ACTION_INFO = 0;
    private static final int E_ACTION_CODE = 1;
    private static final int E_ACTION_ACTION = 2;
}
