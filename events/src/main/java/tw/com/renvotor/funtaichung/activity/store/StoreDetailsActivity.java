/*
 * Shows one store's details within an activity and lets a signed-in user rate the store or toggle
 * it as a favourite. The activity and store IDs come from the launching extras. The detail request
 * fills the views and stores the links, phone, address and favourite flag in fields, and onClick
 * reads those fields later. After a rating succeeds, or a favourite toggle returns data, the
 * detail is fetched again so the heart icon and the rating show the server's new state. A phone
 * tap first asks for the call permission under request code 300, and the confirm dialog appears
 * only from the success callback.
 */
package tw.com.renvotor.funtaichung.activity.store;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Locale;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;

import tw.com.renvotor.funtaichung.R;
import tw.com.renvotor.funtaichung.activity.base.BaseActivity;
import tw.com.renvotor.funtaichung.adapter.StoreProductListRVAdapter;
import tw.com.renvotor.funtaichung.adapter.StorePromotionRVAdapter;
import tw.com.renvotor.funtaichung.adapter.StoreStimulusRVAdapter;
import tw.com.renvotor.funtaichung.api.ApiManager;
import tw.com.renvotor.funtaichung.application.MyApplication;
import tw.com.renvotor.funtaichung.data.bean.ACTStoreDetailBean;
import tw.com.renvotor.funtaichung.data.bean.BaseBean;
import tw.com.renvotor.funtaichung.data.bean.StoreCollect;
import tw.com.renvotor.funtaichung.data.bean.StoreComment;
import tw.com.renvotor.funtaichung.data.event.StringValue;
import tw.com.renvotor.funtaichung.utils.AppUtils;
import tw.com.renvotor.funtaichung.utils.GlideUtils;
import tw.com.renvotor.funtaichung.utils.IntentUtils;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;
import tw.com.renvotor.funtaichung.utils.UiUtils;
import tw.com.renvotor.funtaichung.utils.okgo.JsonCallback;
import tw.com.renvotor.funtaichung.utils.recyclerview.SpaceItemDecoration;
import tw.com.renvotor.funtaichung.view.rating_bar.MinRatingBar;

