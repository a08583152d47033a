package app.dorlevel;

import app.data.SelectableOption;
import app.store.StringCallback;
import app.widget.ItemSelectListener;

/**
 * Listener of the campaign vote store list: kind 28 takes the town picked in the town picker,
 * kind 13 the store name typed in the search dialog. Both reload the list from page 1.
 */
public final class StoreVoteListener implements ItemSelectListener, StringCallback {
    public final StoreVoteFragment fragment;
    public final int kind;

    public StoreVoteListener(StoreVoteFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    /**
     * Town picked: index 0 is "all towns"; the label shows the picked name.
     */
    @Override
    public void onItemSelected(int tag, int position, SelectableOption option) {
        fragment.townSelectedIndex = position;
        fragment.cityNameLabel.setText(option.getName());
        reload();
    }

    /**
     * Store name typed in the search dialog.
     */
    @Override
    public void onResult(String result) {
        fragment.searchName = result;
        reload();
    }

    private void reload() {
        fragment.pageIndex = 1;
        fragment.bNoMore = false;
        fragment.storeList.scrollToPosition(0);
        fragment.loadStores("QUERY");
    }
}
