/*
 * A bank-account page in a multi-page member form: on activation it fetches the bank list from
 * "LOTTERYINFO/getBank" and turns it into selectable options. The bank and branch buttons open
 * search dialogs that share one listener, and the chosen indices drive validation. validate()
 * gathers every problem into one dialog message and, only when there are none, calls
 * saveFormData() to copy the bank fields into the shared memberInfo. Fetching, picking, validating
 * and saving must happen in that order, because validate() reads bankList and the picked indices.
 */
package app.lottery.invoice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.session.SessionManager2;
import app.bank.ActionRouter;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.JsonModelBase;
import app.data.JsonWrapper;
import app.data.SelectableOption;
import app.intent.IntentUtils2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.SearchListDialog;

public class BankAccountFragment extends BaseBankFragment {

    public EditText nameEditText;
    public CustomNormalBtn bankButton;
    public CustomNormalBtn branchButton;
    public EditText accountNumberEditText;
    public EditText confirmAccountEditText;

    public SearchListDialog bankPicker;
    /**
     * -1 means no bank has been picked. validate() reports that case and never reaches
     * saveFormData(), which would fail indexing bankItems at -1.
     */
    public int selectedBankIndex = -1;
    public ArrayList bankItems = new ArrayList();

    public SearchListDialog branchPicker;
    public int selectedBranchIndex = -1;
    public ArrayList branchItems = new ArrayList();

    /**
     * Null until a successful getBank response arrives; validate() reads it only once both bank
     * and branch indices are 0 or more.
     */
    public AppHomeConfig bankList;

