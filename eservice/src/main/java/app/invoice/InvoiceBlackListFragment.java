/*
 * Hosts a scan child and a manual-entry child under two tab buttons, and loads the black list of
 * numbers that both children use. markActive clears the list and requests INVOICE/getBlackList;
 * handleApiResult appends the non-blank entries of the response's "list" array and then opens a
 * tab, manual for invoiceType 1 or 2 and scan otherwise. showFragment builds each child once, tags
 * it "scan" or "manual" and later just shows it again, handing every new child this fragment's
 * blackList instance. The type and invoice JSON passed to newInstance are read back from the
 * arguments in onCreateView, so invoiceType stays -1 until the view is created.
 */
package app.invoice;

import com.dorbeza.tcpassapp.tw.R;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.task.FragmentTransactionListener;
import app.common.util.AppUtils;
import app.config.AppConfig;
import app.data.ApiResponse2;
import app.data.RawJsonRecord;
import app.nav.DrawerBaseActivity;
import app.nav.ThemedToolbarFragment;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;

public class InvoiceBlackListFragment extends ThemedToolbarFragment {

    public InvoiceScanFragment scanFragment;
    public InvoiceManualFragment manualFragment;

    /**
     * Parsed from the JO_KEY_INVOICE argument only when that string is not blank; otherwise it
     * stays null.
     */
    public RawJsonRecord invoice;

    // 選擇的載具類型
    public int invoiceType = -1;

    // 黑名單號碼
    public final ArrayList blackList = new ArrayList<String>();

    public Button scanButton;
    public Button manualButton;

    /**
     * Both values go into the arguments Bundle, so they are read in onCreateView rather than kept
     * in fields here.
     */
    public static InvoiceBlackListFragment newInstance(int type, String strInvoice) {
        Bundle arguments = new Bundle();
        arguments.putInt("JO_KEY_TYPE", type);
        arguments.putString("JO_KEY_INVOICE", strInvoice);

        InvoiceBlackListFragment invoiceFragment = new InvoiceBlackListFragment();
        invoiceFragment.setArguments(arguments);
        return invoiceFragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(
                R.layout.invoice_blacklist_selection,
                container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing type yields -1, which handleApiResult treats like any type other than 1 or
            // 2 and answers with the scan tab.
            invoiceType = arguments.getInt("JO_KEY_TYPE", -1);
            if(InputTextUtils.isNotBlank(arguments.getString("JO_KEY_INVOICE", ""))) {
                invoice = new RawJsonRecord(arguments.getString("JO_KEY_INVOICE", ""));
            }
        }

        scanButton = rootView.findViewById(R.id.scanButton);
        // Both buttons share this fragment as their listener; onClick tells them apart by view id.
        scanButton.setOnClickListener(this);

        manualButton = rootView.findViewById(R.id.manualButton);
        manualButton.setOnClickListener(this);

        setToolbarLogoVisible(false);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again the bottom item and toolbar are reset; only the scan child is
        // told of the visibility change, in both directions.
        if (!hidden) {
            ((DrawerBaseActivity) getActivity()).selectBottomItem(R.id.l_cross_border);
            setToolbarLogoVisible(false);

            setToolbarBackVisible(false);
            if (scanFragment != null) scanFragment.onHiddenChanged(false);
        } else {
            if (scanFragment != null) scanFragment.onHiddenChanged(true);
        }
    }

    /**
     * activeButton gets the active style: theme colors when configured, defaults otherwise.
     * inactiveButton always gets the fixed inactive colors, whatever the theme.
     */
    public void applyButtonStyle(Button activeButton, Button inactiveButton) {
        if (AppConfig.getInstance().isFeatureEnabled()) {
            // Color.parseColor throws IllegalArgumentException for a configured string it cannot
            // read as a color.
            activeButton.setTextColor(Color.parseColor((String) AppConfig.getInstance().primaryFontColor));
            activeButton.setBackgroundColor(
                    Color.parseColor((String) AppConfig.getInstance().primaryColor));
        } else {
            activeButton.setTextColor(requireContext().getColor(R.color.white));
            activeButton.setBackgroundColor(requireContext().getColor(R.color.ja_theme_color));
        }

        inactiveButton.setTextColor(requireContext().getColor(R.color.iron));
        inactiveButton.setBackgroundColor(requireContext().getColor(R.color.silver_ii));
    }

