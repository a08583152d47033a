/*
 * Shows invoice totals and a paged list of invoices under two tabs, and checks whether a carrier
 * is bound. Methods such as loadInvoiceList, loadInvoiceSummary, onClick and markActive build JSON
 * bodies and send them through runNetworkTask. Each reply comes back to handleApiResult, which
 * picks a branch by response.source and updates views, fields or dialogs. The paging state is
 * shared by the loaders, the prev/next buttons and the list branches: currentPage, totalCount,
 * tabIndex and the invoiceTypes entry that tabIndex picks. The view fields are bound in
 * onCreateView, and both handleApiResult and markActive use them, so onCreateView has to run
 * first.
 */
package app.invoice2;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import app.action.BundleFactory;
import app.action.TypedHolder;
import app.bank.ActionRouter;
import app.bank.MultiTypeAdapter;
import app.bank.OptionDialog;
import app.bank.OrientedLayoutManager;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.RawJsonRecord;
import dispatch.EventDispatcher;
import app.invoice.lottery.LotteryTypeListFragment;
import app.menu.PreferenceStore;
import app.nav.BaseFragment;
import app.nav.DrawerBaseActivity;
import app.nav.NavigationFragment;
import app.nav.NetworkFragment;
import app.params.ParamBuilder;
import app.ui.faq.ActionHandler;
import app.util.TimeUtil;
import app.util2.DialogUtil;
import app.util.ScreenMetrics;

public class InvoiceFragment extends NavigationFragment {

    /**
     * Built only by the bind-status branches, and only when the status is neither "bind" nor
     * "unbind". It is created on the first such response and the same instance is shown again on
     * later ones.
     */
    public OptionDialog unbindDialog;
    /**
     * Stays null until the first successful list response. Each successful getInvoiceList or
     * getInvoiceClouldTmpList reply replaces it with a new list holding one record per JSON row,
     * and that list is empty when the page has no rows.
     */
    public ArrayList invoiceList = null;
    /**
     * This is a 1-based page number. The prev/next buttons change it, and the temporary-list
     * branch can lower it. Both loaders read it to work out startRowNo, and the page label
     * displays it.
     */
    public int currentPage = 1;   // 當前頁
    /**
     * Stays 0 until a list reply arrives. Until then next-page does nothing, because 1 * 30 < 0 is
     * false.
     */
    public int totalCount = 0; // 總筆數
    /**
     * Indexed by tabIndex, and the chosen entry is sent as "type" in most requests. onCreateView
     * puts the same string in both entries, so the two tabs differ only in which list endpoint
     * they call.
     */
    public final String[] invoiceTypes = new String[2];

    //Layout
    public LinearLayout summarylayout;
    public TextView tvTips;
    public TextView ibRefresh;
    public TextView tvTotalPrice; // 獎金總計
    public TextView tvFinalPrice; // 最終實付
    public TextView tvTotalAmount; // 總發票數量
    public TextView tvCancelAmount; // 刪除發票數量
    public TextView etCardNo; // 載具編號
    public RelativeLayout rlInvoices;
    public TextView tvPageTotal; // 頁數
    public RecyclerView rv_tx;
    public MultiTypeAdapter invoiceAdapter;
    /**
     * The refresh button sends reorgInvoice only when TimeUtil.elapsedSeconds() is above this
     * value and below Integer.MAX_VALUE. A value of 299 does nothing, and 301 sends the request.
     */
    public final int refreshLimitSeconds = 300;
    public Button btnGoBinding;
    public Button btnReturnGift;
    public TabLayout tabLayout;
    /**
     * Picks both the invoiceTypes entry and the list endpoint. Index 0 loads getInvoiceList and
     * index 1 loads getInvoiceClouldTmpList, in paging, in the reorg reload and in the
     * temporary-list callbacks.
     */
    public int tabIndex = 0;
    /**
     * Starts true and is rewritten only by chkCloudBind replies. It becomes true only when
     * bindStatus is exactly "bind".
     */
    public boolean isBound = true;
    /**
     * Set once in onCreateView from appConfig. It decides which binding check markActive sends:
     * chkCarrierLottery when true and chkCloudBind when false.
     */
    public boolean isOpenCarrier = false;

