/*
 * Shows the full list of latest news. onCreateView sets up the toolbar and finds the recycler,
 * markActive asks the server for the list, and handleApiResult stores a successful body in
 * newsData, then attaches a new vertical ScrollLayoutManager and a MultiTypeAdapter built with
 * this fragment. Failures get the same special-status, forbidden and dialog handling as on the
 * home screen.
 */
package app.home2;

import app.bank.MultiTypeAdapter;

import app.nav.DetailFragment;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.util2.DialogUtil;

public class NewsFragment extends DetailFragment {
    public RecyclerView newsRecycler = null;
    public AppHomeConfig newsData = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        super.onCreateView(inflater, group, bundle);
        View view = inflater.inflate(2131427546, group, false);
        this.setToolbarLeftButton(1, "");
        BaseBundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getBoolean("JO_KEY_IS_NEED_BACK", false);
        }
        this.setScreenTitle(this.getString(2131755652));
        this.setToolbarMenuVisible(false);
        this.newsRecycler = (RecyclerView) view.findViewById(2131231645);
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean bl) {
        super.onHiddenChanged(bl);
        // When hidden, drops the back button; when shown again, restores the title, hides the menu
        // and shows the back button.
        if (bl) {
            this.setToolbarBackVisible(false);
        } else {
            this.setToolbarMenuVisible(false);
            this.setScreenTitle(this.getString(2131755652));
            this.setToolbarBackVisible(true);
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Same path as the home screen's news request, but with the latestTrend-list flag instead
        // of latestTrend-index.
        this.runNetworkTask(AppUtils.createRequest(this.getActivity(), "LASTNEWS/getLastNews", AppUtils.buildFlagJson(3, "latestTrend-list"), true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse2) {
        super.handleApiResult(apiResponse2);
        try {
            boolean bl;
            if (apiResponse2.source.compareToIgnoreCase("LASTNEWS/getLastNews") == 0) {
                if (!apiResponse2.isSuccess()) {
                    if (apiResponse2.isSpecialStatus()) {
                        this.notifyHostUpdate();
                    } else if (!apiResponse2.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, this.getActivity(), apiResponse2.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820551);
                        }
                    }
                } else {
                    // Each success builds a new layout manager and adapter, so the list is rebuilt
                    // rather than updated in place.
                    this.newsData = new AppHomeConfig(apiResponse2.body, 17);
                    // Orientation 1 is LinearLayoutManager.VERTICAL, and ScrollLayoutManager
                    // forces vertical anyway.
                    this.newsRecycler.setLayoutManager(new ScrollLayoutManager(1, 0));
                    MultiTypeAdapter adapter = new MultiTypeAdapter(this, this.requireContext());
                    this.newsRecycler.setAdapter(adapter);
                }
            }
            // Returns true for any source; false only when the branch throws.
            return bl = true;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return false;
        }
    }
}
