/*
 * One click handler for the vote screens, with its behaviour chosen by action: 0 opens a store
 * vote screen for a subtype, 1 and the default case toggle a store's selection in
 * StoreVoteFragment or VoteStoreFragment, and 2 opens a store's detail page. owner is cast to the
 * adapter type that the action expects, and key and value are read according to the action, so a
 * listener built with an action that does not match its owner throws ClassCastException on click.
 * Each toggle restyles the row and then saves the selection through the fragment's static helper.
 */
package app.dorlevel;

import app.lottery.MultiTypeAdapter;

import app.store.StoreDetailFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.image.ImageLoader;

import java.util.ArrayList;

public final class VoteOptionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2 takes the VoteStoreFragment
     * branch.
     */
    public final int action;
    /**
     * Type id for action 0, store id for the toggles, and first argument of
     * StoreDetailFragment.newInstance for action 2.
     */
    public final String key;
    public final RecyclerView.Adapter owner;
    /**
     * Subtype id for action 0, the row's ActivItemViewHolder or StoreViewHolder for the toggles,
     * and a String for action 2.
     */
    public final Object value;

    public VoteOptionClickListener(RecyclerView.Adapter owner, String key, Object value, int action) {
        this.action = action;
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Passes the type id, the subtype id and the vote page's title to a new
            // StoreVoteFragment and shows it through VoteFragment.attachFragment.
            case 0: {
                VoteTypeAdapter voteTypeAdapter = (VoteTypeAdapter) this.owner;
                VoteFragment voteFragment = voteTypeAdapter.fragment;
                String str = voteFragment.pageKey;
                Bundle bundle = new Bundle();
                bundle.putString("typeId", this.key);
                bundle.putString("subTypeId", (String) this.value);
                bundle.putString("BUNDLE_KEY_TITLE", str);
                StoreVoteFragment storeVoteFragment = new StoreVoteFragment();
                storeVoteFragment.setArguments(bundle);
                voteFragment.attachFragment(storeVoteFragment);
                return;
            }
            case 1: {
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.owner;
                StoreVoteFragment storeVoteFragment = (StoreVoteFragment) multiTypeAdapter.source;
                ArrayList list = storeVoteFragment.selectedItems;
                // Without a selection list the click does nothing.
                if (list != null) {
                    String storeId = this.key;
                    boolean selected = list.contains(storeId);
                    ArrayList selectedStores = storeVoteFragment.selectedItems;
                    ActivItemViewHolder activItemViewHolder = (ActivItemViewHolder) this.value;
                    Context context = (Context) multiTypeAdapter.context;
                    // Tapping a selected store removes it; an unselected one is added only below
                    // voteLimitCnt, e.g. with a limit of 3 and 3 already picked the tap is ignored
                    // and nothing is restyled or saved.
                    if (selected) {
                        selectedStores.remove(storeId);
                        // Restores the unselected image, button style and text before saving.
                        ImageLoader.setTintedImage(context, 2131165281, null, null, activItemViewHolder.rightImage);
                        ImageLoader.applyButtonStyle(context, 2131165341, storeVoteFragment.themeBg, context.getString(2131756383), activItemViewHolder.actionButton);
                        StoreVoteFragment.saveSelection(storeVoteFragment);
                    } else if (selectedStores.size() < storeVoteFragment.voteLimitCnt) {
                        selectedStores.add(storeId);
                        // The selected look tints the image with themeBg and styles the button
                        // with themeFg.
                        Integer selectedTint = 2131100088;
                        Integer themeColor = storeVoteFragment.themeBg;
                        ImageLoader.setTintedImage((Context) multiTypeAdapter.context, 2131165340, selectedTint, themeColor, activItemViewHolder.rightImage);
                        ImageLoader.applyButtonStyle(context, 2131165343, storeVoteFragment.themeFg, context.getString(2131756385), activItemViewHolder.actionButton);
                        StoreVoteFragment.saveSelection(storeVoteFragment);
                    }
                }
                return;
            }
            // Opens the store's detail page on top of the StoreVoteFragment.
            case 2: {
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.owner;
                StoreDetailFragment storeDetailFragment = StoreDetailFragment.newInstance(this.key, (String) this.value);
                ((StoreVoteFragment) multiTypeAdapter.source).attachFragment(storeDetailFragment);
                return;
            }
            // Same toggle as action 1 but for VoteStoreFragment, with a fixed cap of 5 stores and
            // plain background drawables instead of theme tints.
            default: {
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.owner;
                VoteStoreFragment voteStoreFragment = (VoteStoreFragment) multiTypeAdapter.source;
                ArrayList list = voteStoreFragment.selectedStoreIds;
                if (list != null) {
                    String storeId = this.key;
                    boolean selected = list.contains(storeId);
                    ArrayList selectedStoreIds = voteStoreFragment.selectedStoreIds;
                    StoreViewHolder storeViewHolder = (StoreViewHolder) this.value;
                    Context context = (Context) multiTypeAdapter.context;
                    if (selected) {
                        selectedStoreIds.remove(storeId);
                        storeViewHolder.thumbView.setBackground(context.getDrawable(2131165281));
                        storeViewHolder.actionButton.setBackground(context.getDrawable(2131165341));
                        storeViewHolder.actionButton.setText(context.getString(2131756383));
                        VoteStoreFragment.saveVoteSelection(voteStoreFragment);
                    } else if (selectedStoreIds.size() < 5) {
                        selectedStoreIds.add(storeId);
                        storeViewHolder.thumbView.setBackground(context.getDrawable(2131165340));
                        storeViewHolder.actionButton.setBackground(context.getDrawable(2131165343));
                        storeViewHolder.actionButton.setText(context.getString(2131756385));
                        VoteStoreFragment.saveVoteSelection(voteStoreFragment);
                    }
                }
                return;
            }
        }
    }
}