    /**
     * The branch is chosen by comparing response.source to each endpoint name, ignoring case. An
     * unmatched source changes nothing and returns true. Any exception inside a branch is printed
     * and returns false, for example a missing key read with JSONObject.getString. View changes
     * made before the throw stay in place.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        // The base class handles the response first, and the endpoint branches below run after it.
        super.handleApiResult(response);
        try {
            // 1. 取得發票總金額資料API
            if (response.source.compareToIgnoreCase("INVOICE/getInvoiceSummery") == 0) {
                if (response.isSuccess()) {
                    // All four values are read before any label is set. A missing key therefore
                    // throws before anything changes, and every summary label keeps its old text.
                    String lotteryTotalAmt = response.body.getString("lotteryTotalAmt"); // 獎金總計
                    String actualPayTotalAmt = response.body.getString("actualPayTotalAmt"); // 最終實付
                    String invoiceTotalCount = response.body.getString("lotteryTKCount"); // 總發票數量
                    String cancelInvoiceTotalCount = response.body.getString("lotteryTKCancelCount"); // 刪除發票數量
                    // The server may send an empty string for an amount or count, and that case
                    // shows "0" in place of a blank label.
                    if (lotteryTotalAmt.isEmpty()) {
                        tvTotalPrice.setText("0");
                    } else {
                        tvTotalPrice.setText(lotteryTotalAmt);
                    }
                    if (actualPayTotalAmt.isEmpty()) {
                        tvFinalPrice.setText("0");
                    } else {
                        tvFinalPrice.setText(actualPayTotalAmt);
                    }
                    if (invoiceTotalCount.isEmpty()) {
                        tvTotalAmount.setText("0");
                    } else {
                        tvTotalAmount.setText(invoiceTotalCount);
                    }
                    if (cancelInvoiceTotalCount.isEmpty()) {
                        tvCancelAmount.setText("0");
                    } else {
                        tvCancelAmount.setText(cancelInvoiceTotalCount);
                    }
                } else {
                    // This is the failure handling every branch repeats. A special status goes to
                    // notifyHostUpdate. A forbidden response shows nothing. Any other failure
                    // shows a plain OK dialog when errorTitle is empty, or a titled dialog when it
                    // is not.
                    if (response.isSpecialStatus()) {
                         notifyHostUpdate();
                    } else {
                        if (!response.isForbidden()) {
                            if (TextUtils.isEmpty(response.errorTitle)) {
                                DialogUtil.showOkDialog(R.style.action_sure, getActivity(), response.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.action_sure);
                            }
                        }
                    }
                }
            }
            //2. 取得發票列表API
            else if (response.source.compareToIgnoreCase("INVOICE/getInvoiceList") == 0) {
                if (response.isSuccess()) {
                    // The list is replaced rather than appended, so each reply shows exactly one
                    // page. rlInvoices is only ever made visible here, so an empty page leaves it
                    // in whatever state it already had.
                    invoiceList = new ArrayList<>();
                    JSONObject body = response.body;
                    JSONArray iL = body.getJSONArray("invoiceList");

                    if (iL.length() > 0) {
                        rlInvoices.setVisibility(View.VISIBLE);
                        for (int i = 0; i < iL.length(); i++) {
                            JSONObject result = iL.getJSONObject(i);
                            // Each JSON row is wrapped as-is in a RawJsonRecord with a second
                            // argument of 0, and the adapter gets the rows in server order.
                            RawJsonRecord risk = new RawJsonRecord(result, 0);
                            invoiceList.add(risk);
                        }
                    }

                    // totalCount is the total across all pages, not this page's size. It drives the
                    // page count and the next-page check.
                    totalCount = response.body.getInt("invoiceTotalCount");
                    // Pages hold 30 rows, rounded up: a totalCount of 61 gives 3 pages, 60 gives 2,
                    // and 0 gives 0.
                    int pageCount = (int) Math.ceil(totalCount / 30.0);
                    // R.string.page is filled with the current page and the page count. With
                    // currentPage 2 and totalCount 61 it receives 2 and 3.
                    String pageTotal = String.format(getString(R.string.page), currentPage, pageCount);
                    tvPageTotal.setText(pageTotal);
                    // A full-data change notice, because the whole list object was swapped rather
                    // than edited.
                    invoiceAdapter.notifyDataSetChanged();
                } else {
                    // A failed list reply keeps the previous invoiceList and page label, and only
                    // the error handling runs.
                    if (response.isSpecialStatus()) {
                         notifyHostUpdate();
                    } else {
                        if (!response.isForbidden()) {
                            if (TextUtils.isEmpty(response.errorTitle)) {
                                DialogUtil.showOkDialog(R.style.action_sure, getActivity(), response.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.action_sure);
                            }
                        }
                    }
                }
            }
            // 3. 強制更新發票API
            else if (response.source.compareToIgnoreCase("INVOICE/reorgInvoice") == 0) {
                // The reorgInvoice request comes from the refresh button. The summary and list
                // requests sent on success get their own replies, each handled in its own branch.
                if (response.isSuccess()) {
                    // A successful reorganization reloads the totals and the current tab's list.
                    // The page number currentPage is kept.
                    loadInvoiceSummary(invoiceTypes[tabIndex]);
                    if (tabIndex == 1) loadInvoiceTmpList(invoiceTypes[tabIndex]);
                    else loadInvoiceList(invoiceTypes[tabIndex]);
                } else {
                    if (response.isSpecialStatus()) {
                         notifyHostUpdate();
                    } else {
                        if (!response.isForbidden()) {
                            if (TextUtils.isEmpty(response.errorTitle)) {
                                DialogUtil.showOkDialog(R.style.action_sure, getActivity(), response.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.action_sure);
                            }
                        }
                    }
                    // Only the failure path dismisses the progress indicator here. On success the
                    // two follow-up requests are sent and nothing is dismissed in this branch.
                    NetworkFragment.dismissProgress();
                }
            }
            // 4. 檢查載具綁定狀態API
            else if (response.source.compareToIgnoreCase("INVOICE/chkCarrierLottery") == 0) {
                // A successful carrier check always hides the binding button and shows the
                // return-gift button. The bind status then decides the rest.
                if (response.isSuccess()) {
                    btnGoBinding.setVisibility(View.GONE);
                    btnReturnGift.setVisibility(View.VISIBLE);
                    JSONObject body = response.body;
                    String bindStatus = body.getString("bindStatus");
                    // When bound, the return-gift button is hidden again if isReceive is "Y", and
                    // the carrier label shows the bound-number prefix followed by cardNo.
                    if ("bind".equals(bindStatus)) {
                        String isReceive = body.getString("isReceive");
                        if (isReceive.equals("Y")) {
                            btnReturnGift.setVisibility(View.GONE);
                        }
                        String carrierId = body.getString("cardNo");
                        etCardNo.setText(getString(R.string.bound_carrier_num) + carrierId);
                    } else {
                        // If unbound, the warning appears unless the host activity's preferences
                        // hold false under IS_NEED_SHOW_DIALOG. An unset key counts as true, so
                        // the warning shows by default.
                        if ("unbind".equals(bindStatus)) { // 未綁定
                            FragmentActivity wnd = getActivity();
                            // The host activity is cast to DrawerBaseActivity to reach its
                            // sharedPreferences. A different host, or none, throws, and the outer
                            // catch turns that into a false result.
                            DrawerBaseActivity ma = (DrawerBaseActivity) wnd;
                            boolean isShowContent = ma.sharedPreferences.getBoolean("IS_NEED_SHOW_DIALOG", true);
                            if (isShowContent) {
                                showUnbindDialog();
                            }
                        } else {
                            // Any status other than "bind" or "unbind" shows the lazily built
                            // unbindDialog and skips the preference check.
                            if (unbindDialog == null) {
                                unbindDialog = new OptionDialog(getContext(), (ReloadListener) new ActionRouter(this, 14));
                            }
                            DialogUtil.trackDialogSized(unbindDialog);
                        }
                        // Both non-bound cases replace the carrier label with the get-carrier
                        // text, which overrides the cKey number set in onCreateView.
                        etCardNo.setText(getString(R.string.home_notice_get_carrier_btn));
                    }
                } else {
                    if (response.isSpecialStatus()) {
                         notifyHostUpdate();
                    } else {
                        if (!response.isForbidden()) {
                            if (TextUtils.isEmpty(response.errorTitle)) {
                                DialogUtil.showOkDialog(R.style.action_sure, getActivity(), response.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.action_sure);
                            }
                        }
                    }
                }
            }
            // 6. 檢查雲端載具綁定狀態API
            else if (response.source.compareToIgnoreCase("INVOICE/chkCloudBind") == 0) {
                // While the fragment is hidden the reply is dropped entirely, errors included, and
                // isBound keeps its old value.
                if (!isHidden()) {
                    if (response.isSuccess()) {
                        JSONObject body = response.body;
                        String bindStatus = body.getString("bindStatus");

                        isBound = "bind".equals(bindStatus);
                        // Unlike the carrier-check branch, this one always hides the return-gift
                        // button, whatever the status.
                        btnReturnGift.setVisibility(View.GONE);
                        if (isBound) {
                            String carrierId = body.getString("cardNo");
                            // A bound reply replaces the label with the prefix followed by cardNo
                            // and hides the binding button.
                            etCardNo.setText(getString(R.string.bound_carrier_num) + carrierId);
                            btnGoBinding.setVisibility(View.GONE);
                        } else {
                            if ("unbind".equals(bindStatus)) { // 未綁定
                                FragmentActivity wnd = getActivity();
                                DrawerBaseActivity ma = (DrawerBaseActivity) wnd;
                                boolean isShowContent = ma.sharedPreferences.getBoolean("IS_NEED_SHOW_DIALOG", true);
                                if (isShowContent) {
                                    showUnbindDialog();
                                }
                            } else {
                                if (unbindDialog == null) {
                                    unbindDialog = new OptionDialog(getContext(), (ReloadListener) new ActionRouter(this, 14));
                                }
                                DialogUtil.trackDialogSized(unbindDialog);
                            }
                            // Any status other than "bind" shows the binding button, and that
                            // button opens CloudBindFragment from onClick.
                            btnGoBinding.setVisibility(View.VISIBLE);
                            etCardNo.setText(getString(R.string.home_notice_get_carrier_btn));
                        }
                    } else {
                        if (response.isSpecialStatus()) {
                            notifyHostUpdate();
                        } else {
                            if (!response.isForbidden()) {
                                if (TextUtils.isEmpty(response.errorTitle)) {
                                    DialogUtil.showOkDialog(R.style.action_sure, getActivity(), response.errorMessage);
                                } else {
                                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.action_sure);
                                }
                            }
                        }
                    }
                }
            }
            // 7. 返還獎金API
            else if (response.source.compareToIgnoreCase("INVOICE/createReturnLottery") == 0) {
                // Return-gift replies that arrive while the fragment is hidden are dropped, errors
                // included.
                if (!isHidden()) {
                    if (response.isSuccess()) {
                        JSONObject body = response.body;
                        String status = body.getString("status");
                        // Only "receive", "unreturn" and "unbind" produce a dialog. Any other
                        // status value leaves the screen unchanged.
                        switch (status) {
                            // The gift was received, so the binding button is hidden. A notice
                            // with the warning icon then shows, with a single cancel-side button
                            // handled by TypedHolder(this, 11).
                            case "receive": {
                                btnGoBinding.setVisibility(View.GONE);
                                Context context = getContext();
                                TypedHolder closeHandler = new TypedHolder(this, 11);
                                String tipsRequest = getString(R.string.return_success_msg);
                                String successBtn = getString(R.string.return_success_btn);
                                NoticeDialog successDialog = new NoticeDialog(context, 0);
                                successDialog.message = tipsRequest;
                                successDialog.iconRes = R.drawable.dialog_warning;
                                successDialog.cancelText = successBtn;
                                successDialog.cancelListener = closeHandler;
                                DialogUtil.trackDialogSized(successDialog);
                                break;
                            }
                            // The return failed. The notice has no icon and cannot be cancelled,
                            // so it closes only through its confirm button, which is handled by
                            // EventDispatcher(this, 13).
                            case "unreturn": {
                                Context context = getContext();
                                EventDispatcher checkHandler = new EventDispatcher(this, 13);
                                String failMsg = getString(R.string.return_fail_msg);
                                String checkBtn = getString(R.string.return_check_btn);
                                NoticeDialog failDialog = new NoticeDialog(context, 0);
                                failDialog.iconRes = 0;
                                failDialog.message = failMsg;
                                failDialog.confirmText = checkBtn;
                                failDialog.setCancelable(false);
                                failDialog.confirmListener = checkHandler;
                                DialogUtil.trackDialogSized(failDialog);
                                break;
                            }
                            // No carrier is bound. The notice cannot be cancelled, and its confirm
                            // goes to NavigateTask(this, 0). showUnbindDialog uses
                            // NavigateTask(this, 1) for its own notice.
                            case "unbind": { // 未綁定
                                Context context = getContext();
                                NavigateTask bindCallback = new NavigateTask(this, 0);
                                NoticeDialog bindDialog = new NoticeDialog(context, 0);
                                bindDialog.iconRes = 0;
                                bindDialog.setCancelable(false);
                                bindDialog.confirmListener = bindCallback;
                                DialogUtil.trackDialogSized(bindDialog);
                                break;
                            }
                        }
                    } else {
                        if (response.isSpecialStatus()) {
                            notifyHostUpdate();
                        } else {
                            if (!response.isForbidden()) {
                                if (TextUtils.isEmpty(response.errorTitle)) {
                                    DialogUtil.showOkDialog(R.style.action_sure, getActivity(), response.errorMessage);
                                } else {
                                    DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.action_sure);
                                }
                            }
                        }
                    }
                }
            }
            // 8.取得彩種清單
            else if (response.source.compareToIgnoreCase("INVOICE/getLotteryTypeList") == 0) {
                // Only failures of the lottery-type request are handled here, and a successful
                // reply changes nothing in this fragment.
                if (!response.isSuccess()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else {
                        if (!response.isForbidden()) {
                            if (TextUtils.isEmpty(response.errorTitle)) {
                                DialogUtil.showOkDialog(R.style.action_sure, getActivity(), response.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.action_sure);
                            }
                        }
                    }
                }
            }
            // 9.取得暫存發票資料
            else if (response.source.compareToIgnoreCase("INVOICE/getInvoiceClouldTmpList") == 0) {
                // Works like the getInvoiceList branch, with one extra step: an empty page that
                // lies past the data steps the page back and reloads it.
                if (response.isSuccess()) {
                    invoiceList = new ArrayList<>();
                    JSONObject body = response.body;
                    JSONArray iL = body.getJSONArray("invoiceList");

                    if (iL.length() > 0) {
                        rlInvoices.setVisibility(View.VISIBLE);
                        for (int i = 0; i < iL.length(); i++) {
                            JSONObject result = iL.getJSONObject(i);
                            RawJsonRecord risk = new RawJsonRecord(result, 0);
                            invoiceList.add(risk);
                        }
                    }

                    // This is the overall total for the temporary list, and next-page and the page
                    // label use it the same way as for the main list.
                    totalCount = response.body.getInt("invoiceTotalCount");
                    // 目前頁已無資料時退回上一頁重新載入
                    if (iL.length() < 1 && totalCount > 0) {
                        // The label and adapter below still update with the lowered page and the
                        // empty list, and the reload answers through this same branch. A currentPage
                        // of 1 becomes 0 here, and startRowNo stays 1 for any currentPage below 2.
                        currentPage--;
                        loadInvoiceTmpList(invoiceTypes[tabIndex]);
                    }
                    // The page count is rounded up from 30 rows per page, so 31 rows give 2 pages.
                    int pageCount = (int) Math.ceil(totalCount / 30.0);
                    String pageTotal = String.format(getString(R.string.page), currentPage, pageCount);
                    tvPageTotal.setText(pageTotal);
                    invoiceAdapter.notifyDataSetChanged();
                } else {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else {
                        if (!response.isForbidden()) {
                            if (TextUtils.isEmpty(response.errorTitle)) {
                                DialogUtil.showOkDialog(R.style.action_sure, getActivity(), response.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.action_sure);
                            }
                        }
                    }
                }
            }
            // 10.發票驗證餘額
            else if (response.source.compareToIgnoreCase("INVOICE/chkInvoiceBlackAmt") == 0) {
                // The reply has three outcomes. Failure without pending runs the usual error
                // handling. Success sends checkInvoiceTmp. Pending shows a dialog whose listener
                // gets this fragment and the response.
                if (!response.isSuccess() && !response.isPending()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else {
                        if (!response.isForbidden()) {
                            if (TextUtils.isEmpty(response.errorTitle)) {
                                DialogUtil.showOkDialog(R.style.action_sure, getActivity(), response.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.action_sure);
                            }
                        }
                    }
                } else if (response.isSuccess()) {
                    // Sends chkInvoiceClouldTmp with the current tab's type, the session "sub" as
                    // memberUuid, response.extra as text for invoiceUid, and "N" as its status.
                    checkInvoiceTmp(invoiceTypes[tabIndex], app.session.SessionManager2.getInstance().userInfo.getString("sub"), response.extra.toString(), "N");
                } else if (response.isPending()) {
                    DialogUtil.showListenedDialog(getActivity(), response.errorTitle, response.errorMessage, new DialogActionListener(1, this, response), R.style.action_sure);
                }
                // The adapter is refreshed after every balance-check reply, whether it succeeded,
                // is pending or failed.
                invoiceAdapter.notifyDataSetChanged();
            }
            // 11.檢查雲端發票狀態
            else if (response.source.compareToIgnoreCase("INVOICE/chkInvoiceClouldTmp") == 0) {
                // Both a successful reply and a pending one reload the current page of the
                // temporary list. Only other failures go to the error handling.
                if (!response.isSuccess() && !response.isPending()) {
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else {
                        if (!response.isForbidden()) {
                            if (TextUtils.isEmpty(response.errorTitle)) {
                                DialogUtil.showOkDialog(R.style.action_sure, getActivity(), response.errorMessage);
                            } else {
                                DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.action_sure);
                            }
                        }
                    }
                } else {
                    loadInvoiceTmpList(invoiceTypes[tabIndex]);
                }
            }
        } catch (Exception ee) {
            // The trace is printed and false is returned, and no error dialog is shown for these
            // exceptions.
            ee.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Binds the views and registers this fragment as the click listener for refresh, paging,
     * binding, return-gift and the two group rows. No request is sent from here, because
     * markActive starts the first checks.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_invoice, container, false);

        // Only the exact value "Y" under carrierActRuning turns on the carrier path.
        isOpenCarrier = BaseFragment.appConfig.getString("carrierActRuning").equals("Y") ? true : false;

        super.setToolbarLogoVisible(false);
        // Both tabs get the same type string.
        invoiceTypes[0] = "receipt";
        invoiceTypes[1] = "receipt";
        setScreenTitle(getString(R.string.nav_receipt));

        summarylayout = (LinearLayout) contentView.findViewById(R.id.summary_layout);

        tvTips = (TextView) contentView.findViewById(R.id.tips);

        ibRefresh = (TextView) contentView.findViewById(R.id.ib_refresh);
        ibRefresh.setOnClickListener(this);

        tvTotalPrice = (TextView) contentView.findViewById(R.id.t_amt);
        tvFinalPrice = (TextView) contentView.findViewById(R.id.t_actual_amt);
        tvTotalAmount = (TextView) contentView.findViewById(R.id.t_count);
        tvCancelAmount = (TextView) contentView.findViewById(R.id.t_cancel_count);

        RelativeLayout rlLottery = (RelativeLayout) contentView.findViewById(R.id.gp_lottery);
        rlLottery.setOnClickListener(this);
        RelativeLayout rlLottery_1 = (RelativeLayout)contentView.findViewById(R.id.gp_invoice);
        rlLottery_1.setOnClickListener(this);

        etCardNo = (TextView) contentView.findViewById(R.id.carrierId);
        // If the session has a non-empty cKey, the first comma-separated part is shown until a
        // binding reply overwrites it. For a cKey of "x,y", only "x" is shown.
        if (app.session.SessionManager2.getInstance().userInfo.getString("cKey") != null && !app.session.SessionManager2.getInstance().userInfo.getString("cKey").isEmpty()) {
            etCardNo.setText(getString(R.string.bound_carrier_num) + app.session.SessionManager2.getInstance().userInfo.getString("cKey").split(",")[0]);
        }

        rlInvoices = (RelativeLayout) contentView.findViewById(R.id.rl_invoices);

        TextView tvUp = (TextView) contentView.findViewById(R.id.tv_up);
        tvUp.setOnClickListener(this);
        tvPageTotal = (TextView) contentView.findViewById(R.id.tv_page_total);
        TextView tvDown = (TextView) contentView.findViewById(R.id.tv_down);
        tvDown.setOnClickListener(this);

        rv_tx = (RecyclerView) contentView.findViewById(R.id.rv_tx);
        rv_tx.setLayoutManager(new OrientedLayoutManager(RecyclerView.VERTICAL, 22));

        rv_tx.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        // The adapter is built with this fragment as well as the context, and notifyDataSetChanged
        // is called on it after list replies.
        invoiceAdapter = new MultiTypeAdapter(this, getContext());
        rv_tx.setAdapter(invoiceAdapter);
        rv_tx.setFocusable(false);

        btnGoBinding = (Button) contentView.findViewById(R.id.btn_go_binding);
        btnGoBinding.setOnClickListener(this);
        btnReturnGift = (Button) contentView.findViewById(R.id.btn_return_gift);
        btnReturnGift.setOnClickListener(this);

        // 電子發票切換tab
        tabLayout = (TabLayout) contentView.findViewById(R.id.tab_layout_invoice);
        // Tab selection is routed through ActionHandler(this, 3).
        tabLayout.addOnTabSelectedListener(new ActionHandler(this,3));

        return contentView;
    }

    /**
     * When the fragment becomes visible again, this restores the bottom-nav selection, the title
     * and the toolbar state. It sends no request.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            DrawerBaseActivity ma = (DrawerBaseActivity) getActivity();
            ma.selectBottomItem(R.id.nav_receipt);
            setScreenTitle(getString(R.string.nav_receipt));
            setToolbarBackVisible(false);
            setToolbarMenuVisible(true);
            setToolbarLogoVisible(false);
            setLoadingVisible(true);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_refresh: // 重新整理
                // Below 300 the tap does nothing, and no message is shown.
                int timeSinceLastRefresh = TimeUtil.elapsedSeconds();

                if ((timeSinceLastRefresh > refreshLimitSeconds) && (timeSinceLastRefresh < Integer.MAX_VALUE)) {
                    // The current time is saved under INVOICE_REFRESH_LIMIT_TIME before the
                    // request goes out, whether or not reorgInvoice later succeeds.
                    PreferenceStore.getInstance().putString("INVOICE_REFRESH_LIMIT_TIME", TimeUtil.dateFormat.format(new Date()));
                    // call api invoice/reorgInvoice
                    FragmentActivity ma = getActivity();
                    // get sub
                    String invoiceUid = app.session.SessionManager2.getInstance().userInfo.getString("sub");
                    String memberUuid = invoiceUid;
                    JSONObject jsonBody = new JSONObject();
                    try {
                        jsonBody.put("memberUuid", memberUuid);
                        jsonBody.put("type", app.session.SessionManager2.getInstance().userInfo.getString("type"));
                        jsonBody.put("plateform", "APP");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reply is handled by the reorgInvoice branch of handleApiResult, which
                    // reloads the summary and list on success.
                    runNetworkTask(AppUtils.createRequest(ma, "INVOICE/reorgInvoice", jsonBody, true));
                }
                break;
            case R.id.tv_up: // 上一頁
                // There is no page before 1, so a tap on page 1 leaves currentPage and the list
                // unchanged.
                if (currentPage >= 2) {
                    currentPage--;
                    // The page is moved first and then the request is sent, so the reply's label
                    // shows the new page.
                    if (tabIndex == 0) {
                        loadInvoiceList(invoiceTypes[tabIndex]);
                    } else if (tabIndex == 1) {
                        loadInvoiceTmpList(invoiceTypes[tabIndex]);
                    }
                }
                break;
            case R.id.tv_down: // 下一頁
                // Next page only while rows remain past this one. At page 2 with a totalCount of
                // 61, 60 < 61, so page 3 loads; at page 3, 90 is not below 61, so nothing happens.
                if (currentPage * 30 < totalCount) {
                    currentPage++;
                    if (tabIndex == 0) {
                        loadInvoiceList(invoiceTypes[tabIndex]);
                    } else if (tabIndex == 1) {
                        loadInvoiceTmpList(invoiceTypes[tabIndex]);
                    }
                }
                break;
            case R.id.btn_go_binding:
                // The binding screen is opened by the class-name tag of CloudBindFragment.
                showPageByTag(CloudBindFragment.class.getName());
                break;
            // Sends createReturnLottery for the session user. The reply's status then chooses one
            // of three notices in handleApiResult.
            case R.id.btn_return_gift: { // 返還獎金
                // call api INVOICE/createReturnLottery
                FragmentActivity ma = getActivity();
                String type = app.session.SessionManager2.getInstance().userInfo.getString("type");
                String invoiceUid = app.session.SessionManager2.getInstance().userInfo.getString("sub");
                String memberUuid = invoiceUid;
                JSONObject jsonBody = new JSONObject();
                try {
                    jsonBody.put("type", type);
                    jsonBody.put("memberUuid", memberUuid);
                    jsonBody.put("plateform", "APP");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runNetworkTask(AppUtils.createRequest(ma, "INVOICE/createReturnLottery", jsonBody, true));
                break;
            }
            case R.id.gp_lottery:
                // The lottery type list gets the current tab's type under JO_KEY_TYPE. The invoice
                // list opened below gets the same value under JO_KEY_ID.
                Bundle by = BundleFactory.create("JO_KEY_TYPE", invoiceTypes[this.tabIndex]);
                LotteryTypeListFragment lotteryTypeListFragment = new LotteryTypeListFragment();
                lotteryTypeListFragment.setArguments(by);
                attachFragment(lotteryTypeListFragment);
                break;
            case R.id.gp_invoice:
                Bundle bx = BundleFactory.create("JO_KEY_ID", invoiceTypes[this.tabIndex]);
                InvoiceListFragment ivlf = new InvoiceListFragment();
                ivlf.setArguments(bx);
                attachFragment(ivlf);
                break;
            default:
                break;
        }
    }

    /**
     * Each activation sends one binding check, adds both tabs if the strip is empty, and selects the first.
     */
    @Override
    public final void markActive() {
        super.markActive();
        // 判斷是否開其他雲端綁定
        if (isOpenCarrier) {
            String type = app.session.SessionManager2.getInstance().userInfo.getString("type");
            String invoiceUid = app.session.SessionManager2.getInstance().userInfo.getString("sub");
            // call api INVOICE/chkCarrierLottery
            runNetworkTask(AppUtils.createRequest(getActivity(), "INVOICE/chkCarrierLottery", ParamBuilder.buildCarrierParams(type, invoiceUid), true));
        } else {
            FragmentActivity ma = getActivity();
            String type = app.session.SessionManager2.getInstance().userInfo.getString("type");
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("type", type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            runNetworkTask(AppUtils.createRequest(ma, "INVOICE/chkCloudBind", jsonBody, true));
        }
        // Add Tab
        if (tabLayout.getTabCount() == 0) {
            // The order of these calls fixes the tab indexes: index 0 is the inserted-invoice tab
            // and index 1 is the not-uploaded tab.
            addTab(getString(R.string.invoice_inserted));
            addTab(getString(R.string.invoice_not_uploaded));
        }
        // Tabs are added only while the strip is empty. The first one added to an empty strip is
        // selected on insert, and index 0 is selected again here.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        // Both tabs exist by this point, so getTabAt(0) is non-null. No summary or list request is
        // sent from this method itself.
        Objects.requireNonNull(tab).select();
    }

    // 1.取得發票資料列表
    public final void loadInvoiceList(String type) {
        // 起始列
        int startRowNo = 1;
        // This loop gives 1 + (currentPage - 1) * 30, so page 1 gives 1 and page 3 gives 61. Any
        // currentPage below 2 gives 1.
        for (int i = 1; i < currentPage; i++) {
            startRowNo += 30;
        }
        // call api getInvoiceList
        FragmentActivity ma = getActivity();
        // get sub
        String invoiceUid = app.session.SessionManager2.getInstance().userInfo.getString("sub");
        String memberUuid = invoiceUid;
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("memberUuid", memberUuid);
            jsonBody.put("startRowNo", startRowNo);
            jsonBody.put("returnRow", 30); // 每頁筆數
            jsonBody.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The reply replaces invoiceList and updates totalCount and the page label.
        runNetworkTask(AppUtils.createRequest(ma, "INVOICE/getInvoiceList", jsonBody, true));
    }

    // 2.取得發票資料總金額資料
    public final void loadInvoiceSummary(String type) {
        // get sub
        String invoiceUid = app.session.SessionManager2.getInstance().userInfo.getString("sub");
        // call api getInvoiceSummery
        FragmentActivity ma = getActivity();
        String memberUuid = invoiceUid;
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("memberUuid", memberUuid);
            jsonBody.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(ma, "INVOICE/getInvoiceSummery", jsonBody, true));
    }

