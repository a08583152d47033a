/*
 * Switches the store screen between a list page and a near map page, which are both child
 * fragments in the same container. The buttons call showPage with 0 or 1, which hides whichever
 * pages exist, then shows the chosen one or creates it and adds it under a fixed tag, all in one
 * committed transaction. onResume also calls showPage, choosing the near page only when the static
 * pendingNear flag is set and clearing the flag after use. When the fragment is shown again, it
 * selects the store bottom item and restores the toolbar.
 */
package app.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.camera.ui.ActionRunnable;
import app.nav.DrawerBaseActivity;
import app.nav.NavigationFragment;

import com.dorbeza.tcpassapp.tw.R;

public class StoreToggleFragment extends NavigationFragment {

    // Set when the near page should be shown on the next resume
    public static boolean pendingNear;

    /**
     * Kept between calls so that showPage can hide them; when the child manager already holds
     * them, they are found again by tag.
     */
    public StoreListFragment listFragment = null;
    public StoreMapFragment nearFragment = null;

    public Button listButton;
    public Button nearButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_store, container, false);

        listButton = view.findViewById(R.id.listButton);
        listButton.setOnClickListener(this);
        nearButton = view.findViewById(R.id.nearButton);
        nearButton.setOnClickListener(this);

        // Style toolbar
        setToolbarLogoVisible(false);
        setScreenTitle(getString(R.string.store_list));

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the page becomes visible again; hiding leaves the toolbar as it is.
        if (!hidden) {
            ((DrawerBaseActivity) getActivity()).selectBottomItem(R.id.store);
            setToolbarMenuVisible(true);
            setScreenTitle(getString(R.string.store_list));
            setToolbarBackVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Trace: after a tap on the near button, pendingNear is true, so the next resume shows
        // page 1 and clears the flag; a resume after that shows page 0.
        int page = 0;
        if (pendingNear) {
            page = 1;
            pendingNear = false;
        }
        showPage(page);
    }

    /**
     * Gives the active button white text on one color and the inactive button other text and
     * background colors, all read from resources.
     */
    public void styleButtons(Button buttonActive, Button buttonInactive) {
        buttonActive.setTextColor(requireContext().getColor(R.color.white));
        buttonActive.setBackgroundColor(requireContext().getColor(2131034205));
        buttonInactive.setTextColor(requireContext().getColor(2131034152));
        buttonInactive.setBackgroundColor(requireContext().getColor(2131034284));
    }

    public void showPage(int tabId) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The runnable is registered on this transaction and runs once it has been committed, with
        // the chosen tab id.
        fragmentTransaction.runOnCommit(new ActionRunnable(this, tabId, 1));

        // Hide list/map if already shown
        if (listFragment != null) {
            fragmentTransaction.hide(listFragment);
        }
        if (nearFragment != null) {
            fragmentTransaction.hide(nearFragment);
        }

        // Show (or create, then show)
        switch (tabId) {
            case 0:
                try {
                    // See if we already have a fragment we can just show again
                    listFragment = (StoreListFragment) fragmentManager.findFragmentByTag("showList");
                    // Looking the fragment up by tag before creating one keeps a single list page
                    // per child manager, since the same tag is used in add.
                    if (listFragment == null) {
                        // Fragment not available yet. Create it, and add to fragment transaction
                        Bundle arguments = new Bundle();
                        listFragment = new StoreListFragment();
                        listFragment.setArguments(arguments);
                        fragmentTransaction.add(R.id.viewPagerContainer, listFragment, "showList");
                    } else {
                        // Fragment available. Show it again
                        fragmentTransaction.show(listFragment);
                    }
                } catch (Exception ignored) {
                    // The page stays as it is
                }
                break;
            case 1:
                try {
                    // See if we already have a fragment we can just show again
                    nearFragment = (StoreMapFragment) fragmentManager.findFragmentByTag("showNear");
                    if (nearFragment == null) {
                        // Fragment not available yet. Create it, and add to fragment transaction
                        showProgress(getString(R.string.loading_store_map));
                        Bundle arguments = new Bundle();
                        nearFragment = new StoreMapFragment();
                        nearFragment.setArguments(arguments);
                        fragmentTransaction.add(R.id.viewPagerContainer, nearFragment, "showNear");
                    } else {
                        // Fragment available. Show it again
                        fragmentTransaction.show(nearFragment);
                    }
                } catch (Exception ignored) {
                    // The page stays as it is
                }
                break;
        }

        // The hides, the show or add, and the commit runnable all take effect together on this
        // commit.
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.listButton:
                showPage(0);
                // Clearing the flag keeps the next resume on the list page.
                pendingNear = false;
                break;
            case R.id.nearButton:
                // Set before showPage, so the next resume keeps the near page.
                pendingNear = true;
                showPage(1);
                break;
        }
    }
}
