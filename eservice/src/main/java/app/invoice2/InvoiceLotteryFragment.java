/*
 * Shows a member's lottery-invoice screen: four summary counters, a paged invoice list split over
 * two tabs, the bind state of the member's card, and a refresh action limited by a cooldown.
 * onCreateView inflates the layout and routes clicks to onClick. markActive sends a bind check,
 * builds the two tabs and may start the cooldown. Every request goes out through runNetworkTask,
 * and its reply comes back to handleApiResult, which matches on the request path, updates the
 * views and often sends a follow-up request. The paging methods and their reply branches share
 * currentPage, totalCount and selectedTypeIndex, with 30 rows per page.
 */
package app.invoice2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.dorbeza.tcpassapp.tw.ui.common.CustomActivTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.action.BundleFactory;
import app.bank.ActionRouter;
import app.bank.MultiTypeAdapter;
import app.bank.OptionDialog;
import app.bank.OrientedLayoutManager;
import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.ApiResponse2;
import app.data.JsonWrapper;
import app.data.RawJsonRecord;
import app.handler.TaggedHandler;
import app.handler2.DelegatingHandler;
import app.invoice.lottery.LotteryTypeTabsFragment;
import app.locale.ActivMenuHelper;
import app.menu.PreferenceStore;
import app.nav.DrawerBaseActivity;
import app.nav.NetworkFragment;
import app.nav.ThemedToolbarFragment;
import app.util.TimeUtil;
import app.params.ParamBuilder;
import app.session.SessionManager2;
import app.ui.faq.ActionHandler;
import app.util2.DialogUtil;
import app.widget.CountdownTicker;
import app.util.ScreenMetrics;

/**
 * The fragment is itself the click listener for every view wired in onCreateView, so onClick tells
 * them apart by view id.
 */
public class InvoiceLotteryFragment extends ThemedToolbarFragment {
    /**
     * Built on the first bind reply whose status is neither "bind" nor "unbind", then kept and
     * shown again on later such replies, so only one instance exists.
     */
    public OptionDialog bindDialog;
    public CustomActivTextView refreshButton;
    public TextView totalAmountText;
    public TextView amountText;
    public TextView countText;
    public TextView cancelledCountText;
    public TextView cardNoText;
    public RelativeLayout pagerLayout;
    public TextView pageInfoText;
    public RecyclerView invoiceRecycler;
    public MultiTypeAdapter invoiceAdapter;
    public Button bindButton;
    public Button redeemButton;
    public TabLayout tabLayout;
    public LinearLayout emptyLayout;
    public CustomActivTextView titleText;
    public TextView refreshHintText;
    public CountDownTimer refreshTimer;
    /**
     * Written only by the chkCloudBind reply branch; it stays true until that reply arrives.
     */
    public boolean isBound = true;
    /**
     * Replaced by a new list on each successful list reply and filled with one RawJsonRecord per
     * JSON row; null until the first such reply.
     */
    public ArrayList invoiceList = null;
    /**
     * One-based page number that sets startRowNo in both list requests; the next and previous page
     * clicks move it one step at a time.
     */
    public int currentPage = 1;
    /**
     * Taken from invoiceTotalCount in the list replies; used to compute the page count and to stop
     * the next-page click past the last page.
     */
    public int totalCount = 0;
    /**
     * Indexed by selectedTypeIndex to pick the type sent with list, summary and navigation
     * requests; both entries are set in onCreateView.
     */
    public final String[] types = new String[2];
    /**
     * Index of the active tab: 1 routes paging to requestInvoiceList, 0 routes it to
     * requestInvoices.
     */
    public int selectedTypeIndex = 0;
    /**
     * Chooses the bind-check endpoint in markActive: chkCarrierLottery when true, chkCloudBind
     * otherwise.
     */
    public boolean carrierRunning = false;
    /**
     * Cooldown in seconds between refreshes; it is the full countdown after a click and the upper
     * bound for the countdown started on entry.
     */
    public final int refreshIntervalLimit;


    public InvoiceLotteryFragment() {
        // 300 seconds, so refresh can run at most once every five minutes.
        refreshIntervalLimit = 300;
    }

    // 初始化視圖
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Re-read each time the view is built; only the exact string "Y" turns carrier mode on,
        // and a missing value leaves it off.
        carrierRunning = "Y".equals(appConfig.getString("carrierActRuning"));
        // Both tabs send the same type string, so they differ only in the endpoint their list
        // request uses.
        types[0] = "receipt";
        types[1] = "receipt";
        setToolbarLogoVisible(false);
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View root = layoutInflater.inflate(2131427479, viewGroup, false);

