/*
 * Shows a cash award's details and the bank account it is paid to. onCreateView fills the draw
 * date, lottery number, status and amount from the arguments, and each markActive sends two
 * requests, LOTTERYINFO/getLotteryAccount and RECEIPT/getActivLotteryInvoice. handleApiResult
 * tells the replies apart by source, so they may arrive in either order. The first reply fills the
 * four account views and the second rebuilds the invoice list. The action argument picks the title
 * and whether that list may show.
 */
package app.lottery;

import app.session.SessionManager2;

import app.bank.ClickDispatcher;
import app.bank.MultiTypeAdapter;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.data.RawJsonRecord;
import app.locale.AppLanguage;
import app.nav.ToolbarFragment;
import app.util2.DialogUtil;
import app.vision2.ParamBuilder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashAwardFragment extends ToolbarFragment {
    public String action;
    public String amount;
    public TextView accountNameView;
    public TextView bankNameView;
    public TextView branchNameView;
    public TextView accountNumberView;
    public String lotteryNo;
    public String statusName;
    public String target;
    public RecyclerView invoiceList;
    public MultiTypeAdapter invoiceAdapter;
    public ArrayList invoiceItems;
    public String lotteryDate;

    /**
     * Each missing argument key reads as an empty string rather than null, so the formatted texts
     * simply show an empty value.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427485, container, false);
        Bundle args = this.getArguments();
        if (args != null) {
            this.lotteryDate = args.getString("JO_KEY_LOTTERY_DATE", "");
            this.lotteryNo = args.getString("JO_KEY_LOTTERY_NO", "");
            this.amount = args.getString("JO_KEY_LOTTERY_AMT", "");
            this.statusName = args.getString("JO_KEY_LOTTERY_STATUS_NAME", "");
            this.target = args.getString("JO_KEY_TARGET", "");
            this.action = args.getString("JO_KEY_ACTION", "");
        }
        setToolbarMenuVisible(false);
        // The left button is always set with 1 here, unlike AwardDetailFragment, which passes its
        // funcId.
        setToolbarLeftButton(1, "");
        if ("do_show_awarded_cash_info".equals(this.action) || "do_show_awarded_cash_info_invoice".equals(this.action)) {
            setScreenTitle(getString(2131755430));
        } else {
            setScreenTitle(getString(2131755137));
        }
        ((TextView) view.findViewById(2131231843)).setText(String.format(getString(2131755187), this.lotteryDate));
        ((TextView) view.findViewById(2131231847)).setText(String.format(getString(2131755434), this.lotteryNo));
        ((TextView) view.findViewById(2131231849)).setText(String.format(getString(2131755435), this.statusName));
        ((TextView) view.findViewById(2131231846)).setText(String.format(getString(2131755432), this.amount));
        this.accountNameView = (TextView) view.findViewById(2131232110);
        this.bankNameView = (TextView) view.findViewById(2131232108);
        this.branchNameView = (TextView) view.findViewById(2131232107);
        this.accountNumberView = (TextView) view.findViewById(2131232106);
        Button okButton = (Button) view.findViewById(2131230836);
        // The OK button goes to ClickDispatcher with code 5, which decides what a tap does.
        okButton.setOnClickListener(new app.bank.ClickDispatcher(this, 5));
        this.invoiceList = (RecyclerView) view.findViewById(2131231641);
        // Orientation 1 is vertical; the divider takes its orientation from a second manager built
        // the same way.
        this.invoiceList.setLayoutManager(new LinearLayoutManager(null, 1, false));
        this.invoiceList.addItemDecoration(new DividerItemDecoration(requireContext(), new LinearLayoutManager(null, 1, false).getOrientation()));
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(this, requireContext());
        this.invoiceAdapter = multiTypeAdapter;
        this.invoiceList.setAdapter(multiTypeAdapter);
        return view;
    }

    /**
     * Sets the toolbar again whenever the fragment is shown, with the same title choice as
     * onCreateView.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbarMenuVisible(false);
            setToolbarLeftButton(1, "");
            if ("do_show_awarded_cash_info".equals(this.action) || "do_show_awarded_cash_info_invoice".equals(this.action)) {
                setScreenTitle(getString(2131755430));
            } else {
                setScreenTitle(getString(2131755137));
            }
        }
    }

    /**
     * Sends two independent requests, both with the loading flag set; their replies are handled
     * separately by source.
     */
    @Override
    public void markActive() {
        super.markActive();
        // If put throws, the error is printed and the account request is still sent, without
        // lotteryNo.
        JSONObject accountParams = new JSONObject();
        try {
            accountParams.put("lotteryNo", this.lotteryNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(), "LOTTERYINFO/getLotteryAccount", accountParams, true));
        runNetworkTask(AppUtils.createRequest(getActivity(), "RECEIPT/getActivLotteryInvoice", ParamBuilder.buildInvoiceParams(((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"), this.lotteryNo, AppLanguage.savedLanguage().code, this.target), true));
    }

    /**
     * Both sources handle failure the same way: a special status calls notifyHostUpdate, a
     * forbidden reply returns true at once with no dialog, and any other failure shows the error,
     * titled when a title is given. Returns false only when an exception is caught.
     */
    @Override
    public boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            if (response.source.compareToIgnoreCase("LOTTERYINFO/getLotteryAccount") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                        return true;
                    } else {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                        }
                    }
                } else {
                    // getString throws if a key is missing, so views set before it keep their new
                    // text, the rest keep the old text, and the method returns false. Example:
                    // with bankName missing, only accountName changes.
                    this.accountNameView.setText(response.body.getString("accountName"));
                    this.bankNameView.setText(response.body.getString("bankName"));
                    this.branchNameView.setText(response.body.getString("branchBankName"));
                    this.accountNumberView.setText(response.body.getString("accountNumber"));
                }
            } else if (response.source.compareToIgnoreCase("RECEIPT/getActivLotteryInvoice") == 0) {
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (response.isForbidden()) {
                        return true;
                    } else {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, 2131820549);
                        }
                    }
                } else {
                    JSONObject data = response.body;
                    // A new list replaces the old one on each successful reply, so rows from
                    // earlier loads are never kept or doubled.
                    this.invoiceItems = new ArrayList();
                    JSONArray links = data.getJSONArray("lotteryInvList");
                    if (links.length() > 0) {
                        for (int i = 0; i < links.length(); i++) {
                            JSONObject item = links.getJSONObject(i);
                            RawJsonRecord model = new RawJsonRecord(item, 0);
                            this.invoiceItems.add(model);
                        }
                    }
                    // The list shows only for the two invoice actions with at least one row.
                    // Example: do_show_audit_cash_info_invoice with 0 rows, or
                    // do_show_awarded_cash_info with 4 rows, hides it.
                    if (!"do_show_audit_cash_info_invoice".equals(this.action) && !"do_show_awarded_cash_info_invoice".equals(this.action) || this.invoiceItems.size() <= 0) {
                        this.invoiceList.setVisibility(View.GONE);
                    } else {
                        this.invoiceList.setVisibility(View.VISIBLE);
                    }
                    this.invoiceAdapter.notifyDataSetChanged();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
