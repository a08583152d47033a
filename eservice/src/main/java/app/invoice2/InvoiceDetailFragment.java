/*
 * Shows one invoice, rebuilt from the JSON text passed under BUNDLE_KEY_INVOICE_ID. Its
 * sourceFrom, verifyStatus and invoiceType fields decide which status lines, preview image and
 * action button appear. The fragment is itself the click listener. The preview opens
 * CancelInvoiceFragment with the same JSON text, and the action button opens a cancel dialog whose
 * confirm choice goes to a TypeChoiceListener. Replies to "INVOICE/cancelInvoice" arrive in
 * handleApiResult, which shows a success or error dialog and refreshes the invoice count on
 * success.
 */
package app.invoice2;

import com.dorbeza.tcpassapp.tw.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.BundleFactory;
import app.data.ApiResponse2;
import app.data.RawJsonRecord;
import app.locale.StatusCode;
import app.nav.DismissListener;
import app.nav.NavigationFragment;
import app.support.ContactUsFragment;
import app.util2.DialogUtil;

import java.util.Arrays;
import java.util.List;
import app.common.util.AppHelpers;

public class InvoiceDetailFragment extends NavigationFragment {
    /**
     * A record whose sourceFrom is in this list gets no visible preview and no click listener on
     * it; only "B" is listed.
     */
    public static final List HIDDEN_SOURCES = Arrays.asList(new String[]{"B"});

    /**
     * This is the raw JSON text of the invoice rather than a bare number, and it is forwarded
     * unchanged to CancelInvoiceFragment.
     */
    public String invoiceId;
    public RawJsonRecord invoiceData;

    public Button actionButton;
    public ImageView previewImage;

    public TextView primaryStatusText;
    public TextView secondaryStatusText;
    public TextView statusText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        View view = inflater.inflate(R.layout.f_invoice_detail, container, false);

        setToolbarMenuVisible(false);
        setToolbarLeftButton(1, "");
        setScreenTitle(getString(R.string.msg_invoice_detail_title));

        Bundle args = getArguments();
        // Without arguments invoiceData stays null, and the getString calls below throw
        // NullPointerException, so the bundle must always be set before the view is created.
        if (args != null) {
            invoiceId = args.getString("BUNDLE_KEY_INVOICE_ID");
            invoiceData = new RawJsonRecord(invoiceId);
        }

        String invoiceType = invoiceData.getString("invoiceType");
        StatusCode verifyStatus = StatusCode.fromCode(invoiceData.getString("verifyStatus"));

        String sourceFrom = invoiceData.getString("sourceFrom");
        previewImage = (ImageView) view.findViewById(R.id.imgPreview);
        if (HIDDEN_SOURCES.contains(sourceFrom)) {
            previewImage.setVisibility(View.GONE);
        }
        else {
            previewImage.setVisibility(View.VISIBLE);
            previewImage.setOnClickListener(this);
        }

        ((TextView) view.findViewById(R.id.txtInvoiceNo)).setText(invoiceData.getString("invoiceNo"));
        ((TextView) view.findViewById(R.id.txtInvoiceDate)).setText(invoiceData.getString("invoiceDate"));
        ((TextView) view.findViewById(R.id.txtSellerName)).setText(invoiceData.getString("sellerName"));
        ((TextView) view.findViewById(R.id.txtInvoiceAmount)).setText(invoiceData.getString("actualPayAmt"));

        ((TextView) view.findViewById(R.id.txtAppealStatusMsg)).setVisibility(View.GONE);