public class StoreDetailsActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.ivImg)
    ImageView ivImg;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.mrbFeedback)
    MinRatingBar mrbFeedback;
    @BindView(R.id.mrbFeedbackComment)
    MinRatingBar mrbFeedbackComment;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvPhoneNo)
    TextView tvPhoneNo;
    @BindView(R.id.tvAddressNo)
    TextView tvAddressNo;
    @BindView(R.id.tvWebsiteNo)
    TextView tvWebsiteNo;
    @BindView(R.id.rvPhotoList)
    RecyclerView rvPhotoList;
    @BindView(R.id.ivfb)
    ImageView ivfb;
    @BindView(R.id.ivforutek)
    ImageView ivforutek;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.rvListStimulus)
    RecyclerView rvListStimulus;
    @BindView(R.id.ivCollect)
    ImageView ivCollect;
    @BindView(R.id.layStimulus)
    LinearLayout layStimulus;
    @BindView(R.id.layStorePromotion)
    LinearLayout layStorePromotion;
    @BindView(R.id.line2)
    TextView line2;
    @BindView(R.id.line3)
    TextView line3;

    /**
     * Read from the "activityId" extra; both this and storeID must be non-null or initView never
     * creates the adapters or loads anything.
     */
    private String activityID;
    /**
     * Read from the "markerId" extra and sent with the detail, favourite and rating requests.
     */
    private String storeID;
    /**
     * Read from the "id" extra with getInt, so it is 0 when the extra is absent; it is forwarded
     * unchanged in the event posted after a favourite change.
     */
    private int collectPosition;
    private StorePromotionRVAdapter adapter;
    private StoreStimulusRVAdapter storeStimulusRVAdapter;
    private StoreProductListRVAdapter storeProductAdapter;
    /**
     * Copied from every loaded detail. onClick treats 1 as already collected and any other value
     * as not collected, so it stays 0 until the first load finishes.
     */
    private int isCollect;
    /**
     * Assigned from each response body's data before isSuccess is checked, so it can hold data
     * from a failed response; onClick null-checks it before reading the store item.
     */
    ACTStoreDetailBean actStoreDetailBean;
    /**
     * These three URLs are overwritten on every successful load, including with empty values, and
     * the click handlers re-check them for emptiness.
     */
    private String urlFB;
    private String urlForutekUrl;
    private String urlWeb;
    /**
     * Phone and address are set only when the server value is non-empty, so an empty value keeps
     * the earlier one, which is null before any load.
     */
    private String phoneNumber;
    private String address;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_details;
    }

    @Override
    protected void getBundle(Bundle extras) {
        // With null extras every ID stays null and initView skips both the adapters and the
        // request.
        if (extras != null) {
            // 獲取活動id
            activityID = extras.getString("activityId");
            // 獲取storeID
            storeID = extras.getString("markerId");
            collectPosition = extras.getInt("id");
        }
    }

    @Override
    protected void initToolbar() {
        AppUtils.setToolbar(mActivity, toolbar, 0);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        toolbar.setNavigationIcon(R.drawable.bg_back2);
        // Generic title shown until a successful load replaces it with the store name.
        tvToolbarTitle.setText(getResources().getString(R.string.title_newList));
        AppUtils.setAppBarLayoutOffsetChange(appBar, tvToolbarTitle);
        AppUtils.setCollapsingToolbarLayoutBackground(this, collapsingToolbar, 0);
    }

    @Override
    protected void initView() {
        // The adapters are created before the request is sent because the success callback writes
        // into them directly.
        if (activityID != null && storeID != null) {
            setAdapter();
            // Both branches show the heart; the only difference is whether a user ID goes with the
            // request, so a guest loads with a null user ID.
            if (SharedPreferencesUtils.getInstance().getUserInfoData()==null) {
                ivCollect.setVisibility(View.VISIBLE);
                getACTStoreDetail(activityID, null);
            } else {
                ivCollect.setVisibility(View.VISIBLE);
                getACTStoreDetail(activityID, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
            }
        }
        // Preset to 5, so pressing submit without touching the bar sends 5 points.
        mrbFeedbackComment.setRating(5);
    }

    private void setAdapter() {
        adapter = new StorePromotionRVAdapter(mActivity);
        storeProductAdapter = new StoreProductListRVAdapter(mActivity);
        storeStimulusRVAdapter = new StoreStimulusRVAdapter(mActivity);
        rvList.setAdapter(adapter);
        rvPhotoList.setAdapter(storeProductAdapter);
        rvListStimulus.setAdapter(storeStimulusRVAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(mActivity));
        rvListStimulus.setLayoutManager(new LinearLayoutManager(mActivity));
        // The photo list scrolls horizontally, and the decoration adds 15dp of spacing between its
        // items.
        rvPhotoList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));

        rvPhotoList.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(mActivity, 15), 0, LinearLayoutManager.HORIZONTAL));
    }

    /**
     * @des 獲取ACT商店的資訊
     **/
    private void getACTStoreDetail(String activityID, String userID) {
        // Runs on screen start and again after a successful rating or favourite change; each run
        // shows the loading dialog in onStart and hides it in onFinish.
        ApiManager.getACTStoreDetail(mActivity, activityID, storeID, userID)
                .execute(new JsonCallback<BaseBean<ACTStoreDetailBean>>() {

                    @Override
                    public void onStart(Request<BaseBean<ACTStoreDetailBean>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<ACTStoreDetailBean>> response) {
                        BaseBean<ACTStoreDetailBean> baseBean = response.body();
                        // Each analytics event name joins strings with underscores, e.g. store "A"
                        // and list title "B" give "A_B". A NullPointerException from missing data
                        // or missing saved activity data is swallowed, so filling the screen still
                        // goes ahead.
                        try {
                            ((MyApplication) getApplication()).sendFirebaseAnalytics(String.format("%s_%s", baseBean.getDatas().getACTStoreItem().getName(), getResources().getString(R.string.title_newList)));
                            ((MyApplication) getApplication()).sendFirebaseAnalytics(String.format("%s_%s_%s", SharedPreferencesUtils.getInstance().getActivityData().getActivityName(), getResources().getString(R.string.title_newList), baseBean.getDatas().getACTStoreItem().getName()));
                        } catch (NullPointerException e) {
                        }
                        actStoreDetailBean = baseBean.getDatas();
                        // A failed response shows its message and leaves every view as it was; a
                        // success with null data changes nothing.
                        if (baseBean.isSuccess()) {
                            if (baseBean.getDatas() != null) {
                                // Each adapter gets the item count before the list, and both come
                                // from the same list.
                                adapter.dataLength(baseBean.getDatas().getACTStoreItem().getStorePromotionList().size());
                                adapter.setDataList(baseBean.getDatas().getACTStoreItem().getStorePromotionList());
                                storeStimulusRVAdapter.dataLength(baseBean.getDatas().getACTStoreItem().getStoreStimulusList().size());
                                storeStimulusRVAdapter.setDataList(baseBean.getDatas().getACTStoreItem().getStoreStimulusList());
                                // An empty stimulus list hides its whole section; this code never
                                // makes it visible again, even if a later reload returns items.
                                if (baseBean.getDatas().getACTStoreItem().getStoreStimulusList().size() == 0) {
                                    layStimulus.setVisibility(View.GONE);
                                }
                                storeProductAdapter.setDataList(baseBean.getDatas().getACTStoreItem().getProductList());
                                tvContent.setText(baseBean.getDatas().getACTStoreItem().getIntro());
                                tvTitle.setText(baseBean.getDatas().getACTStoreItem().getName());
                                tvPhoneNo.setText(baseBean.getDatas().getACTStoreItem().getPhone());
                                tvAddressNo.setText(baseBean.getDatas().getACTStoreItem().getAddress());
                                tvToolbarTitle.setText(baseBean.getDatas().getACTStoreItem().getName());
                                tvWebsiteNo.setText(baseBean.getDatas().getACTStoreItem().getWebsite());
                                mrbFeedback.setRating(baseBean.getDatas().getACTStoreItem().getRate());
                                // The favourite flag refreshes on every reload, so the next heart
                                // tap picks its action from the server's latest state.
                                isCollect = baseBean.getDatas().getACTStoreItem().getIsCollect();
                                GlideUtils.loadImage(mActivity, baseBean.getDatas().getACTStoreItem().getImgCoverPath(), R.mipmap.ic_error, ivImg);
                                urlFB = baseBean.getDatas().getACTStoreItem().getFB();
                                urlWeb = baseBean.getDatas().getACTStoreItem().getWebsite();
                                urlForutekUrl = baseBean.getDatas().getACTStoreItem().getForutekUrl();
                                //沒有促銷時隱藏分隔線
                                if (baseBean.getDatas().getACTStoreItem().getStorePromotionList().size() == 0) {
                                    // INVISIBLE keeps the divider's space in the layout, unlike
                                    // GONE used for the stimulus section.
                                    line2.setVisibility(View.INVISIBLE);
                                } else {
                                    line2.setVisibility(View.VISIBLE);
                                }
                                // Social icons are hidden when their URL is empty and never
                                // re-shown by this code.
                                if (TextUtils.isEmpty(urlFB)) {
                                    ivfb.setVisibility(View.GONE);
                                }
                                if (TextUtils.isEmpty(urlForutekUrl)) {
                                    ivforutek.setVisibility(View.GONE);
                                }
                                // A value of 0 shows the gray heart; any other value shows the
                                // filled one.
                                if (baseBean.getDatas().getACTStoreItem().getIsCollect() == 0) {
                                    ivCollect.setBackgroundResource(R.drawable.ic_store_result_heart_gray);
                                } else {
                                    ivCollect.setBackgroundResource(R.drawable.ic_store_result_heart_detail);
                                }
                                // An empty phone replaces the label with the not-supplied text,
                                // and the tap handler compares the label against that same string
                                // to ignore taps.
                                if (!TextUtils.isEmpty(baseBean.getDatas().getACTStoreItem().getPhone())) {
                                    phoneNumber = baseBean.getDatas().getACTStoreItem().getPhone();
                                } else {
                                    tvPhoneNo.setText(R.string.string_store_not_supply);
                                }
                                if (!TextUtils.isEmpty(baseBean.getDatas().getACTStoreItem().getAddress())) {
                                    address = baseBean.getDatas().getACTStoreItem().getAddress();
                                } else {
                                    tvAddressNo.setText(R.string.string_store_not_supply);
                                }
                                // The website label already holds the raw value from the earlier
                                // setText and is replaced only when that value is empty.
                                if (TextUtils.isEmpty(urlWeb)) {
                                    tvWebsiteNo.setText(R.string.string_store_not_supply);
                                }
                            }
                        } else {
                            UiUtils.message(mActivity, baseBean.getMessage()).show();
                        }
                    }
                });
    }

    /**
     * @des 收藏商店
     **/
    private void postStoreCollect(boolean CollectAction) {
        // Sends true to add the store to favourites and false to remove it; the user ID comes from
        // the saved user info.
        StoreCollect storeCollect = new StoreCollect();
        storeCollect.setAuth_token(getString(R.string.auth_token));
        storeCollect.setLang(AppUtils.getLanguage());
        storeCollect.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        storeCollect.setStoreID(storeID);
        storeCollect.setActivityID(activityID);
        storeCollect.setCollectAction(CollectAction);
        // Unlike the detail and rating requests, this one shows no loading dialog.
        ApiManager.postStoreCollect(mActivity, storeCollect)
                .execute(new JsonCallback<BaseBean<StoreCollect>>() {

                    @Override
                    public void onStart(Request<BaseBean<StoreCollect>, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<StoreCollect>> response) {
                        BaseBean<StoreCollect> baseBean = response.body();
                        if (baseBean.isSuccess()) {
                            // The toast, reload and event happen only when the response succeeds
                            // and carries data; otherwise the tap has no visible effect.
                            if (!baseBean.isDataEmpty()) {
                                showToast(baseBean.getMessage());
                                getACTStoreDetail(activityID, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                                // Posts a StringValue carrying 94, the server message,
                                // collectPosition and 0 on the default EventBus for subscribers
                                // elsewhere in the app.
                                EventBus.getDefault().post(new StringValue(94, "" + baseBean.getMessage(), collectPosition, 0));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean<StoreCollect>> response) {
                        super.onError(response);
                        // Any request error shows the same no-network message, whatever the cause.
                        UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                    }
                });
    }

    /**
     * @des 評分商店
     **/
    private void postStoreComment() {
        // Builds the rating request from the same token, language, user, store and activity values
        // as the favourite request.
        StoreComment storeComment = new StoreComment();
        storeComment.setAuth_token(getString(R.string.auth_token));
        storeComment.setLang(AppUtils.getLanguage());
        storeComment.setUserID(SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
        storeComment.setStoreID(storeID);
        storeComment.setActivityID(activityID);
        // Casting the float rating to int truncates, e.g. 3.5 stars is sent as 3.
        storeComment.setPoint((int) mrbFeedbackComment.getRating());
        ApiManager.postStoreComment(mActivity, storeComment)
                .execute(new JsonCallback<BaseBean<StoreComment>>() {

                    @Override
                    public void onStart(Request<BaseBean<StoreComment>, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<BaseBean<StoreComment>> response) {
                        BaseBean<StoreComment> baseBean = response.body();
                        if (baseBean.isSuccess()) {
                            UiUtils.message(mActivity, getString(R.string.string_store_comment1)).show();
                            // Reloads after success so the average rating bar shows the server's
                            // new value.
                            getACTStoreDetail(activityID, SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
                        } else {
                            UiUtils.message(mActivity, getString(R.string.string_strore_comment_fail)).show();
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean<StoreComment>> response) {
                        super.onError(response);
                        UiUtils.message(mActivity, getString(R.string.std_no_network)).show();
                    }
                });
    }

    @Override
    protected void setViewListener() {
    }

    @Override
    @OnClick({R.id.btnSubmit, R.id.ivCollect, R.id.ivfb, R.id.ivforutek
            , R.id.tvPhoneNo, R.id.tvAddressNo, R.id.tvWebsiteNo})
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Without a logged-in user the submit tap does nothing and shows no message.
                if (AppUtils.getLoggedInUser(this) != null) {
                    postStoreComment();
                }
                break;
            case R.id.ivCollect:
                // Guests get no response from the heart tap, although the heart is shown to them.
                if (AppUtils.getLoggedInUser(this) == null) {
                    return;
                }
                //如果值==1要被取消
                if (isCollect == 1) {
                    postStoreCollect(false);
                } else {
                    //否則要被收藏
                    postStoreCollect(true);
                }
                break;
            case R.id.ivfb:
                // The in-app web view gets the fixed title "FaceBook"; the Forutek link below
                // opens with an empty title.
                if (!TextUtils.isEmpty(urlFB)) {
                    AppUtils.intentWeb(StoreDetailsActivity.this, "FaceBook",
                            urlFB);
                }
                break;
            case R.id.ivforutek:
                if (!TextUtils.isEmpty(urlForutekUrl)) {
                    AppUtils.intentWeb(StoreDetailsActivity.this,
                            "",
                            urlForutekUrl);
                }
                break;
            case R.id.tvPhoneNo:
                // The tap is ignored while the label shows the not-supplied text. Otherwise it asks for
                // the call permission, and the call dialog appears only from the permission
                // success callback.
                if (actStoreDetailBean != null && actStoreDetailBean.getACTStoreItem().getPhone() != null && !tvPhoneNo.getText().toString().equals(getString(R.string.string_store_not_supply))) {
                    requestCallPhonePermission();
                }
                break;

            case R.id.tvAddressNo:
                // The address is appended as-is to the Google Maps place URL, e.g. address "X"
                // opens ".../maps/place/X".
                if (actStoreDetailBean != null && actStoreDetailBean.getACTStoreItem().getAddress() != null && !tvAddressNo.getText().toString().equals(getString(R.string.string_store_not_supply))) {
                    AppUtils.intentWeb(StoreDetailsActivity.this,
                            getResources().getString(R.string.title_address),
                            "https://www.google.com.tw/maps/place/"+address);
                }

                break;
            case R.id.tvWebsiteNo:
                // The website opens with the store name as the page title and uses the URL saved
                // from the last load.
                if (actStoreDetailBean != null && actStoreDetailBean.getACTStoreItem().getWebsite() != null && !tvWebsiteNo.getText().toString().equals(getString(R.string.string_store_not_supply))) {
                    AppUtils.intentWeb(StoreDetailsActivity.this, actStoreDetailBean.getACTStoreItem().getName(), urlWeb);
                }
                break;

        }
    }

    /**
     * Shows a confirm dialog whose message is the phone string formatted into string_phone_call;
     * cancel only closes it.
     */
    public void showDialog(String title, final String phone) {
        new AlertDialog.Builder(this.mActivity)
                .setTitle(title)
                .setMessage(String.format(getString(R.string.string_phone_call), phone))
                .setNegativeButton(R.string.std_cancel, null)
                .setPositiveButton(R.string.std_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW with a tel: URI hands the number to the dialer, e.g. phone
                        // "12345" becomes "tel:12345".
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.getDefault(), "tel:%s", phone)));
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to PermissionGen, which calls the annotated method whose
        // request code matches.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void requestCallPhonePermission() {
        // Request code 300 must match the @PermissionSuccess and @PermissionFail annotations
        // below, or neither callback runs.
        PermissionGen.with(this)
                .addRequestCode(300)
                .permissions(Manifest.permission.CALL_PHONE)
                .request();
    }

    @PermissionSuccess(requestCode = 300)
    public void callPhone() {
        // A null phoneNumber is shown as an empty string rather than "null".
        showDialog(getString(R.string.std_remind), phoneNumber == null ? "" : phoneNumber);
    }

    @PermissionFail(requestCode = 300)
    public void getPermissionCallPhone() {
        // On denial, shows a message whose configure button opens this app's settings page so the
        // user can grant the call permission there.
        UiUtils.message(mActivity,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IntentUtils.openApplicationSettings(mActivity);
                    }
                }, getString(R.string.permission_call_phone), getString(R.string.permission_title), R.string.permission_config).show();
    }
}
