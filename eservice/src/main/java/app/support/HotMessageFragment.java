/*
 * Shows hot messages as swipeable image pages, with tabs linked to the pager. markActive requests
 * the messages. A successful reply replaces hotMessages and inflates one view per row with that
 * row's image. The views are stored in bannerViews, and then the pager adapter is refreshed.
 */
package app.support;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dorbeza.tcpassapp.tw.R;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.AppHomeConfig;
import app.data.JsonModelBase;
import app.image.ImageLoader;
import app.invoice.MultiSourcePagerAdapter;
import app.nav.ToolbarFragment;
import app.util2.DialogUtil;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONObject;

public class HotMessageFragment extends ToolbarFragment{
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public AppHomeConfig hotMessages;
    /**
     * One inflated view per message row. Rows are replaced on each successful reply.
     */
    public final ArrayList bannerViews = new ArrayList<View>();
    public MultiSourcePagerAdapter bannerAdapter;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.hot_message, container, false);
        setScreenTitle(this.getString(R.string.hot_message));
        this.tabLayout = root.findViewById(R.id.hotMessageTabs);
        this.viewPager = root.findViewById(R.id.viewPager);
        // Leaves 100 pixels of space between adjacent pages.
        this.viewPager.setPageMargin(100);
        this.bannerAdapter = new MultiSourcePagerAdapter(this, 3);
        this.viewPager.setAdapter(this.bannerAdapter);
        // The tabs are built from the pager's adapter, so the tab count follows the page count
        // after each refresh.
        this.tabLayout.setupWithViewPager(this.viewPager);
        return root;
    }

    @Override
    public final void markActive() {
        super.markActive();
        FragmentActivity dimmer = this.getActivity();
        JSONObject json = new JSONObject();
        try {
            json.put("flag", "hotMessage");
            json.put("type", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.runNetworkTask(AppUtils.createRequest(dimmer, "HOTMESSAGE/getHotMessage", json, true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse){
        super.handleApiResult(apiResponse);
        try {
            if(apiResponse.source.compareToIgnoreCase("HOTMESSAGE/getHotMessage") == 0){
                if (!apiResponse.isSuccess()) {
                    // On failure the current pages stay. A special status goes to
                    // notifyHostUpdate, a forbidden reply shows nothing, and any other error shows
                    // a dialog.
                    if (apiResponse.isSpecialStatus())
                        notifyHostUpdate();
                    else if (!apiResponse.isForbidden())
                        if(TextUtils.isEmpty(apiResponse.errorTitle))
                            DialogUtil.showOkDialog(R.string.error_generic_2, this.getActivity(), apiResponse.errorMessage);
                        else
                            DialogUtil.showMessageDialog(this.getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, R.string.error_generic_2);

                } else {
                    this.hotMessages = new AppHomeConfig(apiResponse.body, 13);
                    // Old views are dropped before the rebuild, so repeated replies do not add
                    // extra pages.
                    this.bannerViews.clear();
                    View base = null;
                    for(int i = 0; i < this.hotMessages.getListSize(); i++){
                        final JsonModelBase item = this.hotMessages.getRowAt(i);
                        // Inflated with no parent, so the layout parameters of the layout's root
                        // element are not applied.
                        base = LayoutInflater.from(this.requireContext()).inflate(R.layout.account_info_with_desc, null);
                        final ImageView bannerImage = base.findViewById(R.id.hotMessageImage);
                        // loadBitmap returns the bitmap directly, so each row's image is loaded
                        // before the loop moves on to the next row.
                        Bitmap image = ImageLoader.loadBitmap(item.getString("imageURL"));
                        bannerImage.setImageBitmap(image);
                        this.bannerViews.add(base);
                    }
                    // Returns true for this source whether or not the request succeeded. Returns
                    // false only when a step throws.
                    this.bannerAdapter.notifyDataSetChanged();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
