/*
 * Shows one page of the member's cancelled invoices. markActive posts
 * RECEIPT/getActivCancelInvoiceList with a start row, a page size of 30, the saved language and
 * the type from the fragment's arguments. handleApiResult turns the returned invoiceList into
 * RawJsonRecord items, toggles the empty-state views, writes the page label from invoiceTotalCount
 * and notifies the adapter. pageCount is fixed at 1, so only the first page is requested.
 */
package app.invoice2;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;

import app.bank.MultiTypeAdapter;
import app.bank.OrientedLayoutManager;
import app.common.util.AppUtils;
import app.data.ApiResponse2;
import app.data.RawJsonRecord;
import app.locale.AppLanguage;
import app.nav.ThemedToolbarFragment;
import app.util2.DialogUtil;
import app.session.SessionManager2;
import app.config.AppConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CancelledInvoiceListFragment extends ThemedToolbarFragment {

    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    public TextView pageText;
    public RelativeLayout emptyLayout;
    public ImageView emptyImage;
    /**
     * Read from the JO_KEY_ID argument: empty when that key is absent, null when there are no
     * arguments at all.
     */
    public String type;
    public final int pageCount = 1;
    /**
     * Replaced by a fresh list of RawJsonRecord items on each successful reply.
     */
    public ArrayList invoices;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layoutView = inflater.inflate(R.layout.fragment_cancelled_invoice_list_layout, container, false);
        setToolbarMenuVisible(false);
        setScreenTitle(getString(R.string.je_37));
        String themeColor = (String) AppConfig.getInstance().primaryFontColor;
        setToolbarLeftBackIcon(Color.parseColor(themeColor));
        setToolbarLeftButton(1, "");
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("JO_KEY_ID", "");
        }
        recyclerView = layoutView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new OrientedLayoutManager(1, 19));
        // A throwaway vertical LinearLayoutManager only supplies the VERTICAL orientation value
        // for the divider.
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), new LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false).getOrientation()));
        adapter = new MultiTypeAdapter(this, requireContext());
        recyclerView.setAdapter(adapter);
        pageText = layoutView.findViewById(R.id.txt_page);
        emptyLayout = layoutView.findViewById(R.id.layout_empty);
        emptyImage = layoutView.findViewById(R.id.image_empty);
        return layoutView;
    }

    @Override
    public final void markActive() {
        super.markActive();
        // Start row of the current page, 1-based; each page past the first adds 30 (31 - 1). With
        // pageCount 3 the loop runs twice, giving 1 + 30 + 30 = 61; with the fixed pageCount of 1
        // it does not run and the row stays 1.
        int currentRow = 1;
        for (int i = 1; i < pageCount; i++) {
            currentRow = currentRow + 31 - 1;
        }

        FragmentActivity activity = getActivity();
        String target =  (String) AppConfig.getInstance().target;
        String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
        String lang = AppLanguage.savedLanguage().code;
        JSONObject json = new JSONObject();
        try {
            json.put("target", target);
            json.put("memberUuid", memberUuid);
            json.put("startRowNo", currentRow);
            // Page size; it must match the 30.0 divisor used for the total page count.
            json.put("returnRow", 30);
            json.put("langCode", lang);
            // When type is null, org.json's put removes the key instead of storing a null.
            json.put("type", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs each time the fragment becomes active, so returning to it fetches the list again.
        runNetworkTask(AppUtils.createRequest(activity, "RECEIPT/getActivCancelInvoiceList", json, true));
    }

    @Override
    /**
     * Parse data from server and show error message if the request failed.
     * On success the adapter shows the cancelled invoices list.
     * @return false if handling the response throws
     */
    public final boolean handleApiResult(ApiResponse2 result) {
        super.handleApiResult(result);
        try {
            // Only the reply to this fragment's own request is handled; any other source falls
            // through to return true.
            if (result.source.compareToIgnoreCase("RECEIPT/getActivCancelInvoiceList") == 0) {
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
                    invoices = new ArrayList();
                    JSONArray ean13Response = result.body.getJSONArray("invoiceList");
                    if (ean13Response.length() > 0) {
                        for (int i = 0; i < ean13Response.length(); i++) {
                            RawJsonRecord data = new RawJsonRecord(ean13Response.getJSONObject(i), 0);
                            invoices.add(data);
                        }
                    }
                    // With no invoices the empty image is shown and the layout hidden; with any
                    // invoices it is the other way round.
                    if (invoices.size() == 0) {
                        emptyImage.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyImage.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                    // The integer count is divided by 30.0 and rounded up: 61 invoices give 3
                    // pages, 60 give 2 and 0 give 0.
                    int totalPages = (int) Math.ceil(result.body.getInt("invoiceTotalCount") / 30.0);
                    // je_26 is a format string that takes the current page and then the total
                    // pages, for example 1 and 3.
                    pageText.setText(String.format(getString(R.string.je_26), Integer.valueOf(pageCount), Integer.valueOf(totalPages)));
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // A key missing from the body lands here, and the method reports false.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
