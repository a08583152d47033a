/*
 * Picker and confirm callback for BankAccountFragment. It does not return results; it writes the
 * picked index, the button label and the branch's account rules straight into the fragment's
 * public fields, which the Next check then reads.
 */
package app.bank;

import java.util.ArrayList;

import org.json.JSONArray;

import app.data.BranchBankRecord;
import app.data.JsonModelBase;
import app.data.SelectableOption;
import app.util2.InputTextUtils;
import app.widget.ItemConfirmListener;

/**
 * Mode 0 handles a branch pick, mode 2 the confirmed account. Every other mode takes the
 * bank-pick path.
 */
public final class BankSelectListener implements ItemConfirmListener {
    /**
     * The fragment passes 1 for its bank picker, 0 for its branch picker and 2 for its confirm
     * dialog.
     */
    public final int mode;
    public final BankAccountFragment fragment;

    public BankSelectListener(BankAccountFragment bankAccountFragment, int i) {
        this.mode = i;
        this.fragment = bankAccountFragment;
    }

    @Override
    public void onItemSelected(int groupIndex, int itemIndex, SelectableOption option) {
        int i = this.mode;
        BankAccountFragment bankAccountFragment = this.fragment;
        switch (i) {
            case 0:
                // itemIndex is stored as the position in the selected bank's branch list; Next
                // uses it to look up the branch.
                bankAccountFragment.selectedBranchIndex = itemIndex;
                String name = option.getName();
                bankAccountFragment.branchButton.setText(name);
                // The option's "parameter" text is parsed for the branch rules; a missing key
                // gives an empty string.
                JsonModelBase branchBankRecord = new BranchBankRecord(option.json.optString("parameter", ""));
                ArrayList srcLengths = bankAccountFragment.allowedLengths;
                // The lists are cleared first, so rules from the previous branch never carry over.
                // A missing array leaves the list empty, which turns that check off.
                srcLengths.clear();
                JSONArray accountLimitArray = branchBankRecord.getJsonArray("accountLimit");
                if (accountLimitArray != null) {
                    for (int j = 0; j < accountLimitArray.length(); j++) {
                        String srcLimit = accountLimitArray.optString(j, "");
                        // Blank entries are skipped, so they can never match a length or a prefix.
                        if (InputTextUtils.isNotBlank(srcLimit)) {
                            srcLengths.add(srcLimit);
                        }
                    }
                }
                ArrayList srcExcluded = bankAccountFragment.excludedPrefixes;
                srcExcluded.clear();
                JSONArray bankAccountNoArray = branchBankRecord.getJsonArray("bankAccountNo");
                if (bankAccountNoArray != null) {
                    for (int k = 0; k < bankAccountNoArray.length(); k++) {
                        String srcExcl = bankAccountNoArray.optString(k, "");
                        if (InputTextUtils.isNotBlank(srcExcl)) {
                            srcExcluded.add(srcExcl);
                        }
                    }
                }
                break;
            case 2:
                // The account was confirmed in the SearchDialog: go on to the passbook page.
                bankAccountFragment.showPageByTag(PassbookFragment.class.getName());
                break;
            default:
                bankAccountFragment.selectedBankIndex = itemIndex;
                String name2 = option.getName();
                bankAccountFragment.bankButton.setText(name2);
                // Picking a bank clears the branch label and index. This makes the branch picker
                // rebuild from the new bank's branches, and Next asks for a branch again.
                bankAccountFragment.branchButton.setText("");
                bankAccountFragment.selectedBranchIndex = -1;
                break;
        }
    }
}
