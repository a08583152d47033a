/*
 * Hosts a two-tab invoice entry screen, with a scanner tab and a type-in tab, as child fragments
 * in one frame. On activation it empties the invoice blacklist and requests it again. The first
 * tab opens only when that reply arrives, whether it succeeded or not: the type-in tab for input
 * types 1 and 2, otherwise the scanner. The same blackList instance is handed to whichever child
 * is created, so later clears and additions are seen by both children. Showing and hiding this
 * fragment starts and stops scanning in the scanner child.
 */
package app.invoice;

import app.nav.NavigationFragment;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import app.common.util.AppUtils;
import app.nav.DrawerBaseActivity;
import app.task.FragmentTransactionListener;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.ApiResponse2;
import app.data.RawJsonRecord;

/**
 * 發票輸入主控器，整併InvoiceScanFragment2與InvoiceManualFragment2的功能
 * - 預設功能：顯示掃描器，透過掃描來新增發票
 * - 手動新增：在資料輸入框內輸入資料來新增發票
 */
public class InvoiceInputFragment extends NavigationFragment {
    // Scan 或 Manual
    public int inputType = -1;
    // 欲新增的發票資訊
    public RawJsonRecord invoiceInfo;

    // 預設的Fragment
    public ScanInvoiceFragment scanFragment;
    // 手動新增的Fragment
    public InvoiceManualFragment2 manualFragment;

    // ---- 需要經常重複利用到的多個元件 ----
    // 頁面切換按鈕
    public Button scanTabButton;
    public Button manualTabButton;

