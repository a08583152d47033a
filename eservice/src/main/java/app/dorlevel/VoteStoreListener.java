package app.dorlevel;

import app.data.SelectableOption;
import app.store.StringCallback;
import app.widget.ItemSelectListener;

/**
 * Listener of the roast vote store list: kind 2 takes the town picked in the town picker, kind 14
 * the store name typed in the search dialog. Both start the list again from a new random order.
 */
public final class VoteStoreListener implements ItemSelectListener, StringCallback {
    public final VoteStoreFragment fragment;
    public final int kind;

    public VoteStoreListener(VoteStoreFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * Town picked: index 0 is "all towns"; the label shows the picked name.
     */
    @Override
    public void onItemSelected(int tag, int position, SelectableOption option) {
        fragment.selectedTownIndex = position;
        fragment.townLabel.setText(option.getName());
        fragment.isEndReached = false;
        fragment.storeList.scrollToPosition(0);
        fragment.loadRandomStores();
    }

    /**
     * Store name typed in the search dialog.
     */
    @Override
    public void onResult(String result) {
        fragment.storeNameQuery = result;
        fragment.isEndReached = false;
        fragment.storeList.scrollToPosition(0);
        fragment.loadRandomStores();
    }
}