    /**
     * Passed to both pickers; the final constructor argument tells them apart (0 for bank, 1 for
     * branch).
     */
    public final ActionRouter pickerListener = new ActionRouter(this, 15);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The base call must run first: it loads pageStack, session and memberInfo from
        // EventBuilder, and buildButtons below reads pageStack. Its null return is ignored.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(2131427447, viewGroup, false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(2131755137));
        this.nameEditText = (EditText) inflate.findViewById(2131231069);
        this.bankButton = (CustomNormalBtn) inflate.findViewById(2131230937);
        this.bankButton.setOnClickListener(this);
        this.branchButton = (CustomNormalBtn) inflate.findViewById(2131230938);
        this.branchButton.setOnClickListener(this);
        this.accountNumberEditText = (EditText) inflate.findViewById(2131231070);
        this.confirmAccountEditText = (EditText) inflate.findViewById(2131231071);
        buildButtons((LinearLayout) inflate.findViewById(2131231328));
        // Pre-fills the account holder name with the session user's "name" value.
        String name = ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("name");
        this.nameEditText.setText(name);
        return inflate;
    }

    @Override
    public final void saveFormData() {
        // Requires both indices to be valid positions; validate() calls this only after finding no
        // problems, which includes both indices being set.
        String bankNo = ((SelectableOption) this.bankItems.get(this.selectedBankIndex)).getId();
        String branchBankNo = ((SelectableOption) this.branchItems.get(this.selectedBranchIndex)).getId();
        String accountName = this.nameEditText.getText().toString();
        String accountNumber = this.accountNumberEditText.getText().toString();
        this.memberInfo.putString("bankNo", bankNo);
        this.memberInfo.putString("branchBankNo", branchBankNo);
        this.memberInfo.putString("accountName", accountName);
        this.memberInfo.putString("accountNumber", accountNumber);
    }

    @Override
    public final boolean validate() {
        String account = this.accountNumberEditText.getText().toString();
        String confirmAccount = this.confirmAccountEditText.getText().toString();
        // Problems are collected rather than returned early, so the user sees every message at
        // once, one per line.
        StringBuilder sb = new StringBuilder();
        if (this.selectedBankIndex == -1) {
            sb.append(getString(2131755086) + "\n");
        }
        if (this.selectedBranchIndex == -1) {
            sb.append(getString(2131755085) + "\n");
        }
        // A blank account gets only the "missing" message; the mismatch check with the
        // confirmation field runs only for a non-blank account.
        if (InputTextUtils.isBlank(account)) {
            sb.append(getString(2131755088) + "\n");
        } else if (!account.equals(confirmAccount)) {
            sb.append(getString(2131755559) + "\n");
        }
        // The account number must have one of the branch's allowed lengths and,
        // when the branch lists prefixes, start with one of them.
        accountCheck:
        {
            // Falls through to the error line unless a success break leaves the block. Example:
            // accountLimit ["10","12"] and bankAccountNo ["00"]; a 12-digit "001234567890" passes,
            // while "991234567890" matches the length but no prefix. With no bank or branch
            // picked, or a null accountLimit, a non-blank account also gets this error.
            if (InputTextUtils.isNotBlank(account)) {
                int c = IntentUtils2.textLength(this.accountNumberEditText);
                int i = this.selectedBankIndex;
                if (i >= 0 && this.selectedBranchIndex >= 0) {
                    JSONArray jsonArray = this.bankList.getSlotAt(i).getBranchBank(this.selectedBranchIndex).getJsonArray("accountLimit");
                    if (jsonArray != null) {
                        for (int i2 = 0; i2 < jsonArray.length(); i2++) {
                            // Each limit entry is parsed as an int, so entries must be numeric
                            // strings; a parse failure throws out of validate().
                            if (c == Integer.parseInt(jsonArray.optString(i2, ""))) {
                                String accountNumber = this.accountNumberEditText.getText().toString();
                                int bankIndex = this.selectedBankIndex;
                                if (bankIndex >= 0 && this.selectedBranchIndex >= 0) {
                                    JSONArray prefixes = this.bankList.getSlotAt(bankIndex).getBranchBank(this.selectedBranchIndex).getJsonArray("bankAccountNo");
                                    // A branch with no prefix list accepts any account of an
                                    // allowed length.
                                    if (prefixes == null) {
                                        break accountCheck;
                                    }
                                    for (int i4 = 0; i4 < prefixes.length(); i4++) {
                                        if (accountNumber.startsWith(prefixes.optString(i4, ""))) {
                                            break accountCheck;
                                        }
                                    }
                                }
                                // Leaves only the length loop, so the error below is added: the
                                // length matched but no prefix did.
                                break;
                            }
                        }
                    }
                }
                sb.append(getString(2131755091) + "\n");
            }
        }
        // An empty builder means no check failed.
        if (sb.toString().isEmpty()) {
            saveFormData();
            return true;
        }
        DialogUtil.showOkDialog(2131820549, requireContext(), sb.toString());
        return false;
    }

    /**
     * Builds one option per bank slot, with bankNo as the id and "bankNo bankName" as the label;
     * for example "012" and "Foo" give "012 Foo".
     */
    public final ArrayList loadBankItems() {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < this.bankList.getListSize(); i++) {
            JsonModelBase slotAt = this.bankList.getSlotAt(i);
            String string = slotAt.getString("bankNo");
            arrayList.add(new SelectableOption(string, IntentUtils2.concat(slotAt.getString("bankNo"), " ", slotAt.getString("bankName"))));
        }
        return arrayList;
    }

    @Override
    public final void onClick(View view) {
        ActionRouter actionRouter;
        int id = view.getId();
        // Bank-button clicks skip this branch and go to the bank picker below; branch-button
        // clicks go to the branch picker; other ids are ignored.
        if (id != 2131230937) {
            if (id == 2131230938) {
                actionRouter = this.pickerListener;
                // The branch picker opens only when branch options exist and the bank button
                // already shows a selection.
                if (!this.branchItems.isEmpty()) {
                    // An unset index of -1 becomes 0, so the dialog starts on the first item.
                    int max2 = Math.max(this.selectedBranchIndex, 0);
                    if (!InputTextUtils.isBlank(this.bankButton.getText().toString())) {
                        SearchListDialog searchListDialog = this.branchPicker;
                        // Each dialog is created once and reused; later clicks only move its
                        // highlighted index to the current selection.
                        if (searchListDialog == null) {
                            this.branchPicker = new SearchListDialog(requireContext(), getString(2131755086), this.branchItems, max2, actionRouter, 1);
                        } else {
                            searchListDialog.selectedIndex = max2;
                        }
                        DialogUtil.showAndTrack(this.branchPicker);
                        this.branchPicker.applyTheme();
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        actionRouter = this.pickerListener;
        if (!this.bankItems.isEmpty()) {
            int max3 = Math.max(this.selectedBankIndex, 0);
            SearchListDialog searchListDialog2 = this.bankPicker;
            if (searchListDialog2 == null) {
                this.bankPicker = new SearchListDialog(requireContext(), getString(2131755086), this.bankItems, max3, actionRouter, 0);
            } else {
                searchListDialog2.selectedIndex = max3;
            }
            DialogUtil.showAndTrack(this.bankPicker);
            this.bankPicker.applyTheme();
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Requests the bank list with an empty JSON body each time the page becomes active; the
        // reply arrives in handleApiResult.
        runNetworkTask(AppUtils.createRequest(getActivity(), "LOTTERYINFO/getBank", new JSONObject(), true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse2) {
        JSONObject jSONObject;
        // The base class handles submission replies first; it returns false only when it threw.
        if (!super.handleApiResult(apiResponse2)) {
            return false;
        }
        try {
            // Replies from other sources pass through and still return true.
            if (apiResponse2.source.compareToIgnoreCase("LOTTERYINFO/getBank") == 0) {
                if (!apiResponse2.isSuccess()) {
                    // Special status asks the host to update, forbidden shows nothing, and any
                    // other failure shows a dialog, with the title when one is given.
                    if (apiResponse2.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820549, getActivity(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820549);
                        }
                    }
                } else if ((jSONObject = apiResponse2.body) != null) {
                    // Replaces both the parsed list and the option labels; the picked indices are
                    // left as they were.
                    this.bankList = new AppHomeConfig(jSONObject, 12);
                    this.bankItems = loadBankItems();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