    // 發票黑名單List
    public final ArrayList<String> blackList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_invoice_input, container, false);

        // 變數
        BaseBundle args = this.getArguments();
        if (args != null) {
            // Defaults to -1 when the key is absent, which leads to the scanner tab once the
            // blacklist reply arrives; 1 and 2 lead to the type-in tab.
            inputType   = args.getInt("JO_KEY_TYPE", -1);
            // invoiceInfo is assigned only here and stays null without arguments; switchTab reads
            // it only for input types 1 and 2, and in this class inputType gets those values only
            // from these arguments.
            invoiceInfo = new RawJsonRecord(args.getString("JO_KEY_INVOICE", ""));
        }

        // 介面
        scanTabButton   = rootView.findViewById(R.id.button_scan_tab);
        // Both tab buttons send clicks to onClick below, which tells them apart by view id.
        scanTabButton.setOnClickListener(this);
        manualTabButton = rootView.findViewById(R.id.button_manual_tab);
        manualTabButton.setOnClickListener(this);
        // the hub shows its tabs over the tab's frame: the form of the layout is the type-in tab's
        rootView.findViewById(R.id.invoice_form).setVisibility(View.GONE);

        setToolbarBackVisible(false);
        setScreenTitle(getString(R.string.invoice_space_save_detail_title));

        return rootView;
    }


    /**
     * Becoming visible restores the title, restarts the scanner and highlights the invoice
     * bottom-nav item. Becoming hidden stops decoding and passes the hidden state on to the
     * scanner child explicitly.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 不是隱藏，代表正在使用，掃描器解除暫停動作
        if (!hidden) {
            // 設定標頭
            setScreenTitle(getString(R.string.invoice_space_save_detail_title));

            // 解開掃描器的暫停鎖
            if (scanFragment != null) {
                // scanHandled is reset to false before startScanner runs; both steps are skipped
                // while the scan tab has never been created.
                scanFragment.scanHandled = false;
                scanFragment.startScanner();
            }

            ((DrawerBaseActivity) getActivity()).selectBottomItem(R.id.bottom_nav_invoice);
        }
        else {
            if (scanFragment != null) {
                // decodeView may be null, so stopping the scan is guarded, but the hidden notice
                // is forwarded either way.
                if (scanFragment.decodeView != null) {
                    // 停止掃描
                    scanFragment.decodeView.stopScan();
                }
                // 通知掃描頁已隱藏
                scanFragment.onHiddenChanged(true);
            }
        }
    }

    // ════════════════════════════════════════════════════════════════════
    // ── Other View Management ───────────────────────────────────────────────

    /** 設定頁籤按鈕配色 */
    public final void setTabColors(Button tap, Button noTap) {
        // The tapped button gets white text on dark gray and the other gets gray text on light
        // gray; requireContext throws if the fragment is not attached.
        tap.setTextColor(requireContext().getColor(R.color.colorTextWhite));
        tap.setBackgroundColor(requireContext().getColor(R.color.colorItemDarkGray));
        noTap.setTextColor(requireContext().getColor(R.color.colorTextGray));
        noTap.setBackgroundColor(requireContext().getColor(R.color.colorItemLightGray));
    }

    /** 顯示選擇頁籤的Fragment */
    public final void switchTab(int page) {
        // Each call builds one transaction that hides both children and then adds or shows the
        // chosen one, so at most one tab is visible after the commit.
        FragmentManager manager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragTransaction = manager.beginTransaction();

        // runOnCommit queues this listener to run after the transaction commits, passing it this
        // hub and the page number.
        fragTransaction.runOnCommit(new FragmentTransactionListener(this, page, 2));

        // 隱藏其他Fragment
        if (scanFragment != null)
            fragTransaction.hide(scanFragment);
        if (manualFragment != null)
            fragTransaction.hide(manualFragment);

        // Page 0 is the scanner and page 1 the type-in tab; any other value only hides both
        // children.
        if (page == 0) {// SCAN
            try {
                // A child already registered under the tag is reused and only shown, so the values
                // set when it was created are kept; the tag must match the one used in add below.
                scanFragment = (ScanInvoiceFragment) manager.findFragmentByTag("scan");
                if (scanFragment == null) {
                    scanFragment = new ScanInvoiceFragment();
                    // A new scanner gets a back reference to this hub and the shared blackList
                    // before it is added to invoice_tab_frame.
                    scanFragment.scanFragment = this;
                    // 把檢查黑名單資料交給scanFragm 處理
                    scanFragment.blackList  = blackList;
                    fragTransaction.add(R.id.invoice_tab_frame, scanFragment, "scan");
                } else
                    fragTransaction.show(scanFragment);
            } catch (Exception e) {
                // 略過，照常提交交易
            }
        }

        else if (page == 1) {// MANUAL
            try {
                manualFragment = (InvoiceManualFragment2) manager.findFragmentByTag("manual");
                // The static pendingInvoiceAdd is set only when the type-in child is first
                // created; ReceiptDialogListener later reads it to choose between
                // cancelAndAddManualInvoice and addTraditionalInvoiceByHand.
                if (manualFragment == null) {
                    // Types 1 and 2 differ only in that flag, and both pass the invoice record as
                    // a JSON string under JO_KEY_INVOICE. Example: arguments with JO_KEY_TYPE 2
                    // lead, after the blacklist reply, to switchTab(1) and a new child with
                    // pendingInvoiceAdd true.
                    if (inputType == 1) {
                        InvoiceManualFragment2.pendingInvoiceAdd = false;
                        String bundleString = invoiceInfo.json.toString();
                        Bundle args = new Bundle();
                        args.putString("JO_KEY_INVOICE", bundleString);
                        manualFragment = new InvoiceManualFragment2();
                        manualFragment.setArguments(args);
                        manualFragment.invoiceList = blackList;
                    }
                    else if (inputType == 2) {
                        InvoiceManualFragment2.pendingInvoiceAdd = true;
                        String bundleString = invoiceInfo.json.toString();
                        Bundle args = new Bundle();
                        args.putString("JO_KEY_INVOICE", bundleString);
                        manualFragment = new InvoiceManualFragment2();
                        manualFragment.setArguments(args);
                        manualFragment.invoiceList = blackList;
                    }
                    else {
                        // Any other type opens an empty form, with no arguments and the flag set
                        // to false.
                        InvoiceManualFragment2.pendingInvoiceAdd = false;
                        manualFragment = new InvoiceManualFragment2();
                        // 把檢查黑名單資料交給manual 處理
                        manualFragment.invoiceList = blackList;
                    }
                    // Added under the "manual" tag so that findFragmentByTag finds it on the next
                    // switch.
                    fragTransaction.add(R.id.invoice_tab_frame, manualFragment, "manual");
                } else {
                    fragTransaction.show(manualFragment);
                }
            } catch (Exception e) {
                // 略過，照常提交交易
            }
        }

        // The commit runs even after a swallowed exception, so the hide steps above still take
        // effect.
        fragTransaction.commit();
    }

    // ════════════════════════════════════════════════════════════════════
    // ── Event Handling ───────────────────────────────────────────────────────

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.button_scan_tab) {
            // Only the scanner path hides the soft keyboard, using the window token of the clicked
            // button; switching to the type-in tab leaves the keyboard as it is.
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            switchTab(0);
        }
        else if (id == R.id.button_manual_tab)
            switchTab(1);
    }

    // ════════════════════════════════════════════════════════════════════
    // ── Request Handling ─────────────────────────────────────────────────────

    @Override
    public void markActive() {
        super.markActive();

        // 發出拉取黑名單請求
        blackList.clear();
        // The list is emptied before the request so that repeated activations do not stack
        // duplicate entries; because the children hold this same list, they also see it empty
        // until the reply is parsed.
        runNetworkTask(AppUtils.createRequest(getActivity(), "INVOICE/getBlackList",
                                  new JSONObject(), true));
    }

    @Override
    public boolean handleApiResult(ApiResponse2 apiData) {
        super.handleApiResult(apiData);

        try {
            // Only the blacklist reply is handled here; replies from any other source fall through
            // and still return true.
            if (apiData.source.compareToIgnoreCase("INVOICE/getBlackList") == 0) {
                if (!apiData.isSuccess()) {
                    // On failure, a special status calls notifyHostUpdate, a forbidden status
                    // shows nothing, and any other failure shows the error message, in a titled
                    // dialog when errorTitle is not empty.
                    if (apiData.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!apiData.isForbidden()) {
                        if (TextUtils.isEmpty(apiData.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.MaterialAlertDialog, getActivity(), apiData.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), apiData.errorTitle,
                                    apiData.errorMessage, R.style.MaterialAlertDialog);
                        }
                    }
                }
                else {
                    if (apiData.body != null) {
                        // A missing or JSON-null list counts as zero entries, which leaves
                        // blackList empty.
                        JSONArray list = apiData.body.isNull("list")
                                ? null
                                : apiData.body.optJSONArray("list");
                        int len = list == null ? 0 : list.length();

                        if (len > 0) {
                            for (int i = 0; i < len; i++) {
                                JSONArray items = apiData.body.isNull("list")
                                        ? null
                                        : apiData.body.optJSONArray("list");
                                String prefix = (items != null && i < items.length())
                                        ? items.optString(i, "")
                                        : null;

                                // Entries that pass isNotBlank are appended in reply order.
                                if (InputTextUtils.isNotBlank(prefix)) {
                                    blackList.add(prefix);
                                }
                            }
                        }
                    }
                }

                // 類型 1、2 直接顯示手動輸入分頁
                if (inputType == 1 || inputType == 2)
                    switchTab(1);
                else
                    switchTab(0); // 切換至「掃描」分頁
            }// INVOICE/getBlackList
            // The tab switch above runs after both success and failure, so the screen still opens
            // when the blacklist could not be fetched.
            return true;
        } catch (Exception e) {
            // Any exception raised above is printed and reported by returning false.
            e.printStackTrace();
            return false;
        }
    }
}
