/*
 * Runs the bind-bank-account step of the lottery refill flow: account name, a bank picker, a
 * branch picker, the account number and a field to confirm it. reloadData copies the stored name
 * and number from the shared lotteryData and requests "LOTTERYINFO/getBank". handleApiResult turns
 * the reply into bankList and bankItems, and preselects the stored bank and branch when those
 * fields are not pending. The keys in pendingItems decide the scope: a pending bank or branch
 * makes every field editable and saved, while a pending accountNumber alone affects only the
 * number. validateInput checks the input against the chosen branch's rules before saveInput writes
 * it back.
 */
package app.lottery.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bank.ActionRouter;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.BranchBankRecord;
import app.data.JsonModelBase;
import app.data.SelectableOption;
import app.intent.IntentUtils2;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.SearchListDialog;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankAccountFragment extends BaseLotteryFragment {

    public EditText accountNameEdit;
    public CustomNormalBtn bankButton;
    public CustomNormalBtn branchButton;

    public EditText accountNumberEdit;
    public TextView hintText;
    public EditText accountNumberConfirmEdit;

    public AppHomeConfig bankList;
    public SearchListDialog bankPicker;
    public SearchListDialog branchPicker;
    /**
     * -1 means no bank is chosen. Any value of 0 or more indexes bankItems and bankList alike,
     * because buildBankItems keeps the order of bankList.
     */
    public int selectedBankIndex = -1;
    public ArrayList bankItems = new ArrayList();
    /**
     * Indexes branchItems and the branch records of the chosen bank; -1 means no branch is chosen.
     */
    public int selectedBranchIndex = -1;
    /**
     * This list is only read here. The branch picker opens only when it holds at least one entry.
     */
    public ArrayList branchItems = new ArrayList();

    /**
     * The same listener is given to both pickers; the last constructor argument tells them apart,
     * 0 for the bank picker and 1 for the branch picker.
     */
    public final ActionRouter pickerListener = new ActionRouter(this, 17);



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call must run first: it loads pendingList, lotteryData and pendingItems from
        // the shared session, and may refresh them, before addActionButtons reads pendingList.
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_bank_account, container, false);

        // 功能按鈕（設定功能按鈕「全部隱藏」）
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.title_BIND_BANK_ACCOUNT));

        accountNameEdit = rootView.findViewById(R.id.accountNameEdit);
        bankButton = rootView.findViewById(R.id.bankButton);
        bankButton.setOnClickListener(this);
        branchButton = rootView.findViewById(R.id.branchButton);
        branchButton.setOnClickListener(this);
        accountNumberEdit = rootView.findViewById(R.id.accountNumberEdit);
        accountNumberConfirmEdit = rootView.findViewById(R.id.accountNumberConfirmEdit);
        hintText = rootView.findViewById(R.id.hintText);

        LinearLayout actionContainer = rootView.findViewById(R.id.actionLayout);
        // Which buttons appear depends on whether pendingList has queued screens.
        addActionButtons(actionContainer);

        return rootView;
    }



    @Override
    public final void reloadData() {
        // markActive calls this method before resetFields, so a pending accountNumber is shown
        // here and then cleared again by resetFields.
        String accountName = lotteryData.getString("accountName");
        String accountNumber = lotteryData.getString("accountNumber");
        accountNameEdit.setText(accountName);
        accountNumberEdit.setText(accountNumber);

        JSONObject bodyJsonObj = new JSONObject();
        // The reply comes back through handleApiResult and is matched on this source string.
        runNetworkTask(AppUtils.createRequest(getActivity(), "LOTTERYINFO/getBank", bodyJsonObj, true));
    }




    @Override
    public final void saveInput() {
        // Both indices must be 0 or more at this point; validateInput reports a missing bank or
        // branch before it calls this method.
        if (containsAnyPendingItem(new String[]{"bankNo", "branchBankNo"})) {
            String bankNo = ((SelectableOption)bankItems.get(selectedBankIndex)).getId();
            String branchBankNo = ((SelectableOption)branchItems.get(selectedBranchIndex)).getId();
            String accountName = accountNameEdit.getText().toString();
            String accountNumber = accountNumberEdit.getText().toString();
            lotteryData.putString("bankNo", bankNo);
            lotteryData.putString("branchBankNo", branchBankNo);
            lotteryData.putString("accountName", accountName);
            lotteryData.putString("accountNumber", accountNumber);
        } else {
            // When only the account number is pending, the stored bank, branch and name are left
            // unchanged.
            if (isPendingItem("accountNumber")) {
                String accountNumber = accountNumberEdit.getText().toString();
                lotteryData.putString("accountNumber", accountNumber);
            }
        }
    }




    @Override
    public final void resetFields() {
        // Clears the pending fields so the user must enter them again. Each one is re-enabled and
        // given the editable background, and the hint and confirmation field are made visible.
        if (containsAnyPendingItem(new String[]{"bankNo", "branchBankNo"})) {
            selectedBankIndex = -1;
            bankButton.setEnabled(true);
            bankButton.setText("");
            bankButton.setBackground(requireContext().getDrawable(R.drawable.shape_rectangle_2));

            selectedBranchIndex = -1;
            branchButton.setEnabled(true);
            branchButton.setText("");
            branchButton.setBackground(requireContext().getDrawable(R.drawable.shape_rectangle_2));

            accountNumberEdit.setEnabled(true);
            accountNumberEdit.setText("");
            accountNumberEdit.setBackground(requireContext().getDrawable(R.drawable.shape_rectangle_2));

            hintText.setVisibility(View.VISIBLE);
            accountNumberConfirmEdit.setVisibility(View.VISIBLE);
        } else {
            if (isPendingItem("accountNumber")) {
                accountNumberEdit.setEnabled(true);
                accountNumberEdit.setText("");
                accountNumberEdit.setBackground(requireContext().getDrawable(R.drawable.shape_rectangle_2));

                hintText.setVisibility(View.VISIBLE);
                accountNumberConfirmEdit.setVisibility(View.VISIBLE);
            }
        }
    }




    @Override
    public final boolean validateInput() {
        String accountNumber = accountNumberEdit.getText().toString();
        String accountNumberConfirm = accountNumberConfirmEdit.getText().toString();
        StringBuilder errorStringBuilder = new StringBuilder();

        // A missing choice adds a message, and checking goes on, so that one dialog lists every
        // problem.
        if (containsAnyPendingItem(new String[]{"bankNo", "branchBankNo"})) {
            if (selectedBankIndex == -1) {
                errorStringBuilder.append(getString(R.string.msg_please_select_bank) + "\n");
            }
            if (selectedBranchIndex == -1) {
                errorStringBuilder.append(getString(R.string.msg_please_select_branch_bank)+ "\n");
            }
        }

        // The number rules apply whenever any of the three keys is pending, so a pending bank also
        // forces the number to be checked again.
        if (containsAnyPendingItem(new String[]{"bankNo", "branchBankNo", "accountNumber"})) {
            // 檢核帳號是否符合規則
            if (InputTextUtils.isBlank(accountNumber)) {
                errorStringBuilder.append(getString(R.string.msg_please_input_account_number) + "\n");
            } else {
                // A blank number gives only the "please input" message; the mismatch message needs
                // a non-blank number.
                if (!accountNumber.equals(accountNumberConfirm)) {
                    errorStringBuilder.append(getString(R.string.msg_please_check_account_number) + "\n");
                }
            }
            if (InputTextUtils.isNotBlank(accountNumber)) {
                boolean checkLimitFlag = false;

                // 檢核bank, branchBank, accountNumber
                int numLen = IntentUtils2.textLength(accountNumberEdit);
                // With no bank or branch chosen, checkLimitFlag stays false and the number is
                // reported as not valid.
                if (selectedBankIndex >= 0 && selectedBranchIndex >= 0) {
                    BranchBankRecord bankObj = bankList.getSlotAt(selectedBankIndex);
                    JsonModelBase model = bankObj.getBranchBank(selectedBranchIndex);
                    JSONArray accountLimitArray = model.getJsonArray("accountLimit");
                    if (accountLimitArray != null) {
                        for (int i = 0; i < accountLimitArray.length(); i++) {
                            // Lengths are matched exactly. For example, with accountLimit
                            // ["12","14"] a 14-character number passes and a 13-character one
                            // fails.
                            if (numLen == Integer.parseInt(accountLimitArray.optString(i, ""))) {
                                checkLimitFlag = true;
                                break;
                            }
                        }
                    }
                }
                if (checkLimitFlag) {
                    // Starts as true, so a branch with no bankAccountNo array puts no limit on the
                    // prefix.
                    boolean checkFrontFlag = true;
                    String bankNumberT = accountNumberEdit.getText().toString();
                    if (selectedBankIndex >= 0 && selectedBranchIndex >= 0) {
                        BranchBankRecord bankObj = bankList.getSlotAt(selectedBankIndex);
                        JsonModelBase model = bankObj.getBranchBank(selectedBranchIndex);
                        JSONArray bankAccountNo = model.getJsonArray("bankAccountNo");
                        if (bankAccountNo != null) {
                            // Once the array is present the number must start with one of its
                            // entries. An empty array therefore rejects every number; with
                            // ["00","12"], "1234..." passes and "5678..." fails.
                            checkFrontFlag = false;
                            for (int i = 0; i < bankAccountNo.length(); i++) {
                                if (bankNumberT.startsWith(bankAccountNo.optString(i, ""))) {
                                    checkFrontFlag = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (!checkFrontFlag) {
                        errorStringBuilder.append(getString(R.string.msg_account_number_not_valid) + "\n");
                    }
                } else {
                    errorStringBuilder.append(getString(R.string.msg_account_number_not_valid) + "\n");
                }
            }
        }

        // Each message ends in a newline, so the dialog shows one problem per line.
        if (!errorStringBuilder.toString().isEmpty()) {
            DialogUtil.showOkDialog(R.style.CustomAlertDialog, requireContext(), errorStringBuilder.toString());
            return false;
        }

        // Input is stored only after every check has passed.
        saveInput();

        return true;
    }




    /**
     * Shows the bank and branch already stored in lotteryData. The first entry whose bankNo
     * matches sets the button text to "bankNo bankName" and the index.
     */
    public final void selectBank(AppHomeConfig bankList) {
        String bankNo = lotteryData.getString("bankNo");
        String branchBankNo = lotteryData.getString("branchBankNo");

        for (int i = 0; i < bankList.getListSize(); i++) {
            JsonModelBase obj = bankList.getSlotAt(i);
            String bankTNo = obj.getString("bankNo");
            if (bankNo.equals(bankTNo)) {
                String bankName = IntentUtils2.concat(obj.getString("bankNo"), " ", obj.getString("bankName"));
                bankButton.setText(bankName);
                selectedBankIndex = i;
                break;
            }
        }

        // The lookup uses the index the loop left; if nothing matched, that is the value from
        // before.
        BranchBankRecord bankObj = bankList.getSlotAt(this.selectedBankIndex);
        // No record at that index means no branch is chosen and the branch button is left as it
        // was.
        if (bankObj == null)
            return;

        // Matches the stored branchBankNo within the chosen bank's branches; the first match wins.
        for (int i = 0; i < bankObj.getListSize(); i++) {
            JsonModelBase obj = bankObj.getBranchBank(i);
            String branchBankNoT = obj.getString("branchBankNo");
            if (branchBankNo.equals(branchBankNoT)) {
                String branchBankName = IntentUtils2.concat(obj.getString("branchBankNo"), " ", obj.getString("branchBankName"));
                branchButton.setText(branchBankName);
                this.selectedBranchIndex = i;
                break;
            }
        }
    }



    /**
     * Builds one option per bank in bankList order, with bankNo as its id and "bankNo bankName" as
     * its text, so each list position is also the bankList index.
     */
    public final ArrayList buildBankItems() {
        ArrayList bankItems = new ArrayList();
        for (int i = 0; i < bankList.getListSize(); i++) {
            JsonModelBase obj = bankList.getSlotAt(i);
            String itemId = obj.getString("bankNo");
            String itemText = IntentUtils2.concat(obj.getString("bankNo"), " ", obj.getString("bankName"));
            bankItems.add(new SelectableOption(itemId, itemText));
        }

        return bankItems;
    }





    @Override
    public final void onClick(View v) {
        switch(v.getId()) {
            case R.id.bankButton:
                // The bank list has not arrived yet, so the click is ignored.
                if (bankItems.isEmpty())
                    return;
                // The picker opens on the current choice, or on the first entry when nothing is
                // chosen.
                int selectedIndex = selectedBankIndex;
                if (selectedIndex < 0)
                    selectedIndex = 0;

                // The dialog is built once and then reused; after that, only its selected position
                // is refreshed before it is shown again.
                if (bankPicker == null)
                    bankPicker = new SearchListDialog(requireContext(), getString(R.string.msg_please_select_bank),
                                        bankItems, selectedIndex, pickerListener, 0);
                else {
                    bankPicker.selectedIndex = selectedIndex;
                }
                DialogUtil.showAndTrack(bankPicker);
                // The theme is applied after the dialog is shown.
                bankPicker.applyTheme();

                break;

            case R.id.branchButton:
                if (branchItems.isEmpty())
                    return;
                selectedIndex = selectedBranchIndex;
                if (selectedIndex < 0)
                    selectedIndex = 0;

                String selectedBank = bankButton.getText().toString();
                // The branch picker opens only when the bank button shows text, which means a bank
                // was picked or preselected.
                if (!InputTextUtils.isBlank(selectedBank)) {
                    if (branchPicker == null)
                        branchPicker = new SearchListDialog(requireContext(), getString(R.string.msg_please_select_branch_bank),
                                                branchItems, selectedIndex, pickerListener, 1);
                    else {
                        branchPicker.selectedIndex = selectedIndex;
                    }
                    DialogUtil.showAndTrack(branchPicker);
                    branchPicker.applyTheme();
                }
                break;
        }
    }



    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse) {
        // Stops here when the base handler reports failure; the base returns false only when an
        // exception was caught.
        if (!super.handleApiResult(apiResponse))
            return false;

        try {
            if (apiResponse.source.compareToIgnoreCase("LOTTERYINFO/getBank") == 0) {
                // On failure, a special status asks the host to update and a forbidden status
                // shows nothing. Any other failure shows its message, with a title when one is
                // given. The response still counts as handled.
                if (!apiResponse.isSuccess()) {
                    if (apiResponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    }  else if (!apiResponse.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.CustomAlertDialog, getActivity(), apiResponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage,  R.style.CustomAlertDialog);
                        }
                    }
                    return true;
                }

                JSONObject bodyJSObj = apiResponse.body;
                // A success with no body leaves the bank list unchanged.
                if (bodyJSObj == null) {
                    return true;
                }

                bankList = new AppHomeConfig(bodyJSObj, 12);
                bankItems = buildBankItems();

                // When bank fields are pending, resetFields leaves the pickers empty for a fresh
                // choice; otherwise the stored choice is shown.
                if (!containsAnyPendingItem(new String[]{"bankNo", "branchBankNo"})) {
                    selectBank(new AppHomeConfig(bodyJSObj, 12));
                }
            }
        }
        catch(Exception e) {
            // Any parsing or lookup error is logged and reported as unhandled.
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
