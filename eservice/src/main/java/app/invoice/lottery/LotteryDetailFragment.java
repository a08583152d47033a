/*
 * Shows one lottery's status, award details and the invoices tied to it, driven by three requests
 * whose responses handleApiResult tells apart by source. Each activation sends
 * INVOICE/getLotteryInvoice; its response fills the views, rebuilds the invoice list and sets a
 * LotteryActionListener on the status text. That listener reads and writes this fragment's public
 * fields and sends LOTTERYINFO/getPendingCol or LOTTERYINFO/checkAwardNo. A check response marks
 * the award checked and reloads quietly; a pending-collection response rebuilds the StageConfig
 * singleton and opens MemberInfoFragment.
 */
package app.invoice.lottery;

import app.nav.ThemedToolbarFragment;
import app.invoice2.TextInputDialog;
import app.bank.DialogActionListener;
import app.bank.MultiTypeAdapter;
import app.bank.OrientedLayoutManager;
import app.bingo.MemberInfoFragment;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.RawJsonRecord;
import app.data.StageConfig;
import app.locale.AppLanguage;
import app.util2.DialogUtil;
import app.config.AppConfig;
import app.request.InvoiceParams;
import app.session.SessionManager2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryDetailFragment extends ThemedToolbarFragment {

    public TextView statusText;

    public LinearLayout winLayout;
    public TextView dateText;

    public LinearLayout awardLayout;
    public TextView awardText;
    public TextView awardDescText;

    public LinearLayout pendingLayout;
    public TextView pendingResultText;

    public RecyclerView invoiceRecycler;
    public MultiTypeAdapter adapter;
    /**
     * Replaced by a new list on each successful invoice load, one RawJsonRecord per lotteryInvList
     * entry.
     */
    public ArrayList invoices;

    public String lotteryId;
    /**
     * Starts from the arguments, then is overwritten by lotteryStatus on each successful load;
     * compared with "init", "pending", "winning" and "audit".
     */
    public String winStatus;

    /**
     * Read when choosing the status-text click action: "paper" never gets one, while "online" or
     * an empty value may get action 1.
     */
    public String applyType;
    /**
     * Set after any checkAwardNo response, success or failure, and never cleared in this file;
     * once true, a non-pending status text gets no click action.
     */
    public boolean awardChecked = false;


    /**
     * Refreshed from the response only when winStatus is not "init"; LotteryActionListener parses
     * it to choose the award path.
     */
    public String acceptAwardType;
    /**
     * lotteryDate and awardAmount are written by LotteryActionListener action 0 and read when
     * opening MemberInfoFragment.
     */
    public int awardAmount;
    public String lotteryDate;
    public String awardUrl;

    /**
     * Holds the TextInputDialog the listener opens for award category 1.
     */
    public TextInputDialog pendingTask;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(2131427528, container, false);

        Bundle args = getArguments();
        // Without arguments winStatus stays null and the equals call below throws, so the fragment
        // needs JO_KEY_WIN_STATUS in its arguments.
        if (args != null) {
            lotteryId = args.getString("JO_KEY_ID");
            winStatus = args.getString("JO_KEY_WIN_STATUS");
        }

        setToolbarLeftBackIcon(Color
                .parseColor((String) AppConfig.getInstance().primaryFontColor));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);
        setScreenTitle(getString(2131755666));


        statusText = view.findViewById(2131231976);

        winLayout = view.findViewById(2131231307);
        dateText = view.findViewById(2131231843);

        awardLayout = view.findViewById(2131231308);
        awardText = view.findViewById(2131231844);
        awardDescText = view.findViewById(2131231887);

        pendingResultText = view.findViewById(2131232035);
        pendingLayout = view.findViewById(2131231356);

        invoiceRecycler = view.findViewById(2131231641);

        invoiceRecycler.setLayoutManager(new OrientedLayoutManager(1, 24));

        // Any status other than "init" gets the highlighted status style and the win layout before
        // data arrives; handleApiResult applies the same style after loading.
        if (!this.winStatus.equals("init")) {
            statusText.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(2131034275)));
            statusText.setTextColor(Color.WHITE);
            winLayout.setVisibility(View.VISIBLE);
        }


        Context ctx = requireContext();
        // Built only to read VERTICAL for the divider; the recycler keeps the
        // OrientedLayoutManager set above.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false);
        invoiceRecycler.addItemDecoration(new DividerItemDecoration(ctx, linearLayoutManager.getOrientation()));

        adapter = new MultiTypeAdapter(this, requireContext());
        invoiceRecycler.setAdapter(adapter);

        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing the fragment again reapplies toolbar menu, back button and title; hiding only
        // removes the back button.
        if (!hidden) {
            setToolbarMenuVisible(false);
            setToolbarBackVisible(true);
            setScreenTitle(getString(2131755666));
        } else {
            setToolbarBackVisible(false);
        }
    }

    /**
     * Asks for this lottery's invoices with the member's "sub", lotteryId and the saved language
     * code; in this file showLoading is false only for the reload after an award check.
     */
    public final void loadInvoices(boolean showLoading) {
        String deviceLang = AppLanguage.savedLanguage().code;

        FragmentActivity ctx = getActivity();
        String sub = SessionManager2.getInstance().userInfo.getString("sub");

        this.runNetworkTask(AppUtils.createRequest(ctx, "INVOICE/getLotteryInvoice", InvoiceParams.lotteryInvoice(sub, this.lotteryId, deviceLang), showLoading));
    }

    @Override
    public final void markActive() {
        super.markActive();

        // Every activation reloads the invoices, showing the loading indicator.
        loadInvoices(true);
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        // Sources are compared ignoring case; responses from other sources fall through and still
        // return true, while any exception during handling is printed and returns false, possibly
        // after some views were already updated.
        super.handleApiResult(response);

        try {
            if (response.source.compareToIgnoreCase("INVOICE/getLotteryInvoice") == 0) {
                if (response.isSuccess()) {
                    // Overwritten before the "init" check below, so the checks use the status from
                    // this response.
                    winStatus = response.body.getString("lotteryStatus");

                    invoices = new ArrayList();

                    applyType = response.body.getString("applyType");

                    statusText.setText(response.body.getString("lotteryStatusMsg"));

                    // awardDesc is optional: a missing key is ignored, and an empty value leaves
                    // the view's visibility unchanged instead of hiding it.
                    try {
                        awardDescText.setText(response.body.getString("awardDesc"));

                        if (!response.body.getString("awardDesc").isEmpty()) {
                            awardDescText.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException ex) {

                    }

                    if (!this.winStatus.equals("init")) {
                        // Only refreshed for non-"init" statuses, so an "init" response keeps
                        // whatever value was stored before.
                        acceptAwardType = response.body.getString("acceptAwardType");
                        statusText.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(2131034275)));
                        statusText.setTextColor(Color.WHITE);
                        winLayout.setVisibility(View.VISIBLE);

                        dateText.setText(String.format(getString(2131755433), response.body.getString("lotteryDate")));
                        awardLayout.setVisibility(View.VISIBLE);

                        awardText.setText(response.body.getString("awardName"));

                        try {
                            // pendingResule is read as spelled and is optional like awardDesc;
                            // only a non-empty value reveals pendingLayout.
                            pendingResultText.setText(response.body.getString("pendingResule"));

                            if (!response.body.getString("pendingResule").isEmpty()) {
                                pendingLayout.setVisibility(View.VISIBLE);
                            }
                        } catch (JSONException ex) {

                        }

                        // Checked in order: pending (not paper) gets action 0. Paper, already
                        // checked, or not winning gets no listener. Winning with "online" or an
                        // empty applyType gets action 1. Any other applyType clears the listener.
                        if (this.winStatus.equals("pending") && !"paper".equals(applyType)) {
                            statusText.setOnClickListener(new LotteryActionListener(this, response, 0));
                        } else if ("paper".equals(applyType) || this.awardChecked || !this.winStatus.equals("winning") || this.winStatus.equals("audit")) {
                            statusText.setOnClickListener(null);
                        } else if ("online".equals(applyType) || applyType.isEmpty()) {
                            // For example, status "winning", applyType "online" and awardChecked
                            // false give action 1; after the award check reloads the same data,
                            // the listener is cleared instead.
                            statusText.setOnClickListener(new LotteryActionListener(this, response, 1));

                        } else {
                            statusText.setOnClickListener(null);
                        }
                    }

                    // A missing lotteryInvList throws to the outer catch after the views above
                    // have already changed.
                    JSONArray list = response.body.getJSONArray("lotteryInvList");

                    if (list.length() > 0) {
                        for (int x = 0; x < list.length(); x++) {
                            JSONObject item = list.getJSONObject(x);

                            RawJsonRecord model = new RawJsonRecord(item, 0);
                            invoices.add(model);
                        }
                    }

                    adapter.notifyDataSetChanged();
                } else {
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
            } else if (response.source.compareToIgnoreCase("LOTTERYINFO/checkAwardNo") == 0) {
                if (response.isSuccess()) {
                    // On success the response's errorMessage field supplies the dialog text.
                    DialogActionListener listener = new DialogActionListener(this, 9);
                    DialogUtil.showActivityDialog(this.getActivity(), response.errorMessage, listener, 2131820551);
                } else {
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

                // Set whatever the outcome, then reloaded without the loading indicator so the
                // status text picks up the checked state.
                this.awardChecked = true;

                loadInvoices(false);
            } else if (response.source.compareToIgnoreCase("LOTTERYINFO/getPendingCol") == 0) {
                if (response.isSuccess()) {
                    StageConfig.getInstance();
                    // Clearing the instance after getInstance makes the null check below create a
                    // new StageConfig from this response's lotteryData, discarding any earlier
                    // one.
                    StageConfig.instance = null;

                    JSONObject lotteryData = response.body.getJSONObject("lotteryData");
                    if (StageConfig.instance == null) {
                        StageConfig.instance = new StageConfig(lotteryData, 0);
                    }

                    ArrayList conditions = new ArrayList();
                    ArrayList stages = new ArrayList();

                    // getJSONArray throws on a missing key, sending the whole response to the
                    // outer catch.
                    JSONArray pendingInvList = response.body.getJSONArray("pendingInvList");
                    JSONArray pendingList = response.body.getJSONArray("pendingList");

                    if (pendingInvList != null) {
                        conditions = new ArrayList();
                        for (int x = 0; x < pendingInvList.length(); x++) {
                            try {
                                // An entry without invoiceUid is logged and skipped; the remaining
                                // entries still go in, in order.
                                JSONObject item = pendingInvList.getJSONObject(x);
                                String invoiceUid = item.getString("invoiceUid");
                                conditions.add(invoiceUid);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Replaces the singleton's previous list, even when the new one is empty;
                    // stages below is handled the same way.
                    StageConfig.getInstance().stageConditions = conditions;

                    if (pendingList != null) {
                        stages = new ArrayList();
                        for (int x = 0; x < pendingList.length(); x++) {
                            try {
                                JSONObject item = pendingList.getJSONObject(x);
                                String pendingItem = item.getString("pendingItem");
                                stages.add(pendingItem);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    StageConfig.getInstance().stages = stages;


                    // Uses the date and amount that LotteryActionListener stored before sending
                    // this request.
                    MemberInfoFragment f = MemberInfoFragment.newInstance(this.lotteryDate, this.awardAmount, this.lotteryId);
                    this.attachFragment(f);
                } else {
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

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();

            return false;
        }
    }
}
