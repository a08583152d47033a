/*
 * Sends a toggle's checked change to one of several fragments, picked by the kind number given at
 * construction. The target is cast to the fragment type that kind expects, so a pairing that
 * doesn't match throws ClassCastException. Kind 0 sets the store list's take-part flag, clears its
 * name search and restarts the random page order. Kind 1 clears the vote list search, goes back to
 * offset 1 and reloads. Kind 3 shows or hides the account group. Any other kind restyles a poll
 * answer button.
 */
package app.store;

import com.dorbeza.tcpassapp.tw.R;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.bank.SearchDialog;
import app.account.merge.AccountSelectFragment;
import app.camera.ui.PromptDialog;
import kotlin.jvm.internal.Intrinsics;
import app.poll.PollFragment;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 0, 1 and 3 have their own branches, and every other value, 2 included, falls into the
     * poll branch.
     */
    public final int kind;
    public final Fragment target;

    public CheckedChangeHandler(int kind, Fragment fragment) {
        this.kind = kind;
        target = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                StoreListFragment2 fragment = (StoreListFragment2) target;
                if (isChecked) {
                    fragment.takePart = "Y";
                } else {
                    fragment.takePart = "N";
                }
                // The name filter and the search box are cleared before loadRandomStores, so the
                // new take-part value is queried without a leftover keyword.
                fragment.storeNameFilter = "";
                if (fragment.searchDialog != null) {
                    PromptDialog promptDialog = fragment.searchDialog;
                    ((EditText) promptDialog.primaryContent).setText("");
                }
                fragment.loadRandomStores();
                break;
            case 1:
                VoteStoreListFragment fragment2 = (VoteStoreListFragment) target;
                fragment2.keyword = "";
                if (fragment2.searchDialog != null) {
                    SearchDialog searchDialog = fragment2.searchDialog;
                    ((EditText) searchDialog.searchInput).setText("");
                }
                // Offset goes back to 1 so the reload starts from the first page. Both checked
                // states send the same "QUERY" load and differ only in stype.
                fragment2.offset = 1;
                if (isChecked) {
                    fragment2.stype = "Y";
                    fragment2.loadStores("QUERY");
                } else {
                    fragment2.stype = "N";
                    fragment2.loadStores("QUERY");
                }
                break;
            case 3:
                AccountSelectFragment fragment4 = (AccountSelectFragment) target;
                if (isChecked) {
                    fragment4.accountGroup.setVisibility(View.VISIBLE);
                    // Showing the group also checks its first radio, so a choice is always
                    // selected when it appears.
                    fragment4.revokeFirstRadio.setChecked(true);
                    break;
                } else {
                    fragment4.accountGroup.setVisibility(View.GONE);
                    break;
                }
            default:
                PollFragment fragment5 = (PollFragment) target;
                fragment5.getClass();
                if (compoundButton.isChecked()) {
                    // CompoundButton extends TextView, so this cast holds for any button this
                    // listener is attached to.
                    TextView textView = (TextView) compoundButton;
                    textView.setTextColor(fragment5.requireContext().getColor(R.color.colorPrimary));
                    compoundButton.setBackground(fragment5.requireContext().getDrawable(R.drawable.cell_question_button_select));
                } else {
                    TextView textView2 = (TextView) compoundButton;
                    textView2.setTextColor(fragment5.requireContext().getColor(R.color.colorGrey63));
                    compoundButton.setBackground(fragment5.requireContext().getDrawable(R.drawable.cell_question_button_default));
                }
                break;
        }
    }
}
