/*
 * Shows the next dialog of a shared list each time one is dismissed, and asks the home fragment to
 * check the login prompt once the list is used up.
 */
package app.home;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;

import app.util2.DialogUtil;

/** 關閉時依序顯示下一個 Dialog，全部顯示完後呼叫 checkLoginPrompt。 */
public final class DialogChainListener implements DialogInterface.OnDismissListener {
    public final int index;
    public final HomeFragment2 fragment;
    public final ArrayList<Dialog> dialogs;

    public DialogChainListener(HomeFragment2 fragment, int index, ArrayList<Dialog> dialogs){
        this.fragment = fragment;
        this.index=index;
        this.dialogs= dialogs;
    }
    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The listener only knows its own position, so it shows position + 1; for a list of 3 and
        // index 2, nextIndex is 3, which is not below 3, so checkLoginPrompt runs instead.
        int nextIndex = index + 1;
        if (nextIndex < dialogs.size()) {
            DialogUtil.showAndTrack(dialogs.get(nextIndex));
        } else {
            fragment.checkLoginPrompt();
        }
    }
}
