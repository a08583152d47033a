/*
 * Full-screen store filter dialog. The user picks a category, a city and optional tags, types a
 * keyword, and Search opens StoreSearchResultActivity with those filters in a Bundle. Adapter
 * clicks write categoryID and cityID directly, StringValue events from EventBus toggle the current
 * category and city choices, and addOrRemove turns the selected tag names into the collect and
 * stimulus flags. onCreate reads the category and town beans from the arguments, and they must
 * exist before initView builds the adapters; onDestroy undoes the EventBus registration made in
 * initView and cancels OkGo requests tagged with the host activity.
 */
package tw.com.renvotor.funtaichung.dialog_fragment.store;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.store.StoreSearchResultActivity;
import tw.com.renvotor.funtaichung.adapter.ConditionSearchRVAdapter;
import tw.com.renvotor.funtaichung.adapter.ConditionSearchStoreRVAdapter;
import tw.com.renvotor.funtaichung.adapter.TownListRVAdapter;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreCategoryL1;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreListBean;
import tw.com.renvotor.funtaichung.data.bean.StimulusBean;
import tw.com.renvotor.funtaichung.data.bean.TownListBean;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.dialog_fragment.base.BaseDialogFragment;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.recyclerview.SpaceItemDecoration;

/**
 * This object is the click listener for all three adapters and for the two views bound with
 * OnClick, so every selection ends up in its fields.
 */