        // The fields do not follow the view ids: secondaryStatusText is txtStatus,
        // primaryStatusText is txtPrimaryMessage, and statusText is txtSecondaryMessage.
        secondaryStatusText = (TextView) view.findViewById(R.id.txtStatus);
        primaryStatusText = (TextView) view.findViewById(R.id.txtPrimaryMessage);
        statusText = (TextView) view.findViewById(R.id.txtSecondaryMessage);
        actionButton = (Button) view.findViewById(R.id.btnAction);
        // Statuses A to D take precedence over invoiceType, so for them the Electronic branch is
        // never reached. Only ordinals 3 to 6 have an effect here; a listed status with any other
        // ordinal leaves every view as it is.
        if (Arrays.asList(new StatusCode[]{StatusCode.A, StatusCode.B, StatusCode.C, StatusCode.D}).contains(verifyStatus)) {
            // Statuses are told apart by their declaration order in StatusCode
            switch (verifyStatus.ordinal()) {
                case 3: {
                    statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_icon_incomplete, 0, 0, 0);
                    statusText.setText(invoiceData.getString("verifyDesc"));
                    statusText.setVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_icon_complete, 0, 0, 0);
                    statusText.setText(invoiceData.getString("verifyDesc"));
                    statusText.setVisibility(View.VISIBLE);
                    break;
                }
                // Ordinals 5 and 6 hide the preview even when sourceFrom made it visible above.
                // The click listener stays attached, but a gone view receives no taps.
                case 5: {
                    previewImage.setVisibility(View.GONE);
                    break;
                }
                case 6: {
                    previewImage.setVisibility(View.GONE);
                    break;
                }
            }
        }
        else if ("Electronic".equals(invoiceType)) {
            switch (verifyStatus.ordinal()) {
                case 0: {
                    primaryStatusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_icon_uploaded, 0, 0, 0);
                    primaryStatusText.setText(invoiceData.getString("verifyDesc"));
                    primaryStatusText.setVisibility(View.VISIBLE);
                    break;
                }
                case 1: {
                    statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_icon_incomplete, 0, 0, 0);
                    statusText.setText(invoiceData.getString("verifyDesc"));
                    statusText.setVisibility(View.VISIBLE);
                    // Ordinal 1 also shows txtStatus, whose text is not set in this method.
                    secondaryStatusText.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_icon_complete, 0, 0, 0);
                    statusText.setText(invoiceData.getString("verifyDesc"));
                    statusText.setVisibility(View.VISIBLE);
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setOnClickListener(this);
                    break;
                }
            }
        }
        return view;
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Each time the fragment becomes visible again, the title is restored and the loading
        // indicator is switched on; this method only turns it on.
        if (!hidden) {
            setScreenTitle(getString(R.string.msg_invoice_detail_title));
            setLoadingVisible(true);
        }
    }

    @Override
    public final void onClick(View view) {
        // btnAction opens the cancel dialog, imgPreview opens CancelInvoiceFragment, and
        // txtAppealStatusMsg opens ContactUsFragment; any other id does nothing.
        int id = view.getId();
        if (id != R.id.btnAction) {
            if (id != R.id.imgPreview) {
                if (id == R.id.txtAppealStatusMsg) {
                    attachFragment(ContactUsFragment.newInstance(false));
                }
            }
            else {
                Bundle bundle = BundleFactory.create("BUNDLE_KEY_INVOICE_ID", invoiceId);
                CancelInvoiceFragment fragment = new CancelInvoiceFragment();
                fragment.setArguments(bundle);
                attachFragment(fragment);
            }
        }
        else {
            // The confirm choice goes to TypeChoiceListener kind 1 for this fragment, and the
            // second button uses a DismissListener.
            DialogUtil.showCustomButtonDialog(requireContext(), getString(R.string.msg_request_cancel), new TypeChoiceListener(this, 1), getString(R.string.btn_query_info_request), new DismissListener(9), getString(R.string.btn_cancel), R.style.SmallFontTheme);
        }
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        // The superclass runs first and its result is ignored. Once no exception occurs, this
        // method returns true even for replies from other sources.
        super.handleApiResult(response);

        try {
            // Only replies whose source matches "INVOICE/cancelInvoice" ignoring case are handled
            // here.
            if (response.source.compareToIgnoreCase("INVOICE/cancelInvoice") == 0) {
                if (!response.isSuccess()) {
                    // Failures are checked in order. A special status calls notifyHostUpdate, and
                    // a forbidden reply shows nothing. Otherwise an error dialog appears, a plain
                    // OK dialog when errorTitle is empty or a titled one when it is not.
                    if (response.isSpecialStatus()) {
                        notifyHostUpdate();
                    }
                    else if (!response.isForbidden()) {
                        if (TextUtils.isEmpty(response.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.SmallFontTheme, getActivity(), response.errorMessage);
                        }
                        else {
                            DialogUtil.showMessageDialog(getActivity(), response.errorTitle, response.errorMessage, R.style.SmallFontTheme);
                        }
                    }
                }
                else {
                    // On success the dialog's listener is TypeChoiceListener kind 0, and the
                    // invoice count is fetched again with this fragment passed along.
                    DialogUtil.showListenedDialog(getActivity(), getString(R.string.invoice_appeal_success), getString(R.string.msg_request_cancelled), new TypeChoiceListener(this, 0), R.style.SmallFontTheme);
                    AppHelpers.fetchInvoiceCount(getActivity(), this);
                }
            }
            return true;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
