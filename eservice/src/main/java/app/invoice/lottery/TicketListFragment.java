/*
 * Shows one ticket type's lottery list thirty rows at a time, with previous and next buttons. The
 * type code comes from arguments ("0" when the key is absent) and is sent with each
 * RECEIPT/getActivLotteryTKList request. onClick changes pageNo before loadReceipts reads it, and
 * handleApiResult stores totalCount, which the next button checks to know whether another page
 * exists. Every activation reloads the current page.
 */
package app.invoice.lottery;

import app.nav.ThemedToolbarFragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.bank.MultiTypeAdapter;
import app.bank.OrientedLayoutManager;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.PanelJsonModel;
import app.locale.AppLanguage;
import app.util2.DialogUtil;
import app.config.AppConfig;
import app.session.SessionManager2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TicketListFragment extends ThemedToolbarFragment {

    /**
     * 1-based current page, changed in this file only by the two buttons.
     */
    public int pageNo = 1;
    /**
     * Zero until the first response, so the next button does nothing before data arrives.
     */
    public int totalCount = 0;

    public String ticketType;

    public TextView pageText;

    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public ArrayList tickets;

    public RelativeLayout listLayout;

    public ImageView emptyImage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(2131427489, container, false);

        Bundle args = getArguments();
        if (args != null) {
            // Stays null if the fragment has no arguments at all; an absent key gives "0".
            ticketType = args.getString("JO_KEY_TYPE", "0");
        }

        setToolbarLeftBackIcon(Color
                .parseColor((String) AppConfig.getInstance().primaryFontColor));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setLoadingVisible(false);
        setScreenTitle(getString(2131755264));

        TextView btnPrev = view.findViewById(2131232011);
        // Both buttons use this fragment as listener and are told apart by view id in onClick.
        btnPrev.setOnClickListener(this);

        pageText = view.findViewById(2131232072);

        TextView btnNext = view.findViewById(2131231986);
        btnNext.setOnClickListener(this);

        listLayout = view.findViewById(2131231593);

        recyclerView = view.findViewById(2131231642);
        recyclerView.setLayoutManager(new OrientedLayoutManager(1, 23));

        adapter = new MultiTypeAdapter(this, requireContext());
        recyclerView.setAdapter(adapter);

        emptyImage = view.findViewById(2131231240);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            setToolbarMenuVisible(false);
            setToolbarBackVisible(true);
        }
    }

    public final void loadReceipts() {
        // Pages hold 30 rows each; startRowNo is 1-based
        int offset = 1;
        int num = 30;

        // The loop adds one page of rows for each page before pageNo: page 3 gives 1 + 30 + 30 =
        // 61, so rows 61 to 90 are requested.
        for (int x = 1; x < this.pageNo; x++) {
            offset = offset + num;
        }

        String deviceLang = AppLanguage.savedLanguage().code;

        FragmentActivity ctx = getActivity();

        String target = (String) AppConfig.getInstance().target;
        String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
        String lotteryTKType = this.ticketType;

        JSONObject body = new JSONObject();
        // A failing put is only printed; the request still goes out with whatever fields were set.
        try {
            body.put("target", target);
            body.put("memberUuid", memberUuid);
            body.put("lotteryTKType", lotteryTKType);
            body.put("startRowNo", offset);
            body.put("returnRow", num);
            body.put("langCode", deviceLang);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.runNetworkTask(AppUtils.createRequest(ctx, "RECEIPT/getActivLotteryTKList", body, true));
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case 2131232011: {
                // Ignored on page 1, so pageNo never drops below 1.
                if (this.pageNo >= 2) {
                    this.pageNo = this.pageNo - 1;

                    loadReceipts();
                }
                break;
            }
            case 2131231986: {
                // Moves on only while rows remain beyond this page: with totalCount 61, page 2
                // gives 60 < 61 and advances to 3, while page 3 gives 90 and stays. pageNo changes
                // before the request, so it stays advanced even if the load fails.
                if (this.pageNo * 30 < this.totalCount) {
                    this.pageNo = this.pageNo + 1;

                    loadReceipts();
                }
                break;
            }
        }
    }

    @Override
    public final void markActive() {
        super.markActive();

        // Reloads whatever page pageNo holds, not page 1.
        loadReceipts();
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);

        try {
            if (response.source.compareToIgnoreCase("RECEIPT/getActivLotteryTKList") == 0) {
                if (response.isSuccess()) {
                    // A missing lotteryList key throws to the outer catch, returning false with
                    // nothing updated.
                    JSONArray list = response.body.getJSONArray("lotteryList");
                    // An empty list clears the rows and reveals the empty image. The count and
                    // page text below are still updated.
                    if (list == null || list.length() == 0) {
                        // listLayout keeps its current visibility here; only the other branch
                        // makes it visible.
                        this.tickets = new ArrayList<>();
                        this.emptyImage.setVisibility(View.VISIBLE);
                    } else {
                        this.emptyImage.setVisibility(View.GONE);
                        this.listLayout.setVisibility(View.VISIBLE);

                        this.tickets = new ArrayList<>();

                        for (int x = 0; x < list.length(); x++) {
                            JSONObject item = list.getJSONObject(x);
                            PanelJsonModel model = new PanelJsonModel(item, 0);
                            this.tickets.add(model);
                        }
                    }

                    this.totalCount = response.body.getInt("lotteryTotalCount");

                    // For example, 61 rows give ceil(2.03) = 3 pages; a total of 0 gives 0, so the
                    // label is formatted with page 1 and 0 pages.
                    int totalPage = (int) Math.ceil(this.totalCount / 30.0);

                    String pageString = String.format(getString(2131755272), this.pageNo, totalPage);

                    this.pageText.setText(pageString);

                    // Called on both the empty and the filled path.
                    this.adapter.notifyDataSetChanged();
                } else {
                    // A special status asks the host to update, a forbidden one shows nothing, and
                    // any other failure shows a dialog, with the title when one is present.
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), response.errorTitle, response.errorMessage, 2131820551);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            return false;
        }

        // Also reached for responses from other sources.
        return true;
    }
}