public class ConditionSearchDialogFragment extends BaseDialogFragment implements ConditionSearchRVAdapter.OnItemClicker, ConditionSearchStoreRVAdapter.OnItemClicker, TownListRVAdapter.OnItemClicker, View.OnClickListener {
    /**
     * Static, so every instance shares it; onCreate clears it so each new dialog starts with
     * nothing selected.
     */
    public static Set<Integer> positionSet = new HashSet<>();
    /**
     * Holds the names of the tags currently selected and is kept in step with positionSet by
     * addOrRemove. Its size and contents decide collect and stimulus.
     */
    public Set<String> checkTYpeNameSet = new HashSet<>();
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.rvStorList)
    RecyclerView rvStorList;

    @BindView(R.id.tvItem1)
    TextView tvItem1;
    @BindView(R.id.tvItem2)
    TextView tvItem2;
    /**
     * An empty string means no category filter; the value is sent unchanged under CategoryID.
     */
    String categoryID = "";
    /**
     * An empty string means no city filter; the value is sent unchanged under cityid.
     */
    String cityID = "";

    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.rvListTown)
    RecyclerView rvListTown;


    private ACTStoreCategoryL1 lstCategoryBean;
    private TownListBean townListbean;
    private ConditionSearchRVAdapter conditionSearchRVAdapter;
    private TownListRVAdapter townListRVAdapter;
    /**
     * -1 means no category choice has come from the event stream; onStringValueEvent moves this
     * between -1 and the last choicedown.
     */
    private int currentChoice = -1;
    private int currentChoiceDown = -1;
    /**
     * Uses the same -1 convention for the city choice and is driven by position 3 events.
     */
    private int currentChoiceCity = -1;
    private String activitID;
    private ACTStoreListBean actStoreListBean;
    private ConditionSearchStoreRVAdapter conditionSearchStoreRVAdapter;
    /**
     * Holds the tag rows shown in rvStorList. addOrRemove indexes it by adapter position, so any
     * position it receives must be within its size.
     */
    private List<StimulusBean> mListData;
    @BindView(R.id.tvItem3)
    TextView tvItem3;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.txtFavorite)
    TextView txtFavorite;
    private String keyword = "";
    /**
     * Tag state fed to the search: starts as ''. It is '' when one non-favorite tag is selected,
     * '0' when none are, and '1' when the favorite tag alone or any two tags are selected.
     */
    private String collect = "";
    /**
     * True when one non-favorite tag or any two tags are selected; sent as the boolean type extra.
     */
    private boolean stimulus = false;
    private boolean selectMode = true;
    private String checktypeId = "";

    /**
     * Both beans travel as Serializable arguments, so they are kept with the fragment's arguments
     * across re-creation; onCreate reads them back under the same keys.
     */
    public static ConditionSearchDialogFragment newInstance(ACTStoreCategoryL1 lstCategoryBean, TownListBean townListBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", lstCategoryBean);
        bundle.putSerializable("from", townListBean);
        ConditionSearchDialogFragment fragment = new ConditionSearchDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_store_conditioncearch;
    }

    @Override
    protected void setViewListener() {
    }

    @Override
    protected void initView() {
        // Registration happens before any early return, so the unregister in onDestroy has a
        // matching registration even when the activity data check fails.
        EventBus.getDefault().register(this);

        // On first setup activitID is filled from the stored activity data. Without that data the
        // dialog shows an error and skips building the lists.
        if (activitID == null) {
            if (SharedPreferencesUtils.getInstance().getActivityData() == null) {
                UiUtils.message(mActivity, getResources().getString(R.string.message_activity_error)).show();
                return;
            }
            activitID = SharedPreferencesUtils.getInstance().getActivityData().getActivityID();
        }

        // 產品商家清單
        setProductAdapter();

        // Handles both the keyboard's search action and IME_NULL, which a hardware Enter produces.
        // Either one hides the soft keyboard and consumes the event; other actions fall through to
        // default handling.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    String skey = edtSearch.getText().toString().trim();
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared once per instance, not on every start, because the static set would otherwise
        // carry selections over from an earlier instance.
        positionSet.clear();
        // 設定 Dialog 在螢幕底部
        setGravity(Gravity.BOTTOM);

        // Without arguments both beans stay null and setProductAdapter fails when it reads their
        // lists, so the dialog must be created through newInstance.
        if (getArguments() != null) {
            lstCategoryBean = (ACTStoreCategoryL1) getArguments().getSerializable("data");
            townListbean = (TownListBean) getArguments().getSerializable("from");
        }
    }

    /**
     * 功能性按鈕 recycler view
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.px_23), 3, RecyclerView.VERTICAL);
        rvStorList.addItemDecoration(spaceItemDecoration);

        rvStorList.setLayoutManager(layoutManager);
    }

    private void initData() {
        mListData = new ArrayList<>();
        conditionSearchStoreRVAdapter = new ConditionSearchStoreRVAdapter(mActivity);
        rvStorList.setAdapter(conditionSearchStoreRVAdapter);
        // 有登入才會顯示此項目
        if (SharedPreferencesUtils.getInstance().getUserInfoData() != null) {
            mListData.add(new StimulusBean("2", getResources().getString(R.string.string_store_favorite2)));
        }
        conditionSearchStoreRVAdapter.setOnProductSoreItemItemClicker(this);
        conditionSearchStoreRVAdapter.setDataList(mListData);
    }

    private void setProductAdapter() {
        conditionSearchRVAdapter = new ConditionSearchRVAdapter(mActivity);
        townListRVAdapter = new TownListRVAdapter(mActivity);
        conditionSearchStoreRVAdapter = new ConditionSearchStoreRVAdapter(mActivity);
        conditionSearchRVAdapter.setOnProductItemItemClicker(this);
        townListRVAdapter.setOnCityItemClicker(this);
        conditionSearchStoreRVAdapter.setOnProductSoreItemItemClicker(this);
        rvList.setAdapter(conditionSearchRVAdapter);
        rvListTown.setAdapter(townListRVAdapter);
        rvStorList.setAdapter(conditionSearchStoreRVAdapter);
        rvList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvListTown.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rvStorList.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // One decoration instance is shared by all three lists, giving px_23 spacing in a
        // three-column vertical grid.
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.px_23), 3, RecyclerView.VERTICAL);

        rvList.addItemDecoration(spaceItemDecoration);
        rvListTown.addItemDecoration(spaceItemDecoration);
        rvStorList.addItemDecoration(spaceItemDecoration);
        // The tag list gets the favorite-store entry (id "2") only for a logged-in user, so a
        // logged-out user sees an empty tag grid.
        mListData = new ArrayList<>();
        // 有登入才會顯示此項目
        if (SharedPreferencesUtils.getInstance().getUserInfoData() != null) {
            mListData.add(new StimulusBean("2", getResources().getString(R.string.string_store_favorite2)));
        }

        // Relies on both beans from onCreate; the category and city grids show exactly the lists
        // those beans carry.
        conditionSearchRVAdapter.setDataList(lstCategoryBean.getLstCategory());
        townListRVAdapter.setDataList(townListbean.getLstCity());
        conditionSearchStoreRVAdapter.setDataList(mListData);
    }

    //選取功能
    private void addOrRemove(int position) {
        // Toggles the tapped tag: its position goes into or out of the shared positionSet, and its
        // tag name into or out of checkTYpeNameSet.
        if (positionSet.contains(position)) {
            positionSet.remove(position);
            checkTYpeNameSet.remove(mListData.get(position).getTagName());
        } else {
            positionSet.add(position);
            checkTYpeNameSet.add(mListData.get(position).getTagName());
        }
        // Both branches refresh the whole tag grid; an empty selection also turns selectMode off.
        if (positionSet.size() == 0) {
            conditionSearchStoreRVAdapter.notifyDataSetChanged();
            selectMode = false;
        } else {
            conditionSearchStoreRVAdapter.notifyDataSetChanged();
            // 重载
        }
        // Derives the search flags from how many tag names are selected. For example, picking the
        // favorite tag gives size 1, so collect is '1' and stimulus false. Adding one other tag
        // gives size 2, so collect is '1' and stimulus true. Clearing both gives collect '0' and
        // stimulus false. Three or more names leave both flags unchanged.
        if (checkTYpeNameSet.size() == 0) {
            Log.e("oooo", "1");
            stimulus = false;
            collect = "0";
        } else if (checkTYpeNameSet.size() == 1) {
            Log.e("oooo", "2");
            // The name test runs on the set's toString, so a match anywhere in the bracketed text
            // counts.
            if (checkTYpeNameSet.toString().contains("收藏店家")) {
                Log.e("oooo", "3");
                collect = "1";
                stimulus = false;
            } else {
                Log.e("oooo", "4");

                collect = "";

                stimulus = true;
            }

        } else if (checkTYpeNameSet.size() == 2) {
            Log.e("oooo", "5");
            collect = "1";
            stimulus = true;
        }
    }


    @Override
    public void onProductItemClicker(ACTStoreCategoryL1.LstCategoryBean bean) {
        // A null category id clears the filter to '' instead of storing null, so CategoryID always
        // holds a string.
        if (bean.getCategoryID() != null) {
            categoryID = bean.getCategoryID();
        } else {
            categoryID = "";
        }

    }

    @Override
    public void onCityTownClicker(TownListBean.LstCityBean bean) {
        // Applies the same null-to-empty rule to the city id sent as cityid.
        if (bean.getCityID() != null) {
            cityID = bean.getCityID();
            Log.e("cityid", cityID);
        } else {
            cityID = "";
        }
    }

    @OnClick({R.id.btnSearch, R.id.ivClose})
    @Override
    public void onClick(View v) {
        // Search builds the result Bundle from the current filters: CategoryID, cityid, the
        // keyword text as frame, and type taken from stimulus.
        switch (v.getId()) {
            case R.id.btnSearch: {

                // Login state and collect choose among four Bundles. While collect is still '',
                // the search is a fresh one with content 'new' and page 1. Otherwise content
                // carries collect and the title extra carries actStoreListBean, with page 0 for a
                // logged-out user and page 1 for a logged-in one.
                if (SharedPreferencesUtils.getInstance().getUserInfoData() == null) {
                    if (collect == "") {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("CategoryID", categoryID);
                        mBundle.putString("cityid", cityID);
                        // The keyword is sent untrimmed, exactly as typed.
                        mBundle.putString("frame", edtSearch.getText().toString());
                        mBundle.putString("content", "new");
                        mBundle.putInt("page", 1);
                        mBundle.putBoolean("type", stimulus);
                        openActivity(StoreSearchResultActivity.class, mBundle);
                    } else {
                        Log.e("11", "22");
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("title", actStoreListBean);
                        mBundle.putString("CategoryID", categoryID);
                        mBundle.putString("cityid", cityID);
                        mBundle.putString("frame", edtSearch.getText().toString());
                        mBundle.putString("content", collect);
                        mBundle.putInt("page", 0);
                        mBundle.putBoolean("type", stimulus);
                        openActivity(StoreSearchResultActivity.class, mBundle);
                    }
                } else {


                    if (collect == "") {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("CategoryID", categoryID);
                        mBundle.putString("cityid", cityID);
                        mBundle.putString("frame", edtSearch.getText().toString());
                        mBundle.putString("content", "new");
                        mBundle.putInt("page", 1);
                        mBundle.putBoolean("type", stimulus);
                        openActivity(StoreSearchResultActivity.class, mBundle);
                    } else {

                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("title", actStoreListBean);
                        mBundle.putString("CategoryID", categoryID);
                        mBundle.putString("cityid", cityID);
                        mBundle.putString("frame", edtSearch.getText().toString());
                        mBundle.putString("content", collect);
                        mBundle.putInt("page", 1);

                        mBundle.putBoolean("type", stimulus);

                        openActivity(StoreSearchResultActivity.class, mBundle);
                    }
                }
                break;
            }
            // Close only dismisses the dialog; no filter state is passed on.
            case R.id.ivClose: {
                dismiss();
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringValueEvent(StringValue value) {
        // Position 2 is the category list and 3 the city list; other positions are ignored.
        // Choosing the same choicedown twice deselects it: the stored choice goes back to -1, the
        // label hides and the filter clears. E.g. choicedown 4 twice gives currentChoice 4, then -1
        // with categoryID "".
        switch (value.getPosition()) {
            case 2: {
                if (currentChoice == value.getChoicedown()) {
                    currentChoice = -1;
                    // Only a deselection touches the labels here; a new choice leaves tvItem1's
                    // visibility as it was.
                    tvItem1.setVisibility(View.INVISIBLE);
                    categoryID = "";
                } else {
                    currentChoice = value.getChoicedown();
                }
                break;
            }
            case 3: {
                if (currentChoiceCity == value.getChoicedown()) {
                    currentChoiceCity = -1;
                    tvItem2.setVisibility(View.INVISIBLE);
                    cityID = "";
                } else {
                    currentChoiceCity = value.getChoicedown();
                }

                break;
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending OkGo request tagged with the host activity, then unregisters from
        // EventBus to match the registration in initView.
        OkGo.getInstance().cancelTag(mActivity);
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 設定 Dialog 大小, 此效果等於 xml 設定 -> android:layout_width="match_parent"
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onProductStoreItemClicker(StimulusBean bean, int position) {
        // Only the position is used; the tag name is looked up again in mListData rather than
        // taken from the clicked bean.
        addOrRemove(position);
    }
}
