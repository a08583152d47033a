/*
 * Paged list of invoices fetched with INVOICE/getCancelInvoiceList, 30 rows per page. markActive
 * loads the current page, and the previous and next buttons change the page number and reload.
 * handleApiResult rebuilds invoices, switches the empty-state views, stores the server's total
 * count and updates the page label with the current and total page numbers. The filter taken from
 * the JO_KEY_ID argument is sent as the request's type on every load. totalCount from the last
 * reply limits how far forward the user can page.
 */
package app.invoice2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.session.SessionManager2;

import app.data.ApiResponse2;


import app.bank.MultiTypeAdapter;

import app.bank.OrientedLayoutManager;

import app.common.util.AppUtils;

import app.data.RawJsonRecord;

import app.locale.AppLanguage;

import app.nav.NavigationFragment;

import app.util2.DialogUtil;

// 發票列表
public class InvoiceListFragment extends NavigationFragment {
    /**
     * 1-based page number, which loadInvoices turns into startRowNo.
     */
    public int page = 1;

    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Null when no arguments were given; an empty string when the arguments lack JO_KEY_ID.
     */
    public String filterType;
    public ImageView emptyIcon;
    public ArrayList invoices;
    public TextView pageLabel;
    public RelativeLayout emptyLayout;
    /**
     * Total rows reported by the last successful reply; it stays 0 before any reply, which keeps
     * the next button inactive.
     */
    public int totalCount = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.invoice_list_ui, container, false);
        setToolbarMenuVisible(false);
        setScreenTitle(getString(R.string.txt_title));
        setToolbarLeftButton(1, "");

        Bundle args = this.getArguments();
        if (args != null) {
            filterType = args.getString("JO_KEY_ID", "");
        }

        recyclerView = rootView.findViewById(R.id.listView);
        recyclerView.setLayoutManager(new OrientedLayoutManager(1, 21));
        // The throwaway LinearLayoutManager only supplies the vertical orientation for the
        // divider.
        recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), new LinearLayoutManager(null, LinearLayoutManager.VERTICAL, false).getOrientation()));
        adapter = new MultiTypeAdapter(this, requireContext());
        recyclerView.setAdapter(adapter);

        TextView prevBtn = rootView.findViewById(R.id.prevButton);
        prevBtn.setOnClickListener(this);

        pageLabel = rootView.findViewById(R.id.pageLabel);

        // textView2 is the next-page button; onClick matches it by this id.
        TextView nextBtn = rootView.findViewById(R.id.textView2);
        nextBtn.setOnClickListener(this);

        emptyLayout = rootView.findViewById(R.id.layoutNoData);
        emptyIcon = rootView.findViewById(R.id.icNoData);
        return rootView;
    }

    public final void loadInvoices(String filterType) {
        // Adds 30 for each page past the first: page 1 gives startRowNo 1, and page 3 gives 1 + 30
        // + 30 = 61, that is 30 * (page - 1) + 1.
        int i = 2;

        // 每頁 30 筆，計算起始列號
        int counter1 = 1;
        while (i <= page) {
            counter1 += 30;
            i++;
        }

        String locale = AppLanguage.savedLanguage().code;
        androidx.fragment.app.FragmentActivity host = getActivity();
        String uid = SessionManager2.getInstance().userInfo.getString("sub");
        JSONObject params = new JSONObject();

        // A failed put is logged, and the request is still sent with whatever keys were already
        // added.
        try {
            params.put("memberUuid", uid);
            params.put("startRowNo", counter1);
            params.put("returnRow", 30);
            params.put("langCode", locale);
            params.put("type", filterType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        runNetworkTask(AppUtils.createRequest(host, "INVOICE/getCancelInvoiceList", params, true));
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        if (viewId != R.id.textView2) {
            if (viewId == R.id.prevButton) {
                // Going back stops at page 1.
                if (this.page >= 2) {
                    this.page--;
                    loadInvoices(filterType);
                }
            }
        } else if (page * 30 < totalCount) {
            page++;
            loadInvoices(filterType);
        }
    }

    @Override
    public final void markActive() {
        super.markActive();
        loadInvoices(filterType);
    }

    @Override
    public final boolean handleApiResult(ApiResponse2 response) {
        super.handleApiResult(response);
        try {
            int cmp = response.source.compareToIgnoreCase("INVOICE/getCancelInvoiceList");
            if (cmp == 0) {
                if (response.isSuccess()) {
                    // Replaced on each successful reply, so it holds only the current page's rows.
                    invoices = new ArrayList();
                    JSONArray invoiceArr = response.body.getJSONArray("invoiceList");
                    if (invoiceArr.length() > 0) {
                        for (int i = 0; i < invoiceArr.length(); i++) {
                            RawJsonRecord invoiceItem = new RawJsonRecord(invoiceArr.getJSONObject(i), 0);
                            invoices.add(invoiceItem);
                        }
                    }

                    if (invoices.size() == 0) {
                        emptyIcon.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyIcon.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                    // getInt throws if invoiceTotalCount is missing, which sends control to the
                    // catch after the list has already been rebuilt.
                    totalCount = response.body.getInt("invoiceTotalCount");
                    // For example, 61 rows gives ceil(61 / 30.0) = ceil(2.03) = 3 pages.
                    int totalPages = (int) Math.ceil((double) totalCount / 30.0);
                    String pageStr = String.format(getString(R.string.txt_page_), page, totalPages);
                    pageLabel.setText(pageStr);

                    adapter.notifyDataSetChanged();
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
        } catch (Exception e) {
            // Parsing failures are logged and reported as not handled.
            e.printStackTrace();
            return false;
        }
        return true;
    }
}
