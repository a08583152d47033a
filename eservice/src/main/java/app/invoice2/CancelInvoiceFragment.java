/*
 * Screen that collects a cancellation reason for one invoice and opens a confirmation dialog to
 * void it. onCreateView reads the invoice JSON from the arguments into invoiceInfo and fills the
 * header labels. markActive requests the reason list, which handleApiResult turns into reasons.
 * Tapping the reason button opens a PickerDialog whose SelectionListener writes selectedIndex
 * back. The submit button then builds a CancelInvoiceDialog from invoiceInfo, the chosen reason
 * and the shown date, and the INVOICE/cancelInvoice reply is also handled in handleApiResult.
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

import app.bank.DialogActionListener;

import app.common.util.AppUtils;

import app.data.ApiResponse2;

import app.data.RawJsonRecord;

import app.data.SelectableOption;

import app.locale.AppLanguage;

import app.nav.NavigationFragment;

import app.util2.DialogUtil;

import app.util2.InputTextUtils;

import app.widget.PickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import app.common.util.AppHelpers;

// 發票作廢
public class CancelInvoiceFragment extends NavigationFragment  {
    /**
     * -1 means no reason has been picked yet; submit only prompts in that state, and the picker
     * opens on item 0.
     */
    public int selectedIndex = -1;

    public PickerDialog picker;
    public RawJsonRecord invoiceInfo;
    /**
     * Raw list of SelectableOption built from the STORE/getCommonList reply; selectedIndex points
     * into it.
     */
    public ArrayList reasons;
    /**
     * Holds the reason button (see onCreateView), so the setText in SelectionListener labels that
     * button with the chosen reason.
     */
    public CustomNormalBtn submitButton;
    /**
     * System date label; its text is set once when the view is created and is later passed to the
     * confirmation dialog.
     */
    public TextView dateView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        super.onCreateView(inflater, container, savedState);
        View rootView = inflater.inflate(R.layout.invoice_cancel_invoice_ui, container, false);
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.txt_loss_orders));

        Bundle args = this.getArguments();
        setLoadingVisible(false);
        if (args != null) {
            // The value under BUNDLE_KEY_INVOICE_ID is parsed as a JSON record; the labels below
            // read invoiceNo, invoiceDate, sellerName and actualPayAmt from it.
            invoiceInfo = new RawJsonRecord(args.getString("BUNDLE_KEY_INVOICE_ID"));
        }

        TextView invoiceNoView = rootView.findViewById(R.id.invoiceNoView);
        // Each label's layout text is used as the format pattern, so the invoice value fills a
        // format specifier within that text.
        invoiceNoView.setText(String.format(invoiceNoView.getText().toString(), invoiceInfo.getString("invoiceNo")));
        TextView dateViewTemp = rootView.findViewById(R.id.dateView);
        dateViewTemp.setText(String.format(dateViewTemp.getText().toString(), invoiceInfo.getString("invoiceDate")));
        TextView sellerView = rootView.findViewById(R.id.sellerView);
        sellerView.setText(String.format(sellerView.getText().toString(), invoiceInfo.getString("sellerName")));
        TextView amountView = rootView.findViewById(R.id.amountView);
        amountView.setText(String.format(amountView.getText().toString(), invoiceInfo.getString("actualPayAmt")));

        CustomNormalBtn reasonButton = rootView.findViewById(R.id.reasonButton);
        submitButton = reasonButton;
        reasonButton.setOnClickListener(this);

        TextView systemDateView = rootView.findViewById(R.id.systemDateView);
        dateView = systemDateView;
        // Uses the device's default time zone; the label is never refreshed here, so it keeps the
        // date on which the view was built.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        systemDateView.setText(currentDate);

        Button searchButton = rootView.findViewById(R.id.btnSubmit);
        searchButton.setOnClickListener(this);

        return rootView;
    }

    // 刻意不做任何處理
    @Override
    public final void onHiddenChanged(boolean hidden) {}

    @Override
    public final void markActive() {
        super.markActive();
        String sessionId = "1";
        String langCode = AppLanguage.savedLanguage().code;
        // Sent on every activation, so each return to the screen reloads the reasons, and
        // handleApiResult discards the old picker.
        runNetworkTask(AppUtils.createRequest(getActivity(), "STORE/getCommonList", ImageLoader.buildCommonListParams(sessionId, langCode), true));
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId != R.id.btnSubmit) {
            if (viewId == R.id.reasonButton) {
                // The picker starts at 0 when nothing is chosen; for example, -1 opens on the
                // first reason and 2 reopens on the third.
                int effectiveIndex = this.selectedIndex;
                if (effectiveIndex < 0) {
                    effectiveIndex = 0;
                }

                // One picker is built per reason list and reused; later opens only move its
                // selection.
                if (this.picker == null) {
                    this.picker = new PickerDialog(requireContext(), requireContext().getString(R.string.txt_demand_choice), reasons, effectiveIndex, new SelectionListener(this), 1);
                } else {
                    this.picker.selectedIndex = effectiveIndex;
                }

                DialogUtil.showAndTrack(this.picker);
            }
        } else if (this.selectedIndex == -1) {
            // Submitting without a reason only shows a prompt asking for one.
            DialogUtil.showOkDialog(R.style.BusTheme, getActivity(), InputTextUtils.requestInputMessage( getString(R.string.popup_demand)));
        } else {
            // The confirmation dialog gets the four display fields, the picked reason's name and
            // the date label text; its listener is another SelectionListener on this fragment.
            CancelInvoiceDialog cancelDialog = new CancelInvoiceDialog(requireContext(), invoiceInfo.getString("invoiceNo"),
                    invoiceInfo.getString("invoiceDate"), invoiceInfo.getString("sellerName"),
                    invoiceInfo.getString("actualPayAmt"), ((SelectableOption) reasons.get(selectedIndex)).getName(), dateView.getText().toString(), true, 1);
            cancelDialog.listener = new SelectionListener(this);
            DialogUtil.trackDialogSized(cancelDialog);
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            // Replies are routed by source path, compared case-insensitively; a source matching
            // neither path falls through and still returns true.
            int cmp = response.source.compareToIgnoreCase("INVOICE/cancelInvoice");
            if (cmp == 0) {
                if (response.isSuccess()) {
                    // 作廢申請成功
                    DialogUtil.showListenedDialog(getActivity(), getString(R.string.txt_search), getString(R.string.msg_delete_invoice_success),
                            new DialogActionListener(this, 8), R.style.BusTheme);
                    // After a successful cancel the invoice count is fetched again, with this
                    // fragment passed as the second argument.
                    AppHelpers.fetchInvoiceCount(getActivity(), this);
                } else if (response.isSpecialStatus()) {
                    // Forbidden replies show nothing; other failures show errorMessage, in a
                    // titled dialog only when errorTitle is non-empty.
                    notifyHostUpdate();
                } else if (!response.isForbidden()) {
                    if (TextUtils.isEmpty(response.errorTitle)) {
                        DialogUtil.showOkDialog(R.style.BusTheme, getActivity(), response.errorMessage);
                    } else {
                        DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.BusTheme);
                    }
                }
            } else {
                cmp = response.source.compareToIgnoreCase("STORE/getCommonList");
                if (cmp == 0) {
                    if (response.isSuccess()) {
                        JSONArray commonArr = response.body.getJSONArray("list");
                        reasons = new ArrayList();
                        // Clearing picker makes the next reason tap build a PickerDialog over the
                        // new list instead of reusing one bound to the old list.
                        picker = null;

                        for (int i = 0; i < commonArr.length(); i++) {
                            // getString throws if either key is missing, which jumps to the catch
                            // with a partly filled reasons list and false returned.
                            String cancelReasonId = commonArr.getJSONObject(i).getString("cancelReasonId");
                            String cancelReasonName = commonArr.getJSONObject(i).getString("cancelReasonName");
                            SelectableOption selectableOption = new SelectableOption(cancelReasonId, cancelReasonName);
                            reasons.add(selectableOption);
                        }
                    } else if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.BusTheme, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.BusTheme);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a JSON parsing error, is logged and reported as not handled
            // by returning false.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
