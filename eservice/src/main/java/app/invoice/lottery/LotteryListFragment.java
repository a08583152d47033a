/*
 * Shows one lottery ticket type's list, 30 rows per page, with minus and plus buttons. markActive
 * and each page change call loadLotteryList, which sends INVOICE/getLotteryTKList for the current
 * page. handleApiResult then rebuilds the items, stores the total count and updates the page
 * label. page and totalCount are shared by the button handler, the request builder and the
 * response handler, so the plus button can only advance after a response has set totalCount.
 */
package app.invoice.lottery;

import app.nav.NavigationFragment;

import app.bank.MultiTypeAdapter;
import app.bank.OrientedLayoutManager;

import app.common.util.AppUtils;

import app.util2.DialogUtil;

import app.data.ApiResponse2;
import app.data.PanelJsonModel;

import app.locale.AppLanguage;

import app.session.SessionManager2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbeza.tcpassapp.tw.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryListFragment extends NavigationFragment {
    public RelativeLayout listContainer;
    public ImageView emptyIcon;
    public RecyclerView recyclerView;
    public MultiTypeAdapter adapter;
    public String lotteryType;
    public TextView pageText;
    /**
     * 1-based page number; only the buttons change it.
     */
    public int page = 1;
    /**
     * Total rows reported by the last successful response; it is 0 until then, which keeps the
     * plus button from advancing.
     */
    public int totalCount = 0;
    /**
     * Replaced with a fresh list on every successful response.
     */
    public ArrayList<PanelJsonModel> lotteries;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_lottery_list, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Defaults to "0" when the argument is missing; it is sent as lotteryTKType.
            lotteryType = arguments.getString("JO_KEY_TYPE","0");
        }
        setToolbarMenuVisible(false);
        setToolbarLeftButton(1,"");
        setLoadingVisible(false);
        setScreenTitle(getString(R.string.menu_invoice_lottery));
        v.findViewById(R.id.ivBtnMinus).setOnClickListener(this);
        pageText = v.findViewById(R.id.tvrecord_pagenumber);
        v.findViewById(R.id.ivBtnPlus).setOnClickListener(this);
        listContainer = v.findViewById(R.id.layout_ticket_list);
        recyclerView = v.findViewById(R.id.recyclerView_lotteryList);
        recyclerView.setLayoutManager(new OrientedLayoutManager(RecyclerView.VERTICAL, 25));
        adapter = new MultiTypeAdapter(this,requireContext());
        recyclerView.setAdapter(adapter);
        emptyIcon = v.findViewById(R.id.icon_empty_view);
        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            //appear
            setToolbarMenuVisible(false);
            setToolbarBackVisible(true);
        }
    }

    public final void loadLotteryList(){
        int startRowNo = 1;
        // Computes the first row as 1 + 30 × (page − 1), so page 3 gives 61, matching the 30 rows
        // requested per page.
        for(int i=1; i<page; i++){
            startRowNo += 30;
        }
        String langCode = AppLanguage.savedLanguage().code;
        String memberUuid = SessionManager2.getInstance().userInfo.getString("sub");
        String lotteryTKType = lotteryType;
        JSONObject joParam = new JSONObject();
        try {
            joParam.put("memberUuid", memberUuid);
            joParam.put("lotteryTKType", lotteryTKType);
            joParam.put("startRowNo", startRowNo);
            joParam.put("returnRow", 30);
            joParam.put("langCode", langCode);
        } catch (Exception e) {
            // A failed put is only logged; the request is still sent.
            e.printStackTrace();
        }
        runNetworkTask(AppUtils.createRequest(getActivity(),"INVOICE/getLotteryTKList", joParam,true));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBtnPlus: {
                // Advances only while rows remain past the current page: with totalCount 65, page
                // 2 (60 < 65) moves to page 3, while page 3 (90 < 65) stays.
                if (page*30 < totalCount) {
                    page++;
                    loadLotteryList();
                }
                break;
            }
            case R.id.ivBtnMinus: {
                // Page 1 is the floor.
                if(page>=2){
                    page--;
                    loadLotteryList();
                }
                break;
            }
        }
    }
    @Override
    public void markActive() {
        super.markActive();
        loadLotteryList();
    }
    @Override
    public boolean handleApiResult(ApiResponse2 rsp) {
        super.handleApiResult(rsp);
        try {
            if (rsp.source.compareToIgnoreCase("INVOICE/getLotteryTKList") == 0) {
                if (!rsp.isSuccess()) {
                    if (rsp.isSpecialStatus()) {
                        notifyHostUpdate();
                    } else if (rsp.isForbidden()) {
                        // no dialog in this case
                    } else {
                        if (TextUtils.isEmpty(rsp.errorTitle)) {
                            DialogUtil.showOkDialog(R.style.AppAlertDialog, getActivity(), rsp.errorMessage);
                        } else {
                            DialogUtil.showMessageDialog(getActivity(), rsp.errorTitle, rsp.errorMessage, R.style.AppAlertDialog);
                        }
                    }
                } else {
                    String key = "lotteryList";
                    JSONArray list = rsp.body.getJSONArray(key);
                    // Items are cleared for every page and rebuilt when the page has rows. An empty
                    // page shows the empty icon instead.
                    lotteries = new ArrayList<>();
                    if(list != null && list.length() != 0){
                        listContainer.setVisibility(View.VISIBLE);
                        emptyIcon.setVisibility(View.GONE);
                        for(int i=0; i<list.length(); i++){
                            PanelJsonModel item = new PanelJsonModel(list.getJSONObject(i), 0);
                            lotteries.add(item);
                        }
                    }else {
                        emptyIcon.setVisibility(View.VISIBLE);
                    }

                    // A missing lotteryTotalCount throws into the outer catch after the items were
                    // rebuilt, leaving the label and the adapter untouched.
                    totalCount = rsp.body.getInt("lotteryTotalCount");
                    // Page count rounds up: 65 rows give ceil(65/30) = 3, and 0 rows give 0.
                    int pageCount = (int)Math.ceil(totalCount/(double)30);
                    String pagenumTemp = getString(R.string.format_page_number);
                    // format_page_number receives the current page, then the page count.
                    String pagenum = String.format(pagenumTemp, page, pageCount);
                    pageText.setText(pagenum);
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            // Errors are logged and reported as false; any other outcome, including unrelated
            // sources, returns true.
            ex.printStackTrace();
            return false;
        }
        return true;
    }

}