    // 3.檢查雲端暫存發票
    public final void checkInvoiceTmp(String type, String invoiceUid, String uid, String checkOnly) {
        // call api chkInvoiceClouldTmp
        FragmentActivity ma = getActivity();
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("type", type);
            jsonBody.put("memberUuid", invoiceUid);
            jsonBody.put("invoiceUid", uid);
            jsonBody.put("status", checkOnly);
        } catch (Exception e) {
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(ma, "INVOICE/chkInvoiceClouldTmp", jsonBody, true));
    }

    // 4.取得發票暫存資料列表
    public final void loadInvoiceTmpList(String type) {
        // 起始列
        int startRowNo = 1;
        for (int i = 1; i < currentPage; i++) {
            startRowNo += 30;
        }
        // call api getInvoiceClouldTmpList
        FragmentActivity ma = getActivity();
        // get sub
        String invoiceUid = app.session.SessionManager2.getInstance().userInfo.getString("sub");
        String memberUuid = invoiceUid;
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("type", type);
            jsonBody.put("memberUuid", memberUuid);
            jsonBody.put("startRowNo", startRowNo);
            jsonBody.put("returnRow", 30); // 每頁筆數
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty reply past the last row lowers currentPage and calls this method again.
        runNetworkTask(AppUtils.createRequest(ma, "INVOICE/getInvoiceClouldTmpList", jsonBody, true));
    }

    /**
     * Each tab is a centered TextView at 22sp, half the screen width wide. Only a tab added to an
     * empty strip is selected on insert, so adding two tabs selects the first.
     */
    public final void addTab(String tabName) {
        TextView customTab = new TextView(getContext());
        customTab.setText(tabName);
        customTab.setGravity(Gravity.CENTER);
        customTab.setTextSize(22.0F);
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ScreenMetrics.screenWidth / 2, ViewGroup.LayoutParams.WRAP_CONTENT);
        customTab.setLayoutParams(param);
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setCustomView(customTab);
        tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
    }

    /**
     * Shows a notice with no icon that cannot be cancelled, so it closes only through its confirm
     * button. That button goes to NavigateTask(this, 1), and the notice is given the host's
     * SharedPreferences.
     */
    public final void showUnbindDialog() {
        Context context = getContext();
        NavigateTask callback = new NavigateTask(this, 1);
        SharedPreferences s_pre = host.sharedPreferences;

        NoticeDialog warn = new NoticeDialog(context, 0);
        warn.iconRes = 0;
        warn.prefs = s_pre;
        warn.setCancelable(false);
        warn.confirmListener = callback;
        DialogUtil.trackDialogSized(warn);
    }
}
