/*
 * Collects a date and an amount for the receipt named in the fragment arguments, checks them, and
 * passes them to an InvoiceConfirmDialog. onCreateView must run first, because it binds the views
 * and reads the maxAmount that onClick and submitReceipt use. Tapping submit checks that both
 * fields are filled, asks for confirmation when the amount is above maxAmount, and otherwise calls
 * submitReceipt(true). handleApiResult handles two responses: after a receipt is added by scan it
 * refreshes the invoice count and reopens the dialog with submitReceipt(false); after the count
 * arrives it stores it in shared static state and redraws the badge.
 */
package app.invoice;

import app.nav.NavigationFragment;
import app.nav.BaseFragment;
import app.data.ApiResponse2;
import app.util2.DialogUtil;
import app.bank.DialogActionListener;
import app.bank.DismissDialogClickListener;
import app.widget.DateSelectListener;
import app.callback.ReceiptSaveCallback;
import app.intent.IntentUtils2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.dorbeza.tcpassapp.tw.R;
import com.dorbeza.tcpassapp.tw.ui.base.FunTCActivity;
import com.dorbeza.tcpassapp.tw.ui.common.CustomSelDateBtn;
import app.common.util.AppHelpers;

public class ReceiptFormFragment extends NavigationFragment {
    public CustomSelDateBtn dateButton;
    public EditText amountEdit;
    public Button submitButton;
    /**
     * Filled from the optional fragment arguments; receiptName is shown in the et_department field
     * and passed to the confirmation dialog.
     */
    public String receiptId;
    public String receiptName;
    /**
     * Upper amount limit taken from app config in onCreateView; a larger amount needs confirmation
     * before it is submitted.
     */
    public int maxAmount;

    public ReceiptFormFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_receipt_form, container, false);
        setScreenTitle(getString(R.string.title_receipt_values));
        setToolbarLeftButton(1, "");
        setToolbarMenuVisible(false);

        // Without arguments, receiptId and receiptName stay null, and the name field gets null
        // text.
        Bundle arguments = getArguments();
        if (arguments != null) {
            receiptId = arguments.getString("BUNDLE_KEY_RECEIPT_ID");
            receiptName = arguments.getString("BUNDLE_KEY_RECEIPT_NAME");
        }

        // The config string is parsed as a double and then cast, so a fractional limit such as
        // "5000.9" becomes 5000.
        maxAmount = (int) Double.parseDouble(BaseFragment.appConfig.getReceiptUpperLimitAmt());

        dateButton = (CustomSelDateBtn) view.findViewById(R.id.btn_sdc_and_invoice_date);
        dateButton.setAllowFutureDate(false);
        dateButton.setListener(new DateSelectListener() { });
        amountEdit = (EditText) view.findViewById(R.id.et_form_amount);
        submitButton = (Button) view.findViewById(R.id.btn_receipt_submit);

        EditText receiptNameEdit = (EditText) view.findViewById(R.id.et_department);
        receiptNameEdit.setText(receiptName);

        // The fragment is the click listener, and onClick keeps only clicks on the submit button's
        // id.
        submitButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the toolbar back button when this fragment is torn down.
        setToolbarBackVisible(false);
    }

    /**
     * Builds the dialog from the current date text, the receipt name, an empty field and the
     * amount text. showSuccess selects the mark passed to the dialog (true gives 102, false gives
     * 101) and is also passed to the ReceiptSaveCallback.
     */
    public void submitReceipt(boolean showSuccess) {
        String invoiceDateString = (String) dateButton.getText().toString();
        int sanityMark = showSuccess ? 102 : 101;
        InvoiceConfirmDialog dialog = new InvoiceConfirmDialog(requireContext(), 3,
                sanityMark, invoiceDateString, receiptName, "",
                amountEdit.getText().toString(), new ReceiptSaveCallback(this, showSuccess, 2), 1);
        DialogUtil.trackDialogSized(dialog);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_receipt_submit) {
            // Holds one hint line for each empty field, so if both fields are empty the user sees
            // two lines in one dialog.
            StringBuilder stringBuilder = new StringBuilder();
            boolean emptyDate = dateButton.getText().toString().isEmpty();
            boolean emptyAmount = IntentUtils2.isEmpty(amountEdit);

            if (emptyDate) {
                stringBuilder.append(getString(R.string.invoice_receipts_input_date_hint) + "\n");
            }
            if (emptyAmount) {
                stringBuilder.append(getString(R.string.invoice_receipts_input_amount_hint) + "\n");
            }

            String errorMessage = stringBuilder.toString();
            if (!errorMessage.isEmpty()) {
                DialogUtil.showMessageDialog(getActivity(), getString(R.string.title_verify_fail), errorMessage, 2131820551);
            } else if (Integer.parseInt(amountEdit.getText().toString()) > maxAmount) {
                DialogUtil.showTitledDialog(getActivity(), getString(R.string.receipt_input_note_title), getString(R.string.receipt_input_note_content),
                        new DialogActionListener(this, 6), getString(R.string.receipt_input_note_confirm), new DismissDialogClickListener(8),
                        getString(R.string.receipt_input_note_cancel), 2131820551);
                return;
            } else {
                submitReceipt(true);
            }
        }
    }

    /**
     * Returns true when the response is handled without an exception, including responses from any
     * other source, and false when an exception is thrown. Both branches handle errors the same
     * way: a special status notifies the host, a forbidden result shows nothing, and any other
     * error shows its message, with its title when one is present.
     */
    @Override
    public boolean handleApiResult(ApiResponse2 result) {
        super.handleApiResult(result);
        try {
            if (result.source.compareToIgnoreCase("INVOICE/addReceiptByScan") == 0) {
                if (!result.isSuccess()) {
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), result.errorTitle, result.errorMessage, 2131820551);
                        }
                    }
                } else {
                    // After a successful scan add, the invoice count is requested with this
                    // fragment as receiver, and the confirmation dialog opens again with
                    // showSuccess false.
                    AppHelpers.fetchInvoiceCount(getActivity(), this);
                    submitReceipt(false);
                }
            } else if (result.source.compareToIgnoreCase("INVOICE/getInvoiceCount") == 0) {
                if (!result.isSuccess()) {
                    if (result.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!result.isForbidden()) {
                        if (TextUtils.isEmpty(result.errorTitle)) {
                            DialogUtil.showOkDialog(2131820551, getActivity(), result.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), result.errorTitle, result.errorMessage, 2131820551);
                        }
                    }
                } else {
                    // The count is stored in a shared static field on BaseFragment, and the badge
                    // is then redrawn.
                    BaseFragment.invoiceCount = result.body.getString("invoiceCount");
                    FunTCActivity.refreshBadge();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
