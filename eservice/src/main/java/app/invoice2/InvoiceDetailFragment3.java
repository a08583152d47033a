/*
 * Shows one invoice's details from JSON text passed in the fragment arguments, and lets the user
 * open a fuller detail page or cancel the invoice. onCreateView rebuilds a RawJsonRecord from the
 * "BUNDLE_KEY_INVOICE_ID" string and fills the number, date, seller and amount views. It then
 * picks which status line, icons and buttons appear from verifyStatus, invoiceType and sourceFrom.
 * Taps on the info icon and cancel button arrive in onClick. handleApiResult reacts only to the
 * "RECEIPT/cancelActivInvoice" result, showing a success dialog or an error.
 */
package app.invoice2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.AppHelpers;

import com.dorbeza.tcpassapp.tw.R;

import java.util.Arrays;
import java.util.List;

import app.action.BundleFactory;
import app.data.ApiResponse2;
import app.data.RawJsonRecord;
import app.locale.StatusCode;
import app.nav.DismissListener;
import app.nav.ThemedToolbarFragment;
import app.support.ContactUsFragment;
import app.util2.DialogUtil;
import app.config.AppConfig;

public class InvoiceDetailFragment3 extends ThemedToolbarFragment {

    // sourceFrom values for which the info icon is hidden
    public static final List<String> HIDE_ACTIONS_SOURCES = Arrays.asList(
            "B"
    );

