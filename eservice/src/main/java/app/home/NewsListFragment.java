/*
 * Shows the full news list. Each time the fragment becomes active it requests the latest news; on
 * success it stores the data and attaches a new layout manager and multi-type adapter to the
 * recycler. Failures are handled as on the home screen: a special status asks the host to update,
 * a forbidden status stays silent, and any other error shows a dialog.
 */
package app.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;

import app.bank.MultiTypeAdapter;
import app.bank.OrientedLayoutManager;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.nav.NavigationFragment;
import app.util2.DialogUtil;

public class NewsListFragment extends NavigationFragment {

    /**
     * Found under the banner_recycler id in this layout. It gets a layout manager and adapter only
     * when news arrives.
     */
    public RecyclerView newsRecycler = null;
    public AppHomeConfig newsData = null;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        setToolbarLeftButton(1, "");

        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getBoolean("JO_KEY_IS_NEED_BACK", false);
        }

        //設定title
        setScreenTitle(getString(R.string.home_hot));
        setToolbarMenuVisible(false);

        newsRecycler = view.findViewById(R.id.banner_recycler);
        return view;
    }

    /**
     * When hidden, only the back button is hidden; when shown again, the title, hidden menu and
     * back button are restored.
     */
    @Override
    public final void onHiddenChanged(boolean pushIntoBackStack) {
        super.onHiddenChanged(pushIntoBackStack);

        if (pushIntoBackStack) {
            setToolbarBackVisible(false);
        } else {
            setToolbarMenuVisible(false);
            setScreenTitle(getString(R.string.home_hot));
            setToolbarBackVisible(true);
        }
    }

    @Override
    public final void markActive() {
        super.markActive();

        runNetworkTask(AppUtils.createRequest(getActivity(), "LASTNEWS/getLastNews", AppUtils.buildFlagJson(1, "latestTrend-list"), true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 responsePack) {
        super.handleApiResult(responsePack);
        try {
            if (responsePack.source.compareToIgnoreCase("LASTNEWS/getLastNews") == 0) {
                if (!responsePack.isSuccess()) {
                    if (responsePack.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!responsePack.isForbidden()) {
                        if (TextUtils.isEmpty(responsePack.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), responsePack.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), responsePack.errorTitle, responsePack.errorMessage, 2131820551);
                        }
                    }
                } else {
                    // Each successful response replaces the previous data, layout manager and
                    // adapter.
                    newsData = new AppHomeConfig(responsePack.body, 17);
                    newsRecycler.setLayoutManager(new OrientedLayoutManager(1, 18));
                    MultiTypeAdapter homeAdapter = new MultiTypeAdapter(this, requireContext());
                    newsRecycler.setAdapter(homeAdapter);
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and reported as false; responses from other sources are
            // ignored and return true.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
