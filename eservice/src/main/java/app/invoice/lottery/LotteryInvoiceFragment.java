/*
 * Shows one lottery invoice's winning status, award details and related invoices, and drives the
 * award-claim steps from its status text. markActive requests INVOICE/getLotteryInvoice, and
 * handleApiResult dispatches each response by its source path. The invoice response fills the
 * views and list and attaches an AwardClickListener to the status text; the getPendingCol and
 * checkAwardNo responses answer requests that listener sends. The listener writes lotteryDate,
 * awardAmount, awardUrl and inputDialog back into this fragment, and a checkAwardNo result sets
 * alreadyChecked and reloads the invoice.
 */
package app.invoice.lottery;

import app.nav.ToolbarFragment;

import app.invoice2.TextInputDialog;

import app.data.ApiResponse2;
import app.data.RawJsonRecord;
import app.data.StageConfig;

import app.bingo.MemberInfoFragment;

import app.checkin.ClickActionListener;

import app.util2.DialogUtil;

import app.common.util.AppUtils;

import app.bank.MultiTypeAdapter;
import app.bank.OrientedLayoutManager;

import app.locale.AppLanguage;

import app.request.InvoiceParams;

import app.session.SessionManager2;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LotteryInvoiceFragment extends ToolbarFragment {

    /**
     * Set from the BUNDLE_KEY_SOURCE argument, defaulting to an empty string; the value
     * importWinnerList switches the screen title to the already-exchanged text.
     */
    public String source;
    public String invoiceId;
    /**
     * Starts as the BUNDLE_KEY_WIN_STATUS argument and is replaced by lotteryStatus on each
     * invoice load; any value other than init reveals the award panel.
     */
    public String winStatus;
    /**
     * applyType from the last invoice response; paper disables the claim click, while online or
     * empty allows it for winning invoices.
     */
    public String applyType;
    /**
     * Award type from the response, read only when the status is not init; AwardClickListener
     * parses it to choose between the claim dialogs and the checkAwardNo request.
     */
    public String acceptAwardType;
    public String awardUrl;
    public TextInputDialog inputDialog;
    public TextView statusText;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    /**
     * Rebuilt on each successful invoice load from lotteryInvList, one record per entry.
     */
    public ArrayList<RawJsonRecord> invoices;
    public LinearLayout awardLayout;
    public TextView lotteryDateText;
    public LinearLayout awardNameLayout;
    public TextView awardNameText;
    public TextView awardDescText;
    public LinearLayout pendingLayout;
    public TextView pendingText;

    /**
     * Set after any checkAwardNo response, whether it succeeded or failed, and never cleared here;
     * once true, a winning invoice no longer gets the claim click listener.
     */
    public boolean alreadyChecked = false;

    /**
     * Written by AwardClickListener before it requests getPendingCol, and read back when that
     * response opens MemberInfoFragment.
     */
    public String lotteryDate;
    public int awardAmount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_lottery_invoice, container, false);
        setToolbarMenuVisible(false);
        Bundle arguments = getArguments();
        setToolbarLeftButton(1, "");
        if (arguments != null) {
            source = arguments.getString("BUNDLE_KEY_SOURCE", "");
            invoiceId = arguments.getString("BUNDLE_KEY_ID");
            winStatus = arguments.getString("BUNDLE_KEY_WIN_STATUS");
        }
        if ("importWinnerList".equals(source)) {
            setScreenTitle(getString(R.string.invoice_win_already_exchanged));
        } else {
            setScreenTitle(getString(R.string.invoice_win_pending));
        }

        statusText = v.findViewById(R.id.text_receipt_list_title);
        awardLayout = v.findViewById(R.id.layout_award);
        lotteryDateText = v.findViewById(R.id.text_lottery_date);
        awardNameLayout = v.findViewById(R.id.layout_award_name);
        awardNameText = v.findViewById(R.id.text_award_name);
        awardDescText = v.findViewById(R.id.text_award_desc);
        pendingText =  v.findViewById(R.id.text_pending_resule);
        pendingLayout = v.findViewById(R.id.layout_pending);

        recyclerView = v.findViewById(R.id.recyclerView_lotteryInvoice);
        recyclerView.setLayoutManager(new OrientedLayoutManager(RecyclerView.VERTICAL, 26));

        // Shows the award panel and the darker status tint from the argument before the first load
        // finishes; handleApiResult repeats this once the real status arrives.
        if (!winStatus.equals("init")) {
            statusText.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(R.color.active_dark)));
            awardLayout.setVisibility(View.VISIBLE);
        }

        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), LinearLayoutManager.VERTICAL));

        adapter = new MultiTypeAdapter(this,requireContext());
        recyclerView.setAdapter(adapter);

        return v;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //appear
            setToolbarMenuVisible(false);
            setToolbarBackVisible(true);
            if ("importWinnerList".equals(source)) {
                setScreenTitle(getString(R.string.invoice_win_already_exchanged));
            } else {
                setScreenTitle(getString(R.string.invoice_win_pending));
            }
        }else {
            setToolbarBackVisible(false);
        }
    }

    public final void loadInvoice(boolean bShowLoading){
        String uuid = SessionManager2.getInstance().userInfo.getString("sub");
        String langCode = AppLanguage.savedLanguage().code;
        // The flag is passed through to the request; markActive passes true, while the reload
        // after checkAwardNo passes false.
        runNetworkTask(AppUtils.createRequest(getActivity(),"INVOICE/getLotteryInvoice", InvoiceParams.lotteryInvoice(uuid, invoiceId, langCode),bShowLoading));
    }
    @Override
    public void markActive() {
        super.markActive();
        loadInvoice(true);
    }

    @Override
    public boolean handleApiResult(ApiResponse2 rsp) {
        super.handleApiResult(rsp);
        try {
            // Responses are told apart by their source path, compared ignoring case; each of the
            // three paths handled here updates different state.
            if (rsp.source.compareToIgnoreCase("INVOICE/getLotteryInvoice") == 0) {
                if (rsp.isSuccess()) {
                    winStatus = rsp.body.getString("lotteryStatus");
                    invoices = new ArrayList<>();
                    applyType = rsp.body.getString("applyType");
                    statusText.setText(rsp.body.getString("lotteryStatusMsg"));
                    try {
                        awardDescText.setText(rsp.body.getString("awardDesc"));
                        // awardDesc is optional: a missing key skips the rest of this block, and
                        // the description is made visible only when it is non-empty; nothing here
                        // hides it again.
                        if(!rsp.body.getString("awardDesc").isEmpty()) {
                            awardDescText.setVisibility(View.VISIBLE);
                        }
                    } catch (JSONException ignored) {}
                    // Award details are shown and the click listener reconsidered only for
                    // statuses other than init.
                    if (!winStatus.equals("init")) {
                        acceptAwardType = rsp.body.getString("acceptAwardType");
                        statusText.setBackgroundTintList(ColorStateList.valueOf(requireContext().getColor(R.color.active_dark)));
                        awardLayout.setVisibility(View.VISIBLE);
                        lotteryDateText.setText(String.format(getString(R.string.msg_activity_winning_notice_date), rsp.body.getString("lotteryDate")));
                        awardNameLayout.setVisibility(View.VISIBLE);
                        awardNameText.setText(rsp.body.getString("awardName"));
                        try {
                            pendingText.setText(rsp.body.getString("pendingResule"));
                            if(!rsp.body.getString("pendingResule").isEmpty()){
                                pendingLayout.setVisibility(View.VISIBLE);
                            }
                        }catch (JSONException ignored){}

                        // Pending non-paper invoices get the collection flow (type 0), and winning
                        // non-paper invoices get the award flow (type 1) only before any
                        // checkAwardNo result. For example, once checkAwardNo has set
                        // alreadyChecked, reloading a winning invoice reaches the final else and
                        // the listener is removed.
                        if(winStatus.equals("pending") && !"paper".equals(applyType)){
                            statusText.setOnClickListener(new AwardClickListener(this,rsp,0));
                        }else if (!"paper".equals(applyType) && !alreadyChecked && winStatus.equals("winning") && !winStatus.equals("audit")) {
                            // Any other applyType clears the listener.
                            if ("online".equals(applyType) || applyType.isEmpty()) {
                                statusText.setOnClickListener(new AwardClickListener(this,rsp,1));
                            } else {
                                statusText.setOnClickListener(null);
                            }
                        }else {
                            statusText.setOnClickListener(null);
                        }

                    }

                    // A missing lotteryInvList throws into the outer catch, so the method returns
                    // false and the adapter is not notified of the new list.
                    JSONArray invArr = rsp.body.getJSONArray("lotteryInvList");
                    if(invArr.length() > 0){
                        for(int i=0; i<invArr.length(); i++){
                            RawJsonRecord item = new RawJsonRecord(invArr.getJSONObject(i), 0);
                            invoices.add(item);
                        }
                    }
                    // Tells the adapter, which was given this fragment when it was created, to
                    // rebind after invoices was replaced.
                    adapter.notifyDataSetChanged();
                } else {
                    // A special status defers to notifyHostUpdate and a forbidden response shows
                    // nothing. Other errors show a single-message dialog when there is no title,
                    // or a titled dialog otherwise.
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
            } else if (rsp.source.compareToIgnoreCase("LOTTERYINFO/checkAwardNo") == 0) {
                if (rsp.isSuccess()) {
                    // On success the server's message is shown with a ClickActionListener bound to
                    // this fragment.
                    DialogUtil.showActivityDialog(getActivity(), rsp.errorMessage, new ClickActionListener(this,5), R.style.AppAlertDialog);
                } else {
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
                // Runs for both outcomes, so a failed check also stops the award click from being
                // offered, and the reload refreshes the status and listeners.
                alreadyChecked = true;
                loadInvoice(false);
            } else if (rsp.source.compareToIgnoreCase("LOTTERYINFO/getPendingCol") == 0) {
                if (rsp.isSuccess()) {
                    // drop the cached stage data and rebuild it from this response
                    StageConfig.getInstance();
                    StageConfig.instance = null;
                    JSONObject data = rsp.body.getJSONObject("lotteryData");
                    if (StageConfig.instance == null) {
                        StageConfig.instance = new StageConfig(data, 0);
                    }
                    ArrayList<String> arrayList = new ArrayList<>();
                    ArrayList<String> arrayList2 = new ArrayList<>();
                    JSONArray stageConditions = rsp.body.getJSONArray("pendingInvList");
                    JSONArray stages = rsp.body.getJSONArray("pendingList");
                    // Collects invoiceUid from each pendingInvList entry; an entry lacking the key
                    // is logged and skipped without ending the loop, so the list can be shorter
                    // than the array.
                    if (stageConditions != null) {
                        arrayList = new ArrayList<>();
                        for (int i = 0; i < stageConditions.length(); i++) {
                            try {
                                arrayList.add(stageConditions.getJSONObject(i).getString("invoiceUid"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    StageConfig.getInstance().stageConditions = arrayList;
                    if (stages != null) {
                        arrayList2 = new ArrayList<>();
                        // Collects pendingItem from each pendingList entry into the stages list,
                        // skipping entries that lack the key in the same way.
                        for (int i2 = 0; i2 < stages.length(); i2++) {
                            try {
                                arrayList2.add(stages.getJSONObject(i2).getString("pendingItem"));
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                    StageConfig.getInstance().stages = arrayList2;
                    String lotterNo = lotteryDate;
                    String awardNoBase = invoiceId;
                    // lotteryDate and awardAmount were stored by AwardClickListener just before it
                    // sent this request, so the values come from that click.
                    attachFragment(MemberInfoFragment.newInstance(lotterNo, awardAmount, awardNoBase));
                } else if (rsp.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!rsp.isForbidden()) {
                    if (TextUtils.isEmpty(rsp.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.AppAlertDialog, getActivity(), rsp.errorMessage);
                        return true;
                    }
                    DialogUtil.showMessageDialog(getActivity(), rsp.errorTitle, rsp.errorMessage, R.style.AppAlertDialog);
                }
            }
        } catch (Exception ex) {
            // Any JSON or view error in a handled response is logged and reported as false; every
            // other outcome returns true, including sources this fragment does not handle.
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
