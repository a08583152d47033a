/*
 * Shows a paged list of store coupons: each activation requests the block of rows starting at
 * startRowNo, and each successful reply appends its entries to coupons and refreshes the adapter.
 * The size of the first page fixes the step for every later page, and an empty reply to a request
 * tagged SCROLL marks the end. The tag given to loadCoupons comes back as the response's extra
 * value, which is how the two request kinds are told apart.
 */
package store;

import app.bank.MultiTypeAdapter;
import app.nav.NavigationFragment;
import app.checkin.ScrollWatcher;
import app.home2.ScrollLayoutManager;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.CardRecord;
import app.data.ApiResponse2;

import app.locale.AppLanguage;

import app.common.util.AppUtils;

import app.util2.DialogUtil;

public class StoreCouponListFragment extends NavigationFragment {
    public MultiTypeAdapter adapter;
    /**
     * Read once from the arguments; when true the toolbar shows a back button and hides the menu.
     */
    public boolean needBack = false;
    public RecyclerView recyclerView;

    /**
     * Static, so every instance shares it; it is set only from the first page's entry count.
     */
    public static Integer totalCount;
    private int firstPageSize;
    public final ArrayList coupons = new ArrayList();

    /**
     * One-based row offset sent with each request and advanced by firstPageSize after every
     * successful page: a first page of 10 gives 1, then 11, then 21.
     */
    public Integer startRowNo = 1;

    public boolean endReached = false;

    public boolean firstLoad = true;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(2131427560, container, false);
        BaseBundle bundle = this.getArguments();
        if (bundle != null) {
            this.needBack = bundle.getBoolean("JO_KEY_IS_NEED_BACK", false);
        }
        if (this.needBack) {
            setToolbarLeftButton(1, "");
            setToolbarMenuVisible(false);
        }
        setToolbarLogoVisible(false);
        setScreenTitle(getString(2131755192));
        recyclerView = (RecyclerView) view.findViewById(2131231654);
        recyclerView.addOnScrollListener(new ScrollWatcher(this, 5));
        recyclerView.setLayoutManager(new ScrollLayoutManager(1, 4));
        adapter = new MultiTypeAdapter(this, requireContext());
        recyclerView.setAdapter(adapter);

        return view;
    }

    /**
     * When hidden the back button is hidden; when shown again the title is restored and the back
     * button reappears only if needBack is set.
     */
    @Override
    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        if (z) {
            setToolbarBackVisible(false);
        } else {
            setScreenTitle(getString(2131755192));
            if (needBack) {
                setToolbarMenuVisible(false);
                setToolbarBackVisible(true);
            } else {
                setToolbarBackVisible(false);
            }
        }
    }

    public final void loadCoupons(String str) {
        FragmentActivity activity = getActivity();
        Integer num = startRowNo;
        String languageCode = AppLanguage.savedLanguage().code;
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("startRowNo", num);
            requestBody.put("langCode", languageCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequestWithExtra(activity, "STORE/getStorePageDiscountList", requestBody, true, str));
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Coupons is never cleared here, so each activation requests the next block and appends it
        // to what is already listed.
        loadCoupons("QUERY");
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse2) {
        super.handleApiResult(apiResponse2);
        String source;
        JSONArray infoArray;
        CardRecord store;
        boolean result = true;
        try {
            source = apiResponse2.source;
            if (source.compareToIgnoreCase("STORE/getStorePageDiscountList") == 0) {
                if (!apiResponse2.isSuccess()) {
                    if (!apiResponse2.isSpecialStatus()) {
                        if (!apiResponse2.isForbidden()) {
                            if (TextUtils.isEmpty(apiResponse2.errorTitle)) {
                                DialogUtil.showOkDialog(2131820551, getActivity(), apiResponse2.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(getActivity(), apiResponse2.errorTitle, apiResponse2.errorMessage, 2131820551);
                            }
                        }
                    } else {
                        notifyHostUpdate();
                    }
                } else {
                    infoArray = apiResponse2.body.getJSONArray("storeCouponInfo");
                    if (firstLoad) {
                        firstPageSize = infoArray.length();
                        totalCount = firstPageSize;
                        firstLoad = false;
                    }
                    // Only an empty SCROLL reply sets endReached and returns early; an empty QUERY
                    // reply falls through, adds nothing and still advances startRowNo.
                    if (infoArray.length() == 0 && apiResponse2.extra.equals("SCROLL")) {
                        endReached = true;
                        return true;
                    }
                    for (int i = 0; i < infoArray.length(); i++) {
                        store = new CardRecord(infoArray.getJSONObject(i), 0);
                        coupons.add(store);
                    }
                    // If the first page was empty, firstPageSize is 0 and startRowNo never moves,
                    // so later requests ask for row 1 again.
                    startRowNo = startRowNo + firstPageSize;
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        // True for non-matching sources as well; false only when something in the try block
        // throws.
        return result;
    }

}