    /**
     * Holds the whole invoice JSON text, not a bare ID, because InvoiceItemClickListener stores
     * invoice.json.toString() under this key. The same string is forwarded to
     * InvoiceDetailFragment2.
     */
    public String invoiceId;
    public ImageView infoIcon;
    public TextView verifyDescView;
    public TextView verifyStatusView;
    public TextView electronicStatusView;
    public Button cancelButton;
    public RawJsonRecord invoice;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_invoice_detail3, container, false);
        setToolbarMenuVisible(false);
        setToolbarLeftBackIcon(Color.parseColor((String) AppConfig.getInstance().primaryFontColor));
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.invoice_detail_title));

        // invoice is built only when arguments exist, and the reads below use it unconditionally.
        // This fragment must therefore be created with setArguments carrying the invoice key.
        if (getArguments() != null) {
            invoiceId = getArguments().getString("BUNDLE_KEY_INVOICE_ID");
            invoice = new RawJsonRecord(invoiceId);
        }

        String invoiceType = invoice.getString("invoiceType");
        StatusCode statusCode = StatusCode.fromCode(invoice.getString("verifyStatus"));
        String sourceFrom = invoice.getString("sourceFrom");

        infoIcon = rootView.findViewById(R.id.info_icon);
        // Sources in HIDE_ACTIONS_SOURCES get neither the icon nor a click listener. Any other
        // sourceFrom, including null, shows the icon and routes taps to onClick.
        if (HIDE_ACTIONS_SOURCES.contains(sourceFrom)) {
            infoIcon.setVisibility(View.GONE);
        } else {
            infoIcon.setVisibility(View.VISIBLE);
            infoIcon.setOnClickListener(this);
        }

        ((TextView) rootView.findViewById(R.id.invoice_no_view)).setText(invoice.getString("invoiceNo"));
        ((TextView) rootView.findViewById(R.id.action_date_time_view)).setText(invoice.getString("invoiceDate"));
        ((TextView) rootView.findViewById(R.id.seller_name_view)).setText(invoice.getString("sellerName"));
        ((TextView) rootView.findViewById(R.id.pay_amount_view)).setText(invoice.getString("actualPayAmt"));

        TextView activityTextView = rootView.findViewById(R.id.activity_text_view);
        // The activity row is hidden on every path through this method.
        activityTextView.setVisibility(View.GONE);
        // electronicStatus
        electronicStatusView = rootView.findViewById(R.id.electronic_status_view);
        verifyStatusView = rootView.findViewById(R.id.status_activ_view);
        verifyDescView = rootView.findViewById(R.id.verify_desc_view);
        cancelButton = rootView.findViewById(R.id.cancel_btn);

        // the branches go by the status' position in its declaration order
        if (Arrays.asList(StatusCode.A, StatusCode.B, StatusCode.C, StatusCode.D).contains(statusCode)) {
            switch (statusCode.ordinal()) {
                case 3:
                    verifyDescView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.in_txn_notice, 0, 0, 0);
                    verifyDescView.setText(invoice.getString("verifyDesc"));
                    verifyDescView.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    verifyDescView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.in_txn_error, 0, 0, 0);
                    verifyDescView.setText(invoice.getString("verifyDesc"));
                    verifyDescView.setVisibility(View.VISIBLE);
                    break;
                case 5:
                case 6:
                    infoIcon.setVisibility(View.GONE);
                    break;
            }
        } else {
            // Outside A to D, only electronic invoices change any status view. For other types,
            // every status view keeps what the inflated layout gives it.
            if ("Electronic".equals(invoiceType)) {
                switch (statusCode.ordinal()) {
                    // Ordinal 0 writes verifyDesc into the status line with a success icon, rather
                    // than into the description line used by the other cases.
                    case 0:
                        verifyStatusView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.txn_success, 0, 0, 0);
                        verifyStatusView.setText(invoice.getString("verifyDesc"));
                        verifyStatusView.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        verifyDescView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.in_txn_notice, 0, 0, 0);
                        verifyDescView.setText(invoice.getString("verifyDesc"));
                        verifyDescView.setVisibility(View.VISIBLE);
                        electronicStatusView.setVisibility(View.VISIBLE);
                        break;
                    // Only this case makes the cancel button visible and clickable. Cancelling is
                    // therefore offered only for electronic invoices whose status is at ordinal 2
                    // and outside A to D.
                    case 2:
                        verifyDescView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.in_txn_error, 0, 0, 0);
                        verifyDescView.setText(invoice.getString("verifyDesc"));
                        verifyDescView.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        cancelButton.setOnClickListener(this);
                        break;
                }
            }
        }

        return rootView;
    }

    /**
     * Each time the fragment is shown again, the title is reset and the loading indicator is
     * switched on.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            setScreenTitle(getString(R.string.invoice_detail_title));
            setLoadingVisible(true);
        }
    }

    /**
     * Calls super first so shared handling runs for every response. Returns false only if the
     * handling here throws, and true otherwise, including for the sources it ignores.
     */
    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            // cancel invoice
            if (response.source.compareToIgnoreCase("RECEIPT/cancelActivInvoice") == 0) {
                if (response.isSuccess()) {
                    // The success dialog uses ConfirmClickListener type 1, unlike the type 0
                    // listener behind the cancel prompt. The invoice count is fetched again right
                    // after the dialog is shown.
                    DialogUtil.showListenedDialog(getActivity(),
                            getString(R.string.alert_success),
                            getString(R.string.invoice_cancel_completed),
                            new ConfirmClickListener(this, 1),
                            R.style.AlertDialogStyle);
                    AppHelpers.fetchInvoiceCount(getActivity(),this);
                } else {
                    // A special status defers to notifyHostUpdate with no dialog, and a forbidden
                    // response shows nothing. Any other failure shows an error dialog, with a
                    // title only when errorTitle is non-empty.
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AlertDialogStyle, getActivity(), response.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.AlertDialogStyle);
                        }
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
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.info_icon:
                // The detail page receives the same JSON string this fragment got, so both
                // fragments parse the same invoice.
                Bundle args = BundleFactory.create("BUNDLE_KEY_INVOICE_ID", invoiceId);
                InvoiceDetailFragment2 detailFragment = new InvoiceDetailFragment2();
                detailFragment.setArguments(args);
                attachFragment(detailFragment);
                break;
            case R.id.cancel_btn:
                // Nothing is sent from here. What each button does rests on ConfirmClickListener
                // type 0 and DismissListener(8).
                DialogUtil.showCustomButtonDialog(requireContext(), getString(R.string.invoice_cancel_title),
                        new ConfirmClickListener(this, 0),
                        getString(R.string.invoice_cancel_hint),
                        new DismissListener(8),
                        getString(R.string.btn_yes_cancel),
                        R.style.AlertDialogStyle);
                break;
            case R.id.activity_text_view:
                attachFragment(ContactUsFragment.newInstance(false));
                break;
        }
    }
}