    public void showFragment(int tabIndex) {
        FragmentManager fragMgr = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragTran = fragMgr.beginTransaction();
        // The listener is attached before commit and runs once this transaction is committed,
        // carrying the requested tab index.
        fragTran.runOnCommit(new FragmentTransactionListener(this, tabIndex, 1));

        // Both existing children are hidden before the chosen tab is handled below.
        if (scanFragment != null) fragTran.hide(scanFragment);

        if (manualFragment != null) fragTran.hide(manualFragment);


        // Any tabIndex other than 0 or 1 commits only the hides, leaving both children hidden.
        switch (tabIndex) {
            case 0:
                try {
                    // A new scan fragment is built only when none is tagged "scan". It is then
                    // registered under the same "scan" tag, so later calls reuse it. It receives
                    // the blackList instance itself, not a copy, so later refills are visible to
                    // it.
                    scanFragment = (InvoiceScanFragment) fragMgr.findFragmentByTag("scan");
                    if (scanFragment == null) {
                        // The title is looked up in screenTitles by this class's full name and is
                        // null when no entry exists.
                        String title = (String) ((HashMap) AppConfig.getInstance().screenTitles).get(this.getClass().getName());

                        Bundle arguments = new Bundle();
                        arguments.putString("BUNDLE_KEY_TITLE", title);

                        scanFragment = new InvoiceScanFragment();
                        scanFragment.setArguments(arguments);
                        scanFragment.nestedFragment = this;
                        scanFragment.blackList = blackList;
                        fragTran.add(R.id.main_content, scanFragment, "scan");
                    } else {
                        fragTran.show(scanFragment);
                    }
                } catch (Exception e) {
                    // 忽略例外
                }

                break;
            case 1:
                try {
                    manualFragment = (InvoiceManualFragment) fragMgr.findFragmentByTag("manual");
                    // Arguments are built only when no child tagged "manual" exists, so a reused
                    // manual fragment keeps the arguments from its creation, and pendingInvoiceAdd
                    // keeps the value set at that time.
                    if (manualFragment == null) {

                        // pendingInvoiceAdd is static, so the value set for the last created manual
                        // fragment is the one DialogClickHandler reads. True (type 2) submits
                        // through submitCancelAndAdd; otherwise submitTraditionalInvoice is used.
                        if (invoiceType == 1) {
                            // Type 1 passes the invoice JSON when one was given and a null string
                            // otherwise.
                            String invoiceJson = null;
                            if (invoice != null) {
                                invoiceJson = invoice.json.toString();
                            }
                            String title = (String) ((HashMap) AppConfig.getInstance().screenTitles).get(this.getClass().getName());

                            Bundle arguments = new Bundle();
                            arguments.putString("BUNDLE_KEY_TITLE", title);
                            arguments.putString("JO_KEY_INVOICE", invoiceJson);
                            InvoiceManualFragment.pendingInvoiceAdd = false;
                            manualFragment = new InvoiceManualFragment();
                            manualFragment.setArguments(arguments);
                            manualFragment.blackList = blackList;
                        } else if (invoiceType == 2) {
                            String title = (String) ((HashMap) AppConfig.getInstance().screenTitles).get(this.getClass().getName());
                            // Type 2 reads invoice directly, so it relies on a non-blank
                            // JO_KEY_INVOICE argument having been supplied.
                            String invoiceJson = invoice.json.toString();

                            Bundle arguments = new Bundle();
                            arguments.putString("BUNDLE_KEY_TITLE", title);
                            arguments.putString("JO_KEY_INVOICE", invoiceJson);
                            InvoiceManualFragment.pendingInvoiceAdd = true;
                            manualFragment = new InvoiceManualFragment();
                            manualFragment.setArguments(arguments);
                            manualFragment.blackList = blackList;
                        } else {
                            // Any other type, including -1, gets only the title and no invoice
                            // argument.
                            String title = (String) ((HashMap) AppConfig.getInstance().screenTitles).get(this.getClass().getName());

                            Bundle arguments = new Bundle();
                            arguments.putString("BUNDLE_KEY_TITLE", title);
                            InvoiceManualFragment.pendingInvoiceAdd = false;
                            manualFragment = new InvoiceManualFragment();
                            manualFragment.setArguments(arguments);
                            manualFragment.blackList = blackList;
                        }
                        // Registering under the "manual" tag is what lets the lookup above find
                        // and reuse this child.
                        fragTran.add(R.id.main_content, manualFragment, "manual");
                    } else {
                        fragTran.show(manualFragment);
                    }
                } catch (Exception e) {
                    // 忽略例外
                }

                break;
        }

        // One commit applies the hides together with the add or show; if an exception was
        // swallowed above, it still commits with the hides already queued.
        fragTran.commit();
    }

