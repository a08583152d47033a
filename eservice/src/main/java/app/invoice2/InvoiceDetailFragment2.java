/*
 * Lets the member cancel one invoice, passed in as JSON under BUNDLE_KEY_INVOICE_ID. onCreateView
 * fills the invoice fields into the layout's format strings and defaults the cancel date to today.
 * markActive fetches the cancel reasons from STORE/getCommonList, and handleApiResult turns them
 * into SelectableOption items. The reason button opens a PickerDialog whose ReasonSelectListener
 * writes reasonIndex and the button label back here. Confirm then shows a mode 0
 * CancelInvoiceDialog, which posts RECEIPT/cancelActivInvoice through this fragment; a successful
 * cancel shows a result dialog and refreshes the invoice count.
 */
package app.invoice2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.common.CustomNormalBtn;

import app.image.ImageLoader;

import app.nav.ThemedToolbarFragment;
import app.bank.DialogActionListener;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.RawJsonRecord;
import app.data.SelectableOption;
import app.locale.AppLanguage;
import app.util2.DialogUtil;
import app.util2.InputTextUtils;
import app.widget.PickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import app.common.util.AppHelpers;

public class InvoiceDetailFragment2 extends ThemedToolbarFragment {

    public CustomNormalBtn reasonButton;
    /**
     * SelectableOption items from the latest reason list; null until that reply arrives.
     */
    public ArrayList reasons;
    /**
     * Built from the argument JSON and read below without a null check, so the argument must be
     * present.
     */
    public RawJsonRecord invoice;
    /**
     * -1 means no reason has been chosen yet.
     */
    public int reasonIndex = -1;
    public TextView dateView;
    /**
     * Cached picker, reset to null whenever a new reason list arrives so that it is rebuilt with
     * that list.
     */
    public PickerDialog reasonDialog;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layoutView = inflater.inflate(R.layout.fragment_cancel_invoice_layout, container, false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.je_122));
        Bundle arguments = getArguments();
        setLoadingVisible(false);
        if (arguments != null) {
            String invoiceData = arguments.getString("BUNDLE_KEY_INVOICE_ID");
            invoice = new RawJsonRecord(invoiceData);
        }

        TextView noView = layoutView.findViewById(R.id.tv_no);
        // Each label's layout text serves as the format pattern and needs one %s for its value;
        // the same holds for the three labels below.
        noView.setText(String.format(noView.getText().toString(), invoice.getString("invoiceNo")));

        TextView dateText = layoutView.findViewById(R.id.tv_invoice_date);
        dateText.setText(String.format(dateText.getText().toString(), invoice.getString("invoiceDate")));

        TextView storeNameText = layoutView.findViewById(R.id.tv_store_name);
        storeNameText.setText(String.format(storeNameText.getText().toString(), invoice.getString("sellerName")));

        TextView amountText = layoutView.findViewById(R.id.tv_pay_amount);
        amountText.setText(String.format(amountText.getText().toString(), invoice.getString("actualPayAmt")));

        reasonButton = layoutView.findViewById(R.id.btn_depart_islands);
        reasonButton.setOnClickListener(this);

        dateView = layoutView.findViewById(R.id.tv_date_choose);
        // The default cancel date is today in yyyy-MM-dd, using the device's default locale and
        // time zone.
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        dateView.setText(date);
        Button confirmBtn = layoutView.findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this);
        return layoutView;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Without a chosen reason, only a prompt is shown.
                if (reasonIndex == -1) {
                    DialogUtil.showOkDialog(R.style.AlertDialogStyle, getActivity(), InputTextUtils.requestInputMessage(getString(R.string.je_29)));
                } else {
                    // The dialog shows the reason's name, and its request later reads the id from
                    // reasons at reasonIndex; true makes it cancellable and 0 selects the
                    // cancelActivInvoice flow.
                    CancelInvoiceDialog cancelDialog = new CancelInvoiceDialog(requireContext(), invoice.getString("invoiceNo"), invoice.getString("invoiceDate"), invoice.getString("sellerName"), invoice.getString("actualPayAmt"), ((SelectableOption) reasons.get(reasonIndex)).getName(), dateView.getText().toString(), true, 0);
                    // This listener gives the dialog its way back to this fragment's fields and
                    // runNetworkTask.
                    cancelDialog.listener = new ReasonSelectListener(this);
                    DialogUtil.trackDialogSized(cancelDialog);
                }
                break;

            case R.id.btn_depart_islands:
                // With no selection yet (-1), the picker opens on the first reason.
                int selectedPosition = reasonIndex;
                if (selectedPosition < 0) {
                    selectedPosition = 0;
                }
                // The picker is built once per reason list, and later opens only move its selection.
                if (reasonDialog == null) {
                    reasonDialog = new PickerDialog(requireContext(), requireContext().getString(R.string.je_23), reasons, selectedPosition, new ReasonSelectListener(this), 1);
                } else {
                    reasonDialog.selectedIndex = selectedPosition;
                }
                DialogUtil.showAndTrack(reasonDialog);
                break;
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        String lang = AppLanguage.savedLanguage().code;
        // Fetches the reason list again each time the fragment becomes active, passing "1" and the
        // saved language code.
        runNetworkTask(AppUtils.createRequest(getActivity(), "STORE/getCommonList", ImageLoader.buildCommonListParams("1", lang), true));
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 result) {
        super.handleApiResult(result);
        try {
            // Two replies are handled here: the cancel result and the reason list.
            if (result.source.compareToIgnoreCase("RECEIPT/cancelActivInvoice") == 0) {
                if (!result.isSuccess()) {
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AlertDialogStyle, getActivity(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), result.errorTitle, result.errorMessage, R.style.AlertDialogStyle);
                        }
                    }
                } else {
                    // Success shows a confirmation dialog built with DialogActionListener(this, 7)
                    // and, at the same time, refreshes the invoice count.
                    DialogUtil.showListenedDialog(getActivity(), getString(R.string.cancel_success_title), getString(R.string.je_124), new DialogActionListener(this, 7), R.style.AlertDialogStyle);
                    AppHelpers.fetchInvoiceCount(getActivity(), this);
                }
            } else if (result.source.compareToIgnoreCase("STORE/getCommonList") == 0) {
                if (!result.isSuccess()) {
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AlertDialogStyle, getActivity(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), result.errorTitle, result.errorMessage, R.style.AlertDialogStyle);
                        }
                    }
                } else {
                    JSONArray cancelList = result.body.getJSONArray("list");
                    reasons = new ArrayList();
                    reasonDialog = null;
                    for (int i = 0; i < cancelList.length(); i++) {
                        // getString throws if an entry lacks either key; that ends the loop and
                        // returns false with the list only partly built.
                        String id = cancelList.getJSONObject(i).getString("cancelReasonId");
                        String name = cancelList.getJSONObject(i).getString("cancelReasonName");
                        SelectableOption option = new SelectableOption(id, name);
                        reasons.add(option);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
    }
}
