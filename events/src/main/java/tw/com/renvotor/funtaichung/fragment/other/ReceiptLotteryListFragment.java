/*
 * Shows one page of receipt-lottery entries for a single category, fetched from the server into a
 * RecyclerView. newInstance packs the arguments, onCreate unpacks them and registers with
 * EventBus, and initView maps the category to a page-picker event id before loading. The paging
 * buttons go through pageSet, which keeps page within 1..pageTotal and reloads. Picker choices
 * arrive as StringValue events and set page directly. Each load replaces the adapter's list with
 * matching items and switches between the list card and the empty view.
 */
package tw.com.renvotor.funtaichung.fragment.other;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.invoice.ReceiptLotteryDetailActivity;
import tw.com.renvotor.funtaichung.adapter.StoreBtmRVAdapter;
import tw.com.renvotor.funtaichung.adapter.StoreRVAdapter;
import tw.com.renvotor.funtaichung.adapter.invoice.ReceiptLotteryRvAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.data.bean.ACTReceiptLotteryListBean;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreCategoryL1;
import tw.com.renvotor.funtaichung.data.bean.AllActivityListBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.StringDialogFragment;
import tw.com.renvotor.funtaichung.fragment.base.BaseFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.OnItemClickListener;

public class ReceiptLotteryListFragment extends BaseFragment implements OnItemClickListener<ACTReceiptLotteryListBean.LstACTReceiptLotteryBean> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.llDataEmpty)
    LinearLayoutCompat llDataEmpty;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.CardView)
    CardView CardView;
    @BindView(R.id.pageUp)
    ConstraintLayout pageUp;
    @BindView(R.id.pageDown)
    ConstraintLayout pageDown;
    @BindView(R.id.pageNum)
    ConstraintLayout pageNum;
    @BindView(R.id.pageNumText)
    TextView pageNumText;
    @BindView(R.id.LLpage)
    LinearLayout LLpage;
    @BindView(R.id.LLview)
    LinearLayout LLview;
    @BindView(R.id.viewLine)
    View viewLine;

    /**
     * Event id handed to the page picker and compared in onStringValueEvent; initView chooses it
     * from categoryID.
     */
    private int categoryIDPage;
    /**
     * Current 1-based page sent to the server; pageSet keeps it within 1..pageTotal.
     */
    private int page = 1;
    /**
     * Page count from the last successful response; it stays 0 until one arrives.
     */
    private int pageTotal = 0;
    private String activityID;
    private String storeID;
    private String categoryID;
    /**
     * Category named by the most recent handled event, or categoryID after initView runs.
     */
    private String NowcategoryID = "";

    private ACTStoreCategoryL1 data;

    private ReceiptLotteryRvAdapter adapter;
    private StoreRVAdapter productAdapter;
    private StoreBtmRVAdapter productbtmAdapter;
    /**
     * Picker labels, one per page, rebuilt on each successful load that reports more than one
     * page.
     */
    private ArrayList<String> pageList;


    /**
     * The three argument keys must match the ones read back in onCreate.
     */
    public static ReceiptLotteryListFragment newInstance(String activityID, String categoryID, ACTStoreCategoryL1 data) {
        ReceiptLotteryListFragment fragment = new ReceiptLotteryListFragment();
        Bundle args = new Bundle();
        args.putString("activityId", activityID);
        args.putString("CategoryID", categoryID);
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus registration happens only when arguments exist, so picker events reach only
        // instances that were given arguments.
        if (getArguments() != null) {
            data = (ACTStoreCategoryL1) getArguments().getSerializable("data");
            activityID = getArguments().getString("activityId");
            categoryID = getArguments().getString("CategoryID");
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_lottery_list2;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void setViewListener() {

    }

    /**
     * Up and down step the page by one. The page-number control opens a picker over pageList with
     * categoryIDPage as its id; onStringValueEvent handles page ids of that kind.
     */
    @OnClick({R.id.pageUp, R.id.pageDown, R.id.pageNum})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pageUp:
                pageSet(-1);
                break;
            case R.id.pageDown:
                pageSet(1);
                break;
            case R.id.pageNum:
                StringDialogFragment.newInstance("選擇頁次", pageList, categoryIDPage).show(getFragmentManager(), "ReceiptLotteryListFragment");
                Log.i("Cang2", "onClick: " + categoryIDPage);
                break;

        }
    }

    /**
     * Adds setInt to page and reloads only when the result lies in 1..pageTotal. Out-of-range
     * results are clamped without reloading or relabelling. For example, page 3 of 3 plus 1 gives
     * 4, which is set back to 3 with no request, and page 1 minus 1 gives 1. While pageTotal is
     * still 0, page 1 becomes 0 and nothing loads.
     */
    private void pageSet(int setInt) {
        page += setInt;
        if (page <= 0) {
            page = 1;
        } else if (page > pageTotal) {
            page = pageTotal;
        } else {
            pageNumText.setText(String.format("第%s頁，共%s頁", page, pageTotal));
            getACTReceiptLotteryList(categoryID);
        }
    }

    @Override
    protected void initView() {
        // initView also runs again on an AwardExchange event, which rebuilds the adapter and
        // reloads at the current page.
        toolbar.setVisibility(View.GONE);
        iniRv();


        // Event id the page picker dialog reports back with for this category
        NowcategoryID = categoryID;
        // Switching on a String throws NullPointerException when categoryID is null, so the
        // CategoryID argument is required. Categories without their own id share the generic
        // PAGENUM id.
        switch (categoryID) {
            case "Receipt":
                categoryIDPage = StringValue.PAGENUMReceipt;
                break;
            case "Donate":
                categoryIDPage = StringValue.PAGENUMDonate;
                break;
            case "Energy":
                categoryIDPage = StringValue.PAGENUMEnergy;
                break;
            case "EarlyBird":
                categoryIDPage = StringValue.PAGENUMEarlyBird;
                break;
            case "All":
                categoryIDPage = StringValue.PAGENUMALL;
                break;
            default:
                categoryIDPage = StringValue.PAGENUM;
                NowcategoryID = categoryID;
                break;
        }
        Log.i("Cang2", "initView: " + categoryIDPage);


        getACTReceiptLotteryList(categoryID);

    }

    /**
     * Creates the adapter with this fragment as its item-click listener, plus an empty pageList; a
     * rerun of initView replaces both.
     */
    private void iniRv() {


        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new ReceiptLotteryRvAdapter(mActivity);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        pageList = new ArrayList<>();
    }

    /**
     * Needs stored activity and user data; without either, no request is made and the empty view
     * shows. The activity id sent comes from the stored activity data, not from the activityId
     * argument, and "All" is sent as an empty category.
     */
    private void getACTReceiptLotteryList(String categoryID) {
        AllActivityListBean activityData = SharedPreferencesUtils.getInstance().getActivityData();
        UserInfo userInfoData = SharedPreferencesUtils.getInstance().getUserInfoData();
        if (activityData != null && userInfoData != null) {
            ApiManager.getACTReceiptLotteryList(mActivity, activityData.getActivityID(), userInfoData.getUserID(), page, categoryID.equals("All") ? "" : categoryID).execute(new JsonCallback<BaseBean<ACTReceiptLotteryListBean>>() {


                @Override
                public void onStart(Request<BaseBean<ACTReceiptLotteryListBean>, ? extends Request> request) {
                    super.onStart(request);
                    loadDialog.show();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadDialog.dismiss();
                }

                @Override
                public void onSuccess(Response<BaseBean<ACTReceiptLotteryListBean>> response) {
                    BaseBean<ACTReceiptLotteryListBean> BodyBean = response.body();
                    // Requires both the success flag and non-empty data; anything else shows the
                    // empty view.
                    if (BodyBean.isSuccess() && !BodyBean.isDataEmpty()) {
                        pageTotal = BodyBean.getTotalPageNum();
                        // The label shows the current and total page, e.g. page 2 of 5 as 第2頁，共5頁.
                        pageNumText.setText(String.format("第%s頁，共%s頁", page, pageTotal));


                        try {


                            // With more than one page, the picker labels are rebuilt and the
                            // paging bar and divider are shown; pageTotal 3 gives 第1頁, 第2頁, 第3頁.
                            // Otherwise LLview's padding is cleared.
                            if (pageTotal > 1) {
                                pageList.clear();
                                for (int i = 0; i < pageTotal; i++) {
                                    pageList.add(String.format("第%s頁", i + 1));
                                }
                                LLpage.setVisibility(View.VISIBLE);
                                viewLine.setVisibility(View.VISIBLE);
                            } else {
                                LLview.setPadding(0, 0, 0, 0);
                            }
                        } catch (Exception e) {

                        }
                        ACTReceiptLotteryListBean Datalist = BodyBean.getDatas();
                        List<ACTReceiptLotteryListBean.LstACTReceiptLotteryBean> listBeans = new ArrayList<>();
                        // For "All" every returned item is kept. For any other category only items
                        // whose getSource() equals categoryID are kept, so an item with source
                        // "Donate" is dropped from the "Receipt" list.
                        if (categoryID.equals("All")) {
                            for (int i = 0; i < Datalist.getLstACTReceiptLottery().size(); i++) {
                                listBeans.add(Datalist.getLstACTReceiptLottery().get(i));
                            }
                        }else {
                            for (int i = 0; i < Datalist.getLstACTReceiptLottery().size(); i++) {
                                if (Datalist.getLstACTReceiptLottery().get(i).getSource().equals(categoryID)) {
                                    listBeans.add(Datalist.getLstACTReceiptLottery().get(i));
                                }
                            }
                        }


                        // An empty filtered result shows the empty view even when the server
                        // returned items; otherwise this page's items replace the adapter's list.
                        if (listBeans.isEmpty()) {
                            llDataEmpty.setVisibility(View.VISIBLE);
                            CardView.setVisibility(View.GONE);
                        } else {
                            llDataEmpty.setVisibility(View.GONE);
                            CardView.setVisibility(View.VISIBLE);
                            adapter.setDataList(listBeans);
                        }
                    } else {
                        llDataEmpty.setVisibility(View.VISIBLE);
                        CardView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            llDataEmpty.setVisibility(View.VISIBLE);
            CardView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with mActivity and stops receiving EventBus events.
        OkGo.getInstance().cancelTag(mActivity);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it updates views. Every registered instance receives each
     * event, so a category case moves the page only in the fragment whose categoryID matches. It
     * turns the picker's 0-based position into a 1-based page, e.g. position 2 becomes page 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue event) {
        switch (event.getId()) {
            case StringValue.PAGENUMALL:
                NowcategoryID = "All";
                if ("All".equals(categoryID)) {
                    page = event.getPosition() + 1;
                    pageSet(0);
                }
                break;
            case StringValue.PAGENUMReceipt:
                NowcategoryID = "Receipt";
                if ("Receipt".equals(categoryID)) {
                    page = event.getPosition() + 1;
                    pageSet(0);
                }
                break;
            case StringValue.PAGENUMDonate:
                NowcategoryID = "Donate";
                if ("Donate".equals(categoryID)) {
                    page = event.getPosition() + 1;
                    pageSet(0);
                }
                break;
            case StringValue.PAGENUMEnergy:
                NowcategoryID = "Energy";
                if ("Energy".equals(categoryID)) {
                    page = event.getPosition() + 1;
                    pageSet(0);
                }
                break;
            case StringValue.PAGENUMEarlyBird:
                NowcategoryID = "EarlyBird";
                if ("EarlyBird".equals(categoryID)) {
                    page = event.getPosition() + 1;
                    pageSet(0);
                }
                break;
            // Categories without a dedicated id all share PAGENUM, so this case checks
            // categoryIDPage instead of the category name.
            case StringValue.PAGENUM:
                if (categoryIDPage == StringValue.PAGENUM) {
                    page = event.getPosition() + 1;
                    pageSet(0);
                }
                break;
            case StringValue.AwardExchange:
                initView();
                break;


        }
        Log.i("Cang2", "onStringValueEvent: " + categoryID + "   " + NowcategoryID + "   " + event.getId());
        // After any event, a NowcategoryID equal to categoryID calls pageSet(0), which reloads the
        // current page if it is in range.
        if (NowcategoryID.equals(categoryID)) {
            pageSet(0);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Opens the detail screen with the entry's lottery number under "id" and its award id under
     * "AwardID".
     */
    @Override
    public void onItemClick(View view, int position, ACTReceiptLotteryListBean.LstACTReceiptLotteryBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("id", data.getLotteryNumber());
        bundle.putString("AwardID",data.getAwardID());
        openActivity(ReceiptLotteryDetailActivity.class, bundle);

    }
}