    @Override
    public void onClick(View v) {
        // The manual button opens tab 1 directly; the scan button first closes the soft keyboard
        // for the clicked view's window, then opens tab 0.
        switch (v.getId()) {
            case R.id.manualButton:
                showFragment(1);
                break;
            case R.id.scanButton:
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE
                        );
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                showFragment(0);
                break;
        }
    }

    @Override
    public void markActive() {
        // The list is cleared before the request because handleApiResult only appends, so each
        // activation refills it rather than duplicating earlier entries; the children see the
        // refill since they hold this same list.
        super.markActive();
        blackList.clear();

        runNetworkTask(
                AppUtils.createRequest(
                        getActivity(), "INVOICE/getBlackList", new JSONObject(), true
                )
        );
    }

    @Override
    public boolean handleApiResult(ApiResponse2 response) {
        // Only INVOICE/getBlackList responses, matched ignoring case, are acted on; any other
        // source falls through and returns true. False is returned only when an exception is
        // thrown, for example when source is null.
        super.handleApiResult(response);
        try {
            String requestSource = response.source;
            if (requestSource.compareToIgnoreCase("INVOICE/getBlackList") == 0) {
                if (response.isSuccess()) {
                    final JSONObject content = response.body;
                    if (content != null) {
                        int listLength = 0;
                        // A missing or JSON-null "list", or one that is not an array, gives length
                        // 0 and adds nothing.
                        if (!content.isNull("list")) {
                            JSONArray jsonArray = content.optJSONArray("list");
                            listLength = jsonArray != null ? jsonArray.length() : 0;
                        }

                        if (listLength > 0) {
                            for (int i = 0; i < listLength; i++) {
                                String number = null;

                                // Each pass fetches the array again and bounds-checks the index,
                                // so number stays null when the array is unavailable.
                                if (!content.isNull("list")) {
                                    JSONArray jsonArray = content.optJSONArray("list");
                                    if (i >= 0 && jsonArray != null && i < jsonArray.length()) {
                                        number = jsonArray.optString(i, "");
                                    }
                                }

                                // Blank entries are skipped: a list of "AB12345678" and "" adds
                                // only the first. Duplicates are added as often as they appear.
                                if (InputTextUtils.isNotBlank(number)) {
                                    blackList.add(number);
                                }
                            }
                        }
                    }
                } else if (response.isSpecialStatus()) {
                    // A special status notifies the host instead of showing an error; a forbidden
                    // status shows nothing.
                    notifyHostUpdate();
                } else if (response.isForbidden()) {
                    // 不顯示錯誤訊息
                } else {
                    // Without an error title the message goes into an OK dialog titled com_Error;
                    // with a title, a message dialog shows both.
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(R.string.com_Error, getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage,
                                R.string.com_Error);
                    }
                }

                // A tab is opened after every black-list response, success or failure: type 1 or 2
                // opens the manual tab, and anything else, e.g. -1, opens scan.
                if (invoiceType == 1 || invoiceType == 2) {
                    showFragment(1);
                } else {
                    showFragment(0);
                }
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