        // 初始化 UI 並設定監聽、初始資料

        emptyLayout = root.findViewById(2131231341);
        titleText = root.findViewById(2131231976);
        refreshButton = root.findViewById(2131232038);
        refreshButton.setOnClickListener(this);
        totalAmountText = root.findViewById(2131231833);
        amountText = root.findViewById(2131231996);
        countText = root.findViewById(2131231968);
        cancelledCountText = root.findViewById(2131231856);
        RelativeLayout lotteryGroup = (RelativeLayout) root.findViewById(2131231592);
        lotteryGroup.setOnClickListener(this);
        RelativeLayout cancelGroup = (RelativeLayout) root.findViewById(2131231563);
        cancelGroup.setOnClickListener(this);
        cardNoText = root.findViewById(2131231941);
        // userInfo is checked for null here because the view may be built before a session exists;
        // the card text stays as laid out when userInfo or cKey is absent.
        JsonWrapper jsonWrapper = SessionManager2.getInstance().userInfo;
        if (jsonWrapper != null) {
            String cKey = jsonWrapper.getString("cKey");
            if (cKey != null && !cKey.isEmpty()) {
                // Only the first comma-separated entry of cKey is shown; for "A123,B456" the text
                // becomes the prefix string followed by "A123".
                String[] cardNumbers = cKey.split(",");
                String cardNumber = cardNumbers[0];
                cardNoText.setText(getString(2131755255) + cardNumber);
            }
        }
        pagerLayout = root.findViewById(2131231587);
        TextView prevPageText = root.findViewById(2131232011);
        prevPageText.setOnClickListener(this);
        pageInfoText = root.findViewById(2131232072);
        TextView nextPageText = root.findViewById(2131231986);
        nextPageText.setOnClickListener(this);
        invoiceRecycler = root.findViewById(2131231638);
        OrientedLayoutManager orientedLayoutManager = new OrientedLayoutManager(1, 20);
        invoiceRecycler.setLayoutManager(orientedLayoutManager);
        // The throwaway LinearLayoutManager only supplies the vertical orientation constant for
        // the divider.
        androidx.recyclerview.widget.DividerItemDecoration divider = new androidx.recyclerview.widget.DividerItemDecoration(requireContext(), new LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false).getOrientation());
        invoiceRecycler.addItemDecoration(divider);
        // The adapter receives the fragment itself; the list branches of handleApiResult refresh
        // it with notifyDataSetChanged after replacing invoiceList.
        invoiceAdapter = new MultiTypeAdapter(this, requireContext());
        invoiceRecycler.setAdapter(invoiceAdapter);
        invoiceRecycler.setFocusable(false);
        bindButton = root.findViewById(2131230822);
        bindButton.setOnClickListener(this);
        redeemButton = root.findViewById(2131230823);
        redeemButton.setOnClickListener(this);
        tabLayout = root.findViewById(2131231790);
        ActionHandler actionHandler = new ActionHandler(this, 2);
        // Tab changes are handled by an ActionHandler that holds this fragment.
        tabLayout.addOnTabSelectedListener(actionHandler);
        // Shown while the refresh button is disabled and hidden again when it is enabled;
        // setRefreshEnabled controls both.
        refreshHintText = root.findViewById(2131232044);
        return root;
    }

    // 重新顯示時重設底部選單與工具列
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again: the bottom navigation item is
        // reselected and the toolbar is put back in this screen's state.
        if (!hidden) {
            DrawerBaseActivity baseActivity = (DrawerBaseActivity) getActivity();
            baseActivity.selectBottomItem(2131231460);
            setToolbarBackVisible(false);
            setToolbarMenuVisible(true);
            setToolbarLogoVisible(false);
            setLoadingVisible(true);
        }
    }

    // 檢查雲端暫存發票
    public final void checkActivInvoice(String type, String memberUuid, String invoiceUid, String status) {
        // Sends one invoice's identifiers with a status to the cloud-temp check. Its reply, in the
        // chkActivInvoiceClouldTmp branch, reloads the temp list on success or pending. Called
        // from the chkInvoiceBlackAmt branch with the reply's extra value as invoiceUid and "N" as
        // status.
        androidx.fragment.app.FragmentActivity activity = getActivity();
        String target = (String) AppConfig.getInstance().target;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("target", target);
            jsonObject.put("type", type);
            jsonObject.put("memberUuid", memberUuid);
            jsonObject.put("invoiceUid", invoiceUid);
            jsonObject.put("status", status);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(activity, "RECEIPT/chkActivInvoiceClouldTmp", jsonObject, true));
    }

    // 取得雲端暫存發票列表
    public final void requestInvoiceList(String type) {
        // First row of the requested page is 1 + 30 × (currentPage − 1); page 3 gives 61. A
        // currentPage of 0 or less still gives 1.
        int startRow = 1;
        for (int page = 1; page < currentPage; page++) {
            startRow += 30;
        }
        androidx.fragment.app.FragmentActivity activity = getActivity();
        String target = (String) AppConfig.getInstance().target;
        // userInfo is used without a null check, so this needs an active session.
        String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("target", target);
            jsonObject.put("type", type);
            jsonObject.put("memberUuid", memberUuid);
            jsonObject.put("startRowNo", startRow);
            jsonObject.put("returnRow", 30);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply rebuilds invoiceList and may step back one page if this page came back empty.
        runNetworkTask(AppUtils.createRequest(activity, "RECEIPT/getActivInvoiceClouldTmpList", jsonObject, true));
    }

    // 取得發票列表
    public final void requestInvoices(String type) {
        // Same paging rule as requestInvoiceList: page 2 starts at row 31 and asks for 30 rows.
        int startRow = 1;
        for (int page = 1; page < currentPage; page++) {
            startRow += 30;
        }
        androidx.fragment.app.FragmentActivity activity = getActivity();
        String target = (String) AppConfig.getInstance().target;
        String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("target", target);
            jsonObject.put("memberUuid", memberUuid);
            jsonObject.put("startRowNo", startRow);
            jsonObject.put("returnRow", 30);
            jsonObject.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply is handled by the getActivInvoiceList branch, which rebuilds the list and the
        // page label.
        runNetworkTask(AppUtils.createRequest(activity, "RECEIPT/getActivInvoiceList", jsonObject, true));
    }

    // 取得發票摘要
    public final void requestInvoiceSummary(String type) {
        // The reply fills the four counters, and empty values are shown as "0".
        String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
        androidx.fragment.app.FragmentActivity activity = getActivity();
        String target = (String) AppConfig.getInstance().target;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("target", target);
            jsonObject.put("memberUuid", memberUuid);
            jsonObject.put("type", type);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(activity, "RECEIPT/getActivInvoiceSummery", jsonObject, true));
    }

    // 啟動刷新倒數計時
    public final void startRefreshCountdown(int seconds) {
        // The button is disabled first so it cannot be clicked while the new timer starts.
        setRefreshEnabled(false);
        // An existing timer is cancelled and a new one is built to run for that many seconds.
        CountDownTimer countDownTimer = this.refreshTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Seconds are turned into milliseconds for the timer, so 300 seconds gives 300000 ms.
        CountdownTicker ticker = new CountdownTicker(this, (long) (seconds * 1000), 2);
        // The started timer is stored so the next call can cancel it, which keeps one countdown
        // driving the button at a time.
        refreshTimer = ticker.start();
    }

    // 設定刷新按鈕樣式
    public final void setRefreshEnabled(boolean enabled) {
        // All styling is skipped when the first check fails or requireContext() gives null.
        if (!isAdded() || requireContext() == null) {
            // requireContext() throws when the fragment is not attached, so the isAdded() check
            // lets a timer finishing after detach return without touching views.
            return;
        }
        int textColor = 0;
        int bgColor = 0;
        // Enabled uses theme colors and hides the hint; disabled uses two fixed color resources
        // and shows the hint.
        if (enabled) {
            textColor = ActivMenuHelper.getThemeColor(2);
            bgColor = ActivMenuHelper.getThemeColor(1);
            refreshHintText.setVisibility(View.GONE);
            refreshButton.setEnabled(true);
        } else {
            textColor = requireContext().getColor(2131034152);
            bgColor = requireContext().getColor(2131034253);
            refreshButton.setEnabled(false);
            refreshHintText.setVisibility(View.VISIBLE);
        }
        refreshButton.setTextColor(textColor);
        // The rounded background is rebuilt on every call with the chosen color, since only the
        // drawable carries the background color.
        GradientDrawable drawable = ActivMenuHelper.createBackground(requireContext(), bgColor, 2);
        refreshButton.setBackground(drawable);
    }

    // 新增 Tab
    public final void addInvoiceTab(String title) {
        TextView textView = new TextView(requireContext());
        textView.setText(title);
        textView.setGravity(17);
        textView.setTextSize(22);
        // Width is half of the screen width, and height -2 is WRAP_CONTENT. Gravity 17 is CENTER.
        textView.setLayoutParams(new ViewGroup.LayoutParams(ScreenMetrics.screenWidth / 2, -2));
        TabLayout tabs = this.tabLayout;
        TabLayout.Tab tab = tabs.newTab();
        tab.setCustomView(textView);
        // The tab is selected only when it is the first one added, so the first call in markActive
        // selects tab 0.
        tabs.addTab(tab, tabs.getTabCount() == 0);
        // Indicator and text colors are parsed from config strings only when the feature flag is
        // on; otherwise the layout's colors stay.
        if (AppConfig.getInstance().isFeatureEnabled()) {
            this.tabLayout.setSelectedTabIndicatorColor(Color.parseColor((String) AppConfig.getInstance().accentColor));
            this.tabLayout.setTabTextColors(Color.parseColor((String) AppConfig.getInstance().secondaryFontColor), Color.parseColor((String) AppConfig.getInstance().accentFontColor));
        }
    }

    // 顯示綁定對話框
    public final void showBindDialog() {
        // Builds a non-cancelable notice whose confirm action goes to a ClassNameNavigator in mode
        // 1, then shows it through DialogUtil.
        Context context = requireContext();
        ClassNameNavigator actionListener = new ClassNameNavigator(this, 1);
        SharedPreferences sharedPreferences = DrawerBaseActivity.sharedPreferences;
        NoticeDialog confirmationDialog = new NoticeDialog(context, 1);
        confirmationDialog.iconRes = 0;
        // The dialog gets the activity's shared preferences, the same store the bind replies read
        // IS_NEED_SHOW_DIALOG from.
        confirmationDialog.prefs = sharedPreferences;
        confirmationDialog.setCancelable(false);
        confirmationDialog.confirmListener = actionListener;
        DialogUtil.trackDialogSized(confirmationDialog);
    }

    // 點擊事件處理
    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        String[] strings = types;
        switch (viewId) {
            // bindButton's id: opens BindCloudFragment, found by its class name as the page tag.
            case 2131230822:
                String classNamed = BindCloudFragment.class.getName();
                showPageByTag(classNamed);
                return;
            // redeemButton's id: asks for a return lottery with the session's type and uuid; the
            // createActivReturnLottery branch picks a dialog from the reply's status.
            case 2131230823: {
                androidx.fragment.app.FragmentActivity activity = getActivity();
                String type = SessionManager2.getInstance().userInfo.getString("type");
                String uuid = SessionManager2.getInstance().userInfo.getString("sub");
                String target = (String) AppConfig.getInstance().target;
                JSONObject jObject = new JSONObject();
                try {
                    jObject.put("type", type);
                    jObject.put("memberUuid", uuid);
                    jObject.put("plateform", "APP");
                    jObject.put("target", target);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                runNetworkTask(AppUtils.createRequest(
                        activity, "RECEIPT/createActivReturnLottery", jObject, true
                ));
                return;
            }
            // The cancelled-invoice group opens CancelledInvoiceListFragment with the current type
            // stored under JO_KEY_ID.
            case 2131231563:
                Bundle bundleT = BundleFactory.create("JO_KEY_ID", strings[selectedTypeIndex]);
                CancelledInvoiceListFragment receiptVoidListFragment = new CancelledInvoiceListFragment();
                receiptVoidListFragment.setArguments(bundleT);
                attachFragment(receiptVoidListFragment);
                return;
            // The lottery group opens LotteryTypeTabsFragment with the current type stored under
            // JO_KEY_TYPE.
            case 2131231592:
                Bundle bundleT2 = BundleFactory.create("JO_KEY_TYPE", strings[selectedTypeIndex]);
                LotteryTypeTabsFragment lotteryTypeTabsFragment = new LotteryTypeTabsFragment();
                lotteryTypeTabsFragment.setArguments(bundleT2);
                attachFragment(lotteryTypeTabsFragment);
                return;
            // Next page: allowed while currentPage × 30 < totalCount. With 65 invoices, page 2 (60
            // < 65) moves to 3, and page 3 (90 ≥ 65) stays.
            case 2131231986:
                if (currentPage * 30 >= totalCount) {
                    return;
                }
                // The page is advanced before the request because both list methods read
                // currentPage to compute startRowNo.
                currentPage += 1;
                int nextTypeIndex = selectedTypeIndex;
                if (nextTypeIndex == 0)  requestInvoices(strings[nextTypeIndex]);
                else if (nextTypeIndex == 1)  requestInvoiceList(strings[nextTypeIndex]);
                return;
            case 2131232011:
                // Previous page does nothing on page 1, so currentPage cannot drop below 1 here.
                if (currentPage < 2) {
                    return;
                }
                currentPage += -1;
                int prevTypeIndex = selectedTypeIndex;
                if (prevTypeIndex == 0)  requestInvoices(strings[prevTypeIndex]);
                else if (prevTypeIndex == 1)  requestInvoiceList(strings[prevTypeIndex]);
                return;
            case 2131232038:
                // Refresh only runs when more than refreshIntervalLimit seconds have passed; at
                // exactly 300 nothing happens, and markActive starts no countdown at that value
                // either.
                int elapsed = TimeUtil.elapsedSeconds();
                if (elapsed > refreshIntervalLimit) {
                    String format = TimeUtil.dateFormat.format(new Date());
                    // The timestamp is saved and the countdown started before the request is sent,
                    // so the cooldown applies even if the request fails.
                    PreferenceStore.getInstance().putString("INVOICE_REFRESH_LIMIT_TIME", format);
                    startRefreshCountdown(refreshIntervalLimit);
                    androidx.fragment.app.FragmentActivity activity = getActivity();
                    String target = (String) AppConfig.getInstance().target;
                    String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
                    JSONObject jObj2 = new JSONObject();
                    try {
                        jObj2.put("target", target);
                        jObj2.put("memberUuid", memberUuid);
                        jObj2.put("type", SessionManager2.getInstance().userInfo.getString("type"));
                        jObj2.put("plateform", "APP");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    // On success the reorgActivInvoice branch reloads the summary and the active
                    // tab's list.
                    runNetworkTask(AppUtils.createRequest(activity, "RECEIPT/reorgActivInvoice", jObj2, true));
                }
                return;
            default:
                break;
        }
    }

    // 查詢綁定狀態並建立分頁
    @Override
    public final void markActive() {
        // Sends one bind check, then builds the tabs; the bind reply sets the bind and redeem
        // buttons and the card number text.
        super.markActive();
        if (carrierRunning) {
            this.runNetworkTask(AppUtils.createRequest(getActivity(), "INVOICE/chkCarrierLottery",
                    ParamBuilder.buildCarrierParams(SessionManager2.getInstance().userInfo.getString("type"),
                            SessionManager2.getInstance().userInfo.getString("sub")), true));
        } else {
            androidx.fragment.app.FragmentActivity activity = getActivity();
            String type = SessionManager2.getInstance().userInfo.getString("type");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", type);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            this.runNetworkTask(AppUtils.createRequest(activity, "INVOICE/chkCloudBind", jsonObject, true));
        }
        addInvoiceTab(getString(2131755576));
        addInvoiceTab(getString(2131755574));
        TabLayout.Tab tabItem = this.tabLayout.getTabAt(0);
        // Tab 0 exists after the two addInvoiceTab calls; requireNonNull turns a missing tab into
        // an immediate exception.
        Objects.requireNonNull(tabItem);
        tabItem.select();
        // When the last refresh is more recent than the limit, refreshing stays disabled on entry.
        // The remaining seconds until the limit is reached set the countdown length.
        int elapsed = TimeUtil.elapsedSeconds();
        if (elapsed < this.refreshIntervalLimit) {
            // The countdown covers the time still left; with 120 seconds elapsed it runs for 300 −
            // 120 + 1 = 181 seconds.
            startRefreshCountdown(this.refreshIntervalLimit - elapsed + 1);
        }
    }

    // 處理 API 回應結果
    @Override
    public final boolean handleApiResult(ApiResponse2 apiResponse) {
        // The superclass sees every reply first. Each branch below matches the request path
        // case-insensitively and returns true once handled. Failures follow one pattern: a special
        // status calls notifyHostUpdate, a forbidden reply shows nothing, and any other failure
        // shows a dialog with the error title, or an OK dialog with only the message when the
        // title is empty.
        super.handleApiResult(apiResponse);
        try {
            if (apiResponse.source.compareToIgnoreCase("RECEIPT/getActivInvoiceSummery") == 0) {
                if (apiResponse.isSuccess()) {
                    String itemStr = apiResponse.body.getString("lotteryTotalAmt");
                    String itemStr2 = apiResponse.body.getString("actualPayTotalAmt");
                    String itemStr3 = apiResponse.body.getString("lotteryTKCount");
                    String itemStr4 = apiResponse.body.getString("lotteryTKCancelCount");
                    // Each empty field is shown as "0"; a missing key throws, which the outer
                    // catch turns into a false return.
                    totalAmountText.setText(itemStr.isEmpty() ? "0" : itemStr);
                    amountText.setText(itemStr2.isEmpty() ? "0" : itemStr2);
                    countText.setText(itemStr3.isEmpty() ? "0" : itemStr3);
                    cancelledCountText.setText(itemStr4.isEmpty() ? "0" : itemStr4);
                } else if (apiResponse.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                }
                return true;
            }

            if (apiResponse.source.compareToIgnoreCase("RECEIPT/getActivInvoiceList") == 0) {
                if (apiResponse.isSuccess()) {
                    // A new list replaces the old one on each page, so the adapter never shows
                    // rows from two pages.
                    invoiceList = new ArrayList();
                    JSONArray jsonArray = apiResponse.body.getJSONArray("invoiceList");
                    if (jsonArray.length() > 0) {
                        // The pager is made visible when a page has rows and is never hidden again
                        // in this branch.
                        pagerLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            RawJsonRecord jsonRow = new RawJsonRecord(jsonObject, 0);
                            invoiceList.add(jsonRow);
                        }
                    }
                    totalCount = apiResponse.body.getInt("invoiceTotalCount");
                    // Page count rounds up: 65 invoices gives ceil(65 / 30) = 3, and 0 invoices
                    // gives 0.
                    int pageCount = (int) Math.ceil((double) totalCount / 30);
                    String pageText = String.format(getString(2131755272), currentPage, pageCount);
                    pageInfoText.setText(pageText);
                    invoiceAdapter.notifyDataSetChanged();
                } else if (apiResponse.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                }
                return true;
            }

            if (apiResponse.source.compareToIgnoreCase("RECEIPT/reorgActivInvoice") == 0) {
                // This local name hides the field but refers to the same array.
                String[] types = this.types;
                if (apiResponse.isSuccess()) {
                    // After a successful reorganisation, the summary and the selected tab's list
                    // are reloaded with the selected type.
                    requestInvoiceSummary(types[selectedTypeIndex]);
                    // Index 1 reloads the temp list; any other index reloads the main invoice
                    // list.
                    if (selectedTypeIndex == 1) requestInvoiceList(types[selectedTypeIndex]);
                    else requestInvoices(types[selectedTypeIndex]);
                } else {
                    if (apiResponse.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiResponse.isForbidden()) {
                        if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                            DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                        }
                    }
                    // Progress is dismissed only on failure; on success the follow-up requests
                    // continue.
                    NetworkFragment.dismissProgress();
                }
                return true;
            }

            if (apiResponse.source.compareToIgnoreCase("INVOICE/chkCarrierLottery") == 0) {
                if (apiResponse.isSuccess()) {
                    // Any successful carrier reply hides the bind button and shows redeem first;
                    // the status checks below may change this.
                    bindButton.setVisibility(View.GONE);
                    redeemButton.setVisibility(View.VISIBLE);
                    String bindStatus = apiResponse.body.getString("bindStatus");
                    if ("bind".equals(bindStatus)) {
                        String isReceive = apiResponse.body.getString("isReceive");
                        // A "Y" isReceive hides redeem again; a missing key throws and is caught
                        // by the outer handler.
                        if (isReceive.equals("Y")) {
                            redeemButton.setVisibility(View.GONE);
                        }
                        String cardNo = apiResponse.body.getString("cardNo");
                        // The card number from the reply replaces the one taken from cKey in
                        // onCreateView.
                        cardNoText.setText(getString(2131755255) + cardNo);
                    } else {
                        if ("unbind".equals(bindStatus)) {
                            DrawerBaseActivity baseActivity = (DrawerBaseActivity) getActivity();
                            // The bind prompt appears unless IS_NEED_SHOW_DIALOG has been stored
                            // as false; a missing key counts as true.
                            boolean isNeedShow = baseActivity.sharedPreferences.getBoolean("IS_NEED_SHOW_DIALOG", true);
                            if (isNeedShow) showBindDialog();
                        } else {
                            // Any status other than "bind" or "unbind" shows the lazily built
                            // OptionDialog, whose handler is a DelegatingHandler in mode 15.
                            if (bindDialog == null) {
                                Context context = requireContext();
                                DelegatingHandler handler = new DelegatingHandler(this, 15);
                                OptionDialog optionDialog = new OptionDialog(context, (ReloadListener) handler);
                                bindDialog = optionDialog;
                            }
                            DialogUtil.trackDialogSized(bindDialog);
                        }
                        // The card line is set to a fixed string for every status except "bind".
                        cardNoText.setText(getString(2131755273));
                    }
                } else if (apiResponse.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                }
                return true;
            }

            if (apiResponse.source.compareToIgnoreCase("INVOICE/chkCloudBind") == 0) {
                // A reply that arrives while the fragment is hidden is treated as handled and
                // changes nothing.
                if (isHidden()) return true;
                if (apiResponse.isSuccess()) {
                    String bindStatus = apiResponse.body.getString("bindStatus");
                    isBound = "bind".equals(bindStatus);
                    // Redeem is always hidden in cloud-bind mode; only the carrier reply can show
                    // it.
                    redeemButton.setVisibility(View.GONE);
                    if (isBound) {
                        String cardNo = apiResponse.body.getString("cardNo");
                        cardNoText.setText(getString(2131755255) + cardNo);
                        bindButton.setVisibility(View.GONE);
                    } else {
                        if ("unbind".equals(bindStatus)) {
                            DrawerBaseActivity baseActivity = (DrawerBaseActivity) getActivity();
                            boolean isNeedShow = baseActivity.sharedPreferences.getBoolean("IS_NEED_SHOW_DIALOG", true);
                            if (isNeedShow) showBindDialog();
                        } else {
                            if (bindDialog == null) {
                                Context context = requireContext();
                                DelegatingHandler handler = new DelegatingHandler(this, 15);
                                OptionDialog optionDialog = new OptionDialog(context, (ReloadListener) handler);
                                bindDialog = optionDialog;
                            }
                            DialogUtil.trackDialogSized(bindDialog);
                        }
                        // The bind button is shown for every unbound outcome, whether the prompt
                        // appears or not.
                        bindButton.setVisibility(View.VISIBLE);
                        cardNoText.setText(getString(2131755273));
                    }
                } else if (apiResponse.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                }
                return true;
            }

            if (apiResponse.source.compareToIgnoreCase("RECEIPT/createActivReturnLottery") == 0) {
                // Ignored while hidden, so no dialog appears over another screen.
                if (isHidden()) return true;
                if (apiResponse.isSuccess()) {
                    JSONObject jsonObject = apiResponse.body;
                    String status = jsonObject.getString("status");
                    // The status is mapped to an index in two steps: its hash picks a candidate,
                    // then equals confirms it. Any other status, or a hash match that fails
                    // equals, gives −1 and shows nothing.
                    int hash = status.hashCode();
                    switch (hash) {
                        case -840745386:
                            if (status.equals("unbind")) {
                                hash = 0;
                                break;
                            }
                            hash = -1;
                            break;
                        case -47893239:
                            if (status.equals("unreturn")) {
                                hash = 1;
                                break;
                            }
                            hash = -1;
                            break;
                        case 1082290915:
                            if (status.equals("receive")) {
                                hash = 2;
                                break;
                            }
                            hash = -1;
                            break;
                        default:
                            hash = -1;
                            break;
                    }
                    switch (hash) {
                        // "unbind": a non-cancelable notice whose confirm goes to a
                        // ClassNameNavigator in mode 0.
                        case 0: {
                            Context context = requireContext();
                            ClassNameNavigator listener = new ClassNameNavigator(this, 0);
                            NoticeDialog confirmationDialog = new NoticeDialog(context, 1);
                            confirmationDialog.iconRes = 0;
                            confirmationDialog.setCancelable(false);
                            confirmationDialog.confirmListener = listener;
                            DialogUtil.trackDialogSized(confirmationDialog);
                            break;
                        }
                        // "unreturn": a non-cancelable notice with a fixed message and confirm
                        // text, handled by an ActionRouter in mode 13.
                        case 1: {
                            Context context = requireContext();
                            ActionRouter handler = new ActionRouter(this, 13);
                            String message = getString(2131755171);
                            String confirmText = getString(2131755174);
                            NoticeDialog infoDialog = new NoticeDialog(context, 1);
                            infoDialog.iconRes = 0;
                            infoDialog.message = message;
                            infoDialog.confirmText = confirmText;
                            infoDialog.setCancelable(false);
                            infoDialog.confirmListener = handler;
                            DialogUtil.trackDialogSized(infoDialog);
                            break;
                        }
                        // "receive": hides the bind button and shows a notice with an icon whose
                        // cancel button goes to a TaggedHandler in mode 12.
                        case 2: {
                            bindButton.setVisibility(View.GONE);
                            Context context = requireContext();
                            TaggedHandler taggedHandler1 = new TaggedHandler(this, 12);
                            String infoMessage = this.getString(2131755172);
                            String infoMessage2 = this.getString(2131755309);
                            NoticeDialog confirmationDialog = new NoticeDialog(context, 1);
                            confirmationDialog.message = infoMessage;
                            confirmationDialog.iconRes = 2131165736;
                            confirmationDialog.cancelText = infoMessage2;
                            confirmationDialog.cancelListener = taggedHandler1;
                            DialogUtil.trackDialogSized(confirmationDialog);
                            break;
                        }
                        default:
                            break;
                    }
                    return true;
                }
                if (apiResponse.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                }
                return true;
            }

            if (apiResponse.source.compareToIgnoreCase("INVOICE/getLotteryTypeList") == 0) {
                // A successful reply for this path needs nothing here; only its failures are
                // handled.
                if (apiResponse.isSuccess()) return true;
                if (apiResponse.isSpecialStatus()) {
                    notifyHostUpdate();
                    return true;
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                }
                return true;
            }

            if (apiResponse.source.compareToIgnoreCase("RECEIPT/getActivInvoiceClouldTmpList") == 0) {
                if (apiResponse.isSuccess()) {
                    invoiceList = new ArrayList();
                    JSONArray jsonArray = apiResponse.body.getJSONArray("invoiceList");
                    if (jsonArray.length() > 0) {
                        pagerLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < jsonArray.length(); ++i) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            RawJsonRecord jsonRow = new RawJsonRecord(jsonObject, 0);
                            invoiceList.add(jsonRow);
                        }
                    }
                    totalCount = apiResponse.body.getInt("invoiceTotalCount");
                    // If a page comes back empty while invoices remain, the view steps back one
                    // page and requests again. With 30 invoices on page 2, rows 31 and up are
                    // empty, so page 1 is requested.
                    if (jsonArray.length() < 1 && totalCount > 0) {
                        currentPage -= 1;
                        requestInvoiceList(types[selectedTypeIndex]);
                    }
                    int pageCount = (int) Math.ceil((double) totalCount / 30);
                    // The label is written with the already reduced page number before the
                    // repeated request returns.
                    String pageText = String.format(getString(2131755272), currentPage, pageCount);
                    pageInfoText.setText(pageText);
                    invoiceAdapter.notifyDataSetChanged();
                } else if (apiResponse.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                }
                return true;
            }

            if (apiResponse.source.compareToIgnoreCase("INVOICE/chkInvoiceBlackAmt") == 0) {
                // Success checks the cloud-temp state of one invoice, passing the reply's extra
                // value as its uid; pending shows a dialog whose listener holds the whole reply.
                if (apiResponse.isSuccess() || apiResponse.isPending()) {
                    if (apiResponse.isSuccess()) {
                        checkActivInvoice(
                                types[selectedTypeIndex],
                                SessionManager2.getInstance().userInfo.getString("sub"),
                                apiResponse.extra.toString(),
                                "N"
                        );
                    } else if (apiResponse.isPending()) {
                        DialogUtil.showListenedDialog(
                                getActivity(),
                                apiResponse.errorTitle,
                                apiResponse.errorMessage,
                                new DialogActionListener(0, this, apiResponse),
                                2131820548
                        );
                    }
                } else if (apiResponse.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                }
                // The adapter is refreshed for every outcome of this branch, including failures.
                invoiceAdapter.notifyDataSetChanged();
                return true;
            }

            if (apiResponse.source.compareToIgnoreCase("RECEIPT/chkActivInvoiceClouldTmp") == 0) {
                if (apiResponse.isSuccess() || apiResponse.isPending()) {
                    // Success or pending reloads the temp list for the current type so the checked
                    // invoice's new state is shown.
                    requestInvoiceList(types[selectedTypeIndex]);
                } else if (apiResponse.isSpecialStatus()) {
                    notifyHostUpdate();
                } else if (!apiResponse.isForbidden()) {
                    if (TextUtils.isEmpty(apiResponse.errorTitle)) {
                        DialogUtil.showOkDialog(2131820548, getActivity(), apiResponse.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), apiResponse.errorTitle, apiResponse.errorMessage, 2131820548);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception inside a matched branch, such as a missing JSON key, makes the reply
            // count as not handled.
            return false;
        }

        // Paths that match no branch, and the chkActivInvoiceClouldTmp branch, reach this and
        // return true.
        return true;
    }
}
