/*
 * Collects the bank account that later steps use, then moves on to the passbook page. When the
 * fragment becomes active it requests "LOTTERYINFO/getBank". handleApiResult turns the reply into
 * bankList and a parallel branchLists. The bank and branch buttons open SearchListDialog pickers,
 * and their BankSelectListener callbacks write the chosen indices and the branch's account rules
 * back into this fragment's public fields. Next checks those fields and the account inputs, stores
 * bankNo, branchBankNo and accountNumber in StageConfig, and opens a confirm dialog. When
 * CertifiedFileFragment.sCertifiedEnabled is set, the inputs are locked and prefilled from
 * StageConfig, and Next goes straight to the passbook page.
 */
package app.bank;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;

import java.util.ArrayList;

import org.json.JSONObject;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;
import app.data.SelectableOption;
import app.data.StageConfig;
import app.nav.ToolbarFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.SearchListDialog;

public class BankAccountFragment extends ToolbarFragment {
    /**
     * SelectableOption entries, one per bank, in reply order and index-aligned with branchLists.
     * Stays null until a getBank reply succeeds.
     */
    public ArrayList bankList;
    public CustomNormalBtn bankButton;
    public SearchListDialog bankPicker;
    /**
     * -1 means no bank is chosen yet; the bank-picker callback sets it to the picked position in
     * bankList.
     */
    public int selectedBankIndex = -1;
    /**
     * Each element is the list of branch options for the bank at the same index in bankList; a
     * bank with no branches gets a single blank option.
     */
    public ArrayList branchLists;
    public CustomNormalBtn branchButton;
    public SearchListDialog branchPicker;
    /**
     * -1 means no branch is chosen; it is reset to -1 whenever a different bank is picked.
     */
    public int selectedBranchIndex = -1;
    public StageConfig userSettings;
    /**
     * Account lengths as decimal strings, taken from the chosen branch's accountLimit. When empty,
     * any length passes.
     */
    public final ArrayList allowedLengths = new ArrayList();
    /**
     * Refilled from the branch's bankAccountNo. When non-empty, Next accepts the account only if
     * it starts with one of these strings.
     */
    public final ArrayList excludedPrefixes = new ArrayList();
    public EditText accountInput;
    public EditText accountConfirmInput;
    public EditText nameInput;
    public TextView accountLabel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        super.onCreateView(inflater, group, savedInstanceState);
        View root = inflater.inflate(R.layout.fm_bank_info, group, false);
        setToolbarLogoVisible(false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.bank_info_title));
        userSettings = StageConfig.getInstance();
        nameInput = (EditText) root.findViewById(R.id.tvName);
        nameInput.setText(userSettings.getString("name"));
        accountLabel = (TextView) root.findViewById(R.id.tvAccount);
        accountInput = (EditText) root.findViewById(R.id.etAccount);
        accountConfirmInput = (EditText) root.findViewById(R.id.etAccountConfirm);
        bankButton = (CustomNormalBtn) root.findViewById(R.id.btnBankName);
        branchButton = (CustomNormalBtn) root.findViewById(R.id.btnBranch);
        // Certified mode: the account and both pickers are locked and get no click listeners, the
        // confirm field and its label are hidden, and the bank and branch labels are filled in
        // later by handleApiResult.
        if (CertifiedFileFragment.sCertifiedEnabled) {
            accountInput.setEnabled(false);
            accountInput.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.colorBgGray)));
            bankButton.setEnabled(false);
            bankButton.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.colorBgGray)));
            branchButton.setEnabled(false);
            branchButton.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.colorBgGray)));
            accountInput.setText(userSettings.getString("accountNumber"));
            accountConfirmInput.setText(userSettings.getString("accountNumber"));
            accountConfirmInput.setVisibility(View.GONE);
            accountLabel.setVisibility(View.GONE);
        } else {
            bankButton.setOnClickListener(this);
            branchButton.setOnClickListener(this);
        }
        Button nextButton = (Button) root.findViewById(R.id.btnNext);
        Button cancelButton = (Button) root.findViewById(R.id.btnCancel);
        nextButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return root;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setToolbarBackVisible(true);
            setScreenTitle(getString(R.string.bank_info_title));
            setToolbarMenuVisible(false);
            setToolbarLogoVisible(false);
        } else {
            setToolbarBackVisible(false);
        }
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btnBankName:
                // A negative index (nothing chosen yet) is shown as 0, so the first entry is
                // highlighted.
                int showBankIndex = selectedBankIndex;
                if (showBankIndex < 0) {
                    showBankIndex = 0;
                }
                // Until a getBank reply has filled the list, the click does nothing.
                if (bankList == null) {
                    break;
                }
                SearchListDialog bankDialog = bankPicker;
                // The picker is built once per bank load and then reused with an updated highlight. bankList is
                // only filled by a successful getBank response.
                if (bankDialog == null) {
                    Context context = getContext();
                    ArrayList list = bankList;
                    bankPicker = new SearchListDialog(context, getString(R.string.select_bank), list, showBankIndex, new BankSelectListener(this, 1), 1);
                } else {
                    bankDialog.selectedIndex = showBankIndex;
                }
                DialogUtil.showAndTrack(bankPicker);
                break;
            case R.id.btnBranch:
                // The branch picker opens only after a bank is chosen, because the branch list
                // comes from branchLists at that bank's index.
                if (selectedBankIndex != -1) {
                    int showBranchIndex = selectedBranchIndex;
                    if (showBranchIndex < 0) {
                        showBranchIndex = 0;
                    }
                    SearchListDialog branchDialog = branchPicker;
                    // An empty branch button means a bank was just picked (the bank callback
                    // clears it), so the picker is rebuilt from the new bank's branches instead of
                    // reusing the old ones.
                    if (branchButton.getText().toString().isEmpty() || branchDialog == null) {
                        ArrayList branchList = (ArrayList) branchLists.get(selectedBankIndex);
                        Context context2 = getContext();
                        branchPicker = new SearchListDialog(context2, getString(R.string.select_branch_bank), branchList, showBranchIndex, new BankSelectListener(this, 0), 2);
                    } else {
                        branchDialog.selectedIndex = showBranchIndex;
                    }
                    DialogUtil.showAndTrack(branchPicker);
                }
                break;
            case R.id.btnCancel:
                hideHostLoading();
                break;
            case R.id.btnNext:
                StringBuilder errorBuilder = new StringBuilder();
                // In certified mode no check runs, so the error text stays empty and Next goes
                // straight to the passbook page.
                if (!CertifiedFileFragment.sCertifiedEnabled) {
                    if (selectedBankIndex == -1) {
                        errorBuilder.append(getString(R.string.select_bank) + "\n");
                    }
                    if (selectedBranchIndex == -1) {
                        errorBuilder.append(getString(R.string.select_branch) + "\n");
                    }
                    String accountStr = accountInput.getText().toString();
                    String accountConfirmStr = accountConfirmInput.getText().toString();
                    // A blank account gives only the empty-account message; the mismatch message
                    // appears only when something was typed.
                    if (InputTextUtils.isBlank(accountStr)) {
                        errorBuilder.append(getString(R.string.msg_empty_bank_account) + "\n");
                    } else if (!accountStr.equals(accountConfirmStr)) {
                        errorBuilder.append(getString(R.string.digit_not_match) + "\n");
                    }
                    if (InputTextUtils.isNotBlank(accountStr)) {
                        ArrayList srcLengths = allowedLengths;
                        // Compares the typed length, as text, with the allowed list. Example:
                        // allowedLengths ["12","14"] and a 14-digit entry gives "14", which
                        // passes; a 13-digit entry fails.
                        boolean lengthValid = srcLengths.size() > 0 ? srcLengths.contains(Integer.toString(accountInput.length())) : true;
                        ArrayList srcExcluded = excludedPrefixes;
                        boolean prefixValid = true;
                        // Example: excludedPrefixes ["00"]: "0012345" passes and "1234567" fails.
                        // A failed length check and a failed prefix check give the same single
                        // message.
                        if (srcExcluded.size() > 0) {
                            prefixValid = false;
                            for (String prefix : (ArrayList<String>) srcExcluded) {
                                if (accountStr.startsWith(prefix)) {
                                    prefixValid = true;
                                    break;
                                }
                            }
                        }
                        if (!lengthValid || !prefixValid) {
                            errorBuilder.append(getString(R.string.digit_not_correct) + "\n");
                        }
                    }
                }
                // All messages are gathered first, one per line, and shown together in a single OK
                // dialog.
                String finalError = errorBuilder.toString();
                if (finalError.isEmpty()) {
                    if (!CertifiedFileFragment.sCertifiedEnabled) {
                        // Both indices are known to be set here, because an unset one would have
                        // added an error. The branch index refers to the list of the selected
                        // bank.
                        ArrayList bankList = this.bankList;
                        int bankIdx = selectedBankIndex;
                        SelectableOption selectedBank = (SelectableOption) bankList.get(bankIdx);
                        ArrayList branchList = (ArrayList) branchLists.get(bankIdx);
                        int branchIdx = selectedBranchIndex;
                        SelectableOption selectedBranch = (SelectableOption) branchList.get(branchIdx);
                        StageConfig settings = userSettings;
                        // The choices are written to StageConfig before the confirm dialog is
                        // shown.
                        settings.putString("bankNo", selectedBank.getId());
                        settings.putString("branchBankNo", selectedBranch.getId());
                        settings.putString("accountNumber", accountInput.getText().toString());
                        Context dialogContext = getContext();
                        String holderName = nameInput.getText().toString();
                        String accountNumber = accountInput.getText().toString();
                        String bankName = selectedBank.getName();
                        String branchName = selectedBranch.getName();
                        // Mode 2: confirming in the dialog opens the passbook page.
                        BankSelectListener confirmListener = new BankSelectListener(this, 2);
                        SearchDialog confirmDialog = new SearchDialog(dialogContext, 0);
                        confirmDialog.holderName = holderName;
                        confirmDialog.accountNumber = accountNumber;
                        confirmDialog.bankName = bankName;
                        confirmDialog.branchName = branchName;
                        confirmDialog.listener = confirmListener;
                        DialogUtil.trackDialogSized(confirmDialog);
                    } else {
                        showPageByTag(PassbookFragment.class.getName());
                    }
                } else {
                    DialogUtil.showOkDialog(R.style.Dialog_title, getContext(), finalError);
                }
                break;
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        // A fresh getBank request with an empty JSON body is sent each time the fragment is marked
        // active; the reply comes back through handleApiResult.
        runNetworkTask(AppUtils.createRequest(requireContext(), "LOTTERYINFO/getBank", new JSONObject(), true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 result) {
        super.handleApiResult(result);
        try {
            // Only getBank replies are handled here; replies from other sources skip this block
            // and still return true.
            if (result.source.compareToIgnoreCase("LOTTERYINFO/getBank") == 0) {
                if (!result.isSuccess()) {
                    // On failure, a special status notifies the host, a forbidden reply shows
                    // nothing, and any other error shows a dialog, with a title if the reply has
                    // one.
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        if (!TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showMessageDialog(requireContext(), result.errorTitle, result.errorMessage, R.style.Dialog_title);
                        } else {
                            DialogUtil.showOkDialog(R.style.Dialog_title, requireContext(), result.errorMessage);
                        }
                    }
                } else {
                    // The lists and the bank picker are rebuilt from each successful reply, so the
                    // next bank click makes a new picker from the fresh data. The selection
                    // indices are not reset here.
                    bankList = new ArrayList();
                    branchLists = new ArrayList();
                    bankPicker = null;
                    JSONObject responseBody = result.body;
                    if (responseBody != null) {
                        AppHomeConfig modelConfig = new AppHomeConfig(responseBody, 12);
                        int bankCount = modelConfig.getListSize();
                        for (int ix = 0; ix < bankCount; ix++) {
                            BranchBankRecord branchBankRecordModel = modelConfig.getSlotAt(ix);
                            String bankCode = branchBankRecordModel.getString("bankNo");
                            // The label joins code and name with a space. Example: bankNo "123"
                            // and bankName "Foo" give "123 Foo".
                            String displayBankName = branchBankRecordModel.getString("bankNo") + " " + branchBankRecordModel.getString("bankName");
                            SelectableOption bank = new SelectableOption(bankCode, displayBankName);
                            bankList.add(bank);
                            // In certified mode the locked bank button shows the label of the bank
                            // saved in StageConfig.
                            if (CertifiedFileFragment.sCertifiedEnabled && userSettings.getString("bankNo").equals(bankCode)) {
                                bankButton.setText(displayBankName);
                            }
                            int branchCount = branchBankRecordModel.getListSize();
                            ArrayList branches = new ArrayList();
                            if (branchCount > 0) {
                                for (int jx = 0; jx < branchCount; jx++) {
                                    JsonModelBase branchBankModel = branchBankRecordModel.getBranchBank(jx);
                                    String branchCode = branchBankModel.getString("branchBankNo");
                                    String displayBranchName = branchBankModel.getString("branchBankNo") + " " + branchBankModel.getString("branchBankName");
                                    // The third argument carries the branch's JSON as text, which
                                    // the branch-pick callback reads to get accountLimit and
                                    // bankAccountNo.
                                    branches.add(new SelectableOption(branchCode, displayBranchName, branchBankModel.json.toString()));
                                    if (CertifiedFileFragment.sCertifiedEnabled) {
                                        String savedBankNo = userSettings.getString("bankNo");
                                        String savedBranchNo = userSettings.getString("branchBankNo");
                                        // The branch label is set only when both the saved bank
                                        // and the saved branch match, because branch codes can
                                        // repeat across banks.
                                        if (savedBankNo.equals(bankCode) && savedBranchNo.equals(branchCode)) {
                                            branchButton.setText(displayBranchName);
                                        }
                                    }
                                }
                            } else {
                                // A blank option keeps every bank's entry in branchLists, so
                                // indices stay aligned and the branch picker always has an item.
                                branches.add(new SelectableOption("", "", ""));
                            }
                            branchLists.add(branches);
                        }
                    }
                }
            }
            // Returns true when the reply was handled or ignored, and false only when an exception
            // was thrown while processing it.
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }
}
