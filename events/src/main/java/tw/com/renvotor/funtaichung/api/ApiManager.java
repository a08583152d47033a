/*
 * Builds OkGo requests for the app's server endpoints without sending them; the caller adds a
 * callback and runs each one. GET builders turn each argument into a query parameter, converting
 * ints and booleans with String.valueOf. POST builders either send form fields or serialize a
 * request bean to a JSON body with the shared Gson. A builder's generic type only names the
 * expected response; parsing comes from the caller's callback. The three call methods instead set
 * a JsonConvert for the full generic type and adapt the request into a Call.
 */
package tw.com.renvotor.funtaichung.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;

import tw.com.renvotor.funtaichung.data.bean.*;
import tw.com.renvotor.funtaichung.utils.okgo.JsonConvert;

/**
 * App server API: one builder per endpoint of ApiPaths. Each returns an unexecuted OkGo request
 * tagged with the context, so a screen can cancel its own requests by tag. Queries go as
 * parameters (with OkGo's common auth_token and Lang), request beans as a JSON body (they carry
 * auth_token and Lang themselves).
 */
public final class ApiManager {

    /**
     * One Gson serves every JSON body. Gson instances are thread-safe, so requests built on
     * different threads can share it.
     */
    private static final Gson GSON = new Gson();

    /**
     * True for a debuggable build.
     */
    public static boolean isApkInDebug(Context context) {
        // FLAG_DEBUGGABLE is one bit of flags. Masking keeps only that bit, so the result is true
        // exactly when it is set, whatever the other flag bits hold.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Banner query for a single activity; ActivityID is the only parameter sent, and the expected
     * data is one AppBanner.
     */
    public static GetRequest<BaseBean<AppBanner>> getACTBannerList(Context context, String activityID) {
        return OkGo.<BaseBean<AppBanner>>get(ApiPaths.Get_ACTBannerList).tag(context)
                .params("ActivityID", activityID);
    }

    /**
     * Expected data is a list, so the response type is BaseBean of List<ACTCancelReasonList>, not
     * a single bean.
     */
    public static GetRequest<BaseBean<List<ACTCancelReasonList>>> getACTCancelReasonList(Context context, String activityID) {
        return OkGo.<BaseBean<List<ACTCancelReasonList>>>get(ApiPaths.Get_ACTCancelReasonList).tag(context)
                .params("ActivityID", activityID);
    }

    /**
     * Cancellable receipts are filtered by both ActivityID and UserID, so both must be given.
     */
    public static GetRequest<BaseBean<List<ACTCancelReceiptList>>> getACTCancelReceiptList(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<List<ACTCancelReceiptList>>>get(ApiPaths.Get_ACTCancelReceiptList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    public static GetRequest<BaseBean<ACTGiftBoxBean>> getACTGiftBoxList(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<ACTGiftBoxBean>>get(ApiPaths.Get_ACTGiftBoxList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    /**
     * Head shots keyed by activity; getACTMapHeadShotList returns the same type keyed by a map
     * instead.
     */
    public static GetRequest<BaseBean<ACTHeadShotBean>> getACTHeadShotList(Context context, String activityID) {
        return OkGo.<BaseBean<ACTHeadShotBean>>get(ApiPaths.Get_ACTHeadShotList).tag(context)
                .params("ActivityID", activityID);
    }

    /**
     * The mapMID argument is sent under the parameter name MID, not ActivityID.
     */
    public static GetRequest<BaseBean<ACTHeadShotBean>> getACTMapHeadShotList(Context context, String mapMID) {
        return OkGo.<BaseBean<ACTHeadShotBean>>get(ApiPaths.Get_ACTMapHeadShotList).tag(context)
                .params("MID", mapMID);
    }

    public static GetRequest<BaseBean<MarqueeBean>> getACTMarqueeList(Context context, String activityID) {
        return OkGo.<BaseBean<MarqueeBean>>get(ApiPaths.Get_ACTMarqueeList).tag(context)
                .params("ActivityID", activityID);
    }

    /**
     * NewsID picks one item within ActivityID; both parameters are sent.
     */
    public static GetRequest<BaseBean<ACTNewsBean>> getACTNewsDetail(Context context, String activityID, String newsID) {
        return OkGo.<BaseBean<ACTNewsBean>>get(ApiPaths.Get_ACTNewsDetail).tag(context)
                .params("ActivityID", activityID)
                .params("NewsID", newsID);
    }

    /**
     * pageIndex is already text here, for example "1", unlike the int page that builders such as
     * getACTReceiptList convert themselves. Type and Keyword go as given.
     */
    public static GetRequest<BaseBean<List<ACTNewsBean>>> getACTNewsList(Context context, String activityID, String type, String pageIndex, String keyword) {
        return OkGo.<BaseBean<List<ACTNewsBean>>>get(ApiPaths.Get_ACTNewsList).tag(context)
                .params("ActivityID", activityID)
                .params("Type", type)
                .params("PageIndex", pageIndex)
                .params("Keyword", keyword);
    }

    public static GetRequest<BaseBean<ACTProductFeatureCategory>> getACTProductFeatureCategory(Context context, String activityID) {
        return OkGo.<BaseBean<ACTProductFeatureCategory>>get(ApiPaths.Get_ACTProductFeatureCategory).tag(context)
                .params("ActivityID", activityID);
    }

    /**
     * FeatureID selects one feature category inside the activity, as listed by
     * getACTProductFeatureCategory.
     */
    public static GetRequest<BaseBean<ACTProductFeatureList>> getACTProductFeatureList(Context context, String activityID, String featureID) {
        return OkGo.<BaseBean<ACTProductFeatureList>>get(ApiPaths.Get_ACTProductFeatureList).tag(context)
                .params("ActivityID", activityID)
                .params("FeatureID", featureID);
    }

    /**
     * LotteryCode narrows the receipts to one lottery of the activity.
     */
    public static GetRequest<BaseBean<ACTReceiptInLottery>> getACTReceiptInLotteryList(Context context, String activityID, String lotteryCode) {
        return OkGo.<BaseBean<ACTReceiptInLottery>>get(ApiPaths.Get_ACTReceiptInLotteryList).tag(context)
                .params("ActivityID", activityID)
                .params("LotteryCode", lotteryCode);
    }

    /**
     * Unpaged form; the overload below adds PageIndex to the same endpoint.
     */
    public static GetRequest<BaseBean<ACTReceiptListBean>> getACTReceiptList(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<ACTReceiptListBean>>get(ApiPaths.Get_ACTReceiptList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    /**
     * page is sent as decimal text, so page 2 becomes PageIndex=2.
     */
    public static GetRequest<BaseBean<ACTReceiptListBean>> getACTReceiptList(Context context, String activityID, String userID, int page) {
        return OkGo.<BaseBean<ACTReceiptListBean>>get(ApiPaths.Get_ACTReceiptList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID)
                .params("PageIndex", String.valueOf(page));
    }

    /**
     * SellerBan is sent first, then ActivityID. callGetACTReceiptLocationCheck reuses this
     * builder, so both forms send identical parameters.
     */
    public static GetRequest<BaseBean<ACTReceiptLocationCheckBean>> getACTReceiptLocationCheck(Context context, String sellerBan, String activityID) {
        return OkGo.<BaseBean<ACTReceiptLocationCheckBean>>get(ApiPaths.Get_ACTReceiptLocationCheck).tag(context)
                .params("SellerBan", sellerBan)
                .params("ActivityID", activityID);
    }

    public static GetRequest<BaseBean<ACTReceiptLotteryListBean>> getACTReceiptLotteryList(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<ACTReceiptLotteryListBean>>get(ApiPaths.Get_ACTReceiptLotteryList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    /**
     * Adds paging and a CategoryID filter to the same endpoint as the overload above; page 3 is
     * sent as PageIndex=3.
     */
    public static GetRequest<BaseBean<ACTReceiptLotteryListBean>> getACTReceiptLotteryList(Context context, String activityID, String userID, int page, String categoryID) {
        return OkGo.<BaseBean<ACTReceiptLotteryListBean>>get(ApiPaths.Get_ACTReceiptLotteryList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID)
                .params("PageIndex", String.valueOf(page))
                .params("CategoryID", categoryID);
    }

    /**
     * Sends no parameter of its own; only the tag is set.
     */
    public static GetRequest<BaseBean<ACTStoreCategoryL1>> getACTStoreCategoryL1(Context context) {
        return OkGo.<BaseBean<ACTStoreCategoryL1>>get(ApiPaths.Get_ACTStoreCategoryL1).tag(context);
    }

    /**
     * Store detail needs all three IDs; UserID is sent along with ActivityID and StoreID.
     */
    public static GetRequest<BaseBean<ACTStoreDetailBean>> getACTStoreDetail(Context context, String activityID, String storeID, String userID) {
        return OkGo.<BaseBean<ACTStoreDetailBean>>get(ApiPaths.Get_ACTStoreDetail).tag(context)
                .params("ActivityID", activityID)
                .params("StoreID", storeID)
                .params("UserID", userID);
    }

    /**
     * Paged store list with a text pageIndex. getACTStoreListSearch and
     * getACTStoreListSearchRecall use the same endpoint with more filters.
     */
    public static GetRequest<BaseBean<ACTStoreListBean>> getACTStoreList(Context context, String activityID, String userID, String categoryID, String pageIndex, String keyword) {
        return OkGo.<BaseBean<ACTStoreListBean>>get(ApiPaths.Get_ACTStoreList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID)
                .params("CategoryID", categoryID)
                .params("PageIndex", pageIndex)
                .params("Keyword", keyword);
    }

    /**
     * Adds CityID, Collect and IsStoreStimulus to the store list query. The boolean goes as "true"
     * or "false", and page is converted to text.
     */
    public static GetRequest<BaseBean<ACTStoreListBean>> getACTStoreListSearch(Context context, String activityID, String userID, int page, String categoryID, String cityID, String keyword, String collect, boolean storeStimulus) {
        return OkGo.<BaseBean<ACTStoreListBean>>get(ApiPaths.Get_ACTStoreList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID)
                .params("PageIndex", String.valueOf(page))
                .params("CategoryID", categoryID)
                .params("CityID", cityID)
                .params("Keyword", keyword)
                .params("Collect", collect)
                .params("IsStoreStimulus", String.valueOf(storeStimulus));
    }

    /**
     * Same endpoint as getACTStoreListSearch but without a Collect parameter. Its arguments come
     * in another order (categoryID before page, keyword before cityID), so a call switched between
     * the two must reorder them.
     */
    public static GetRequest<BaseBean<ACTStoreListBean>> getACTStoreListSearchRecall(Context context, String activityID, String userID, String categoryID, int page, String keyword, String cityID, boolean storeStimulus) {
        return OkGo.<BaseBean<ACTStoreListBean>>get(ApiPaths.Get_ACTStoreList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID)
                .params("CategoryID", categoryID)
                .params("PageIndex", String.valueOf(page))
                .params("Keyword", keyword)
                .params("CityID", cityID)
                .params("IsStoreStimulus", String.valueOf(storeStimulus));
    }

    /**
     * AwardID selects one award; the response type is ACT_AwardList, the same as the list query
     * below.
     */
    public static GetRequest<BaseBean<ACT_AwardList>> getACT_AwardDetail(Context context, String activityID, String awardID, String userID) {
        return OkGo.<BaseBean<ACT_AwardList>>get(ApiPaths.Get_ACT_AwardDetail).tag(context)
                .params("ActivityID", activityID)
                .params("AwardID", awardID)
                .params("UserID", userID);
    }

    public static GetRequest<BaseBean<ACT_AwardList>> getACT_AwardList(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<ACT_AwardList>>get(ApiPaths.Get_ACT_AwardList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    /**
     * Point missions of one user in one activity; rewards are claimed through
     * postPointMissionReceive.
     */
    public static GetRequest<BaseBean<ACT_PointMissionList>> getACT_PointMissionList(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<ACT_PointMissionList>>get(ApiPaths.Get_ACT_PointMissionList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    public static GetRequest<BaseBean<ACT_PointRecordList>> getACT_PointRecordList(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<ACT_PointRecordList>>get(ApiPaths.Get_ACT_PointRecordList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    /**
     * Expected data is a ShopIsOpen value for the activity's store lottery.
     */
    public static GetRequest<BaseBean<ShopIsOpen>> getACTStoreLotteryIsOpen(Context context, String activityID) {
        return OkGo.<BaseBean<ShopIsOpen>>get(ApiPaths.Get_ACTStoreLotteryIsOpen).tag(context)
                .params("ActivityID", activityID);
    }

    public static GetRequest<BaseBean<ACTStoreLotteryListBean>> getACTStoreLotteryList(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<ACTStoreLotteryListBean>>get(ApiPaths.Get_ACTStoreLotteryList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    /**
     * categoryCID is sent under the name CID.
     */
    public static GetRequest<BaseBean<ACTWebQABean>> getACTWebQA(Context context, String activityID, String categoryCID) {
        return OkGo.<BaseBean<ACTWebQABean>>get(ApiPaths.Get_ACT_WebQA).tag(context)
                .params("ActivityID", activityID)
                .params("CID", categoryCID);
    }

    public static GetRequest<BaseBean<ACTWebQAListBean>> getACTWebQAList(Context context, String activityID) {
        return OkGo.<BaseBean<ACTWebQAListBean>>get(ApiPaths.Get_ACT_WebQAList).tag(context)
                .params("ActivityID", activityID);
    }

    /**
     * The Type parameter is whatever MethodType.getType returns for the chosen constant, so the
     * enum fixes the text sent.
     */
    public static GetRequest<BaseBean<ActivityMethodBean>> getActivityMethod(Context context, String activityID, ActivityMethodBean.MethodType type) {
        return OkGo.<BaseBean<ActivityMethodBean>>get(ApiPaths.Get_ActivityMethod).tag(context)
                .params("ActivityID", activityID)
                .params("Type", type.getType());
    }

    /**
     * Sends no parameter of its own; getCollectActivityList returns the same list type from
     * another endpoint.
     */
    public static GetRequest<BaseBean<List<AllActivityListBean>>> getAllActivityList(Context context) {
        return OkGo.<BaseBean<List<AllActivityListBean>>>get(ApiPaths.Get_AllActivityList).tag(context);
    }

    public static GetRequest<BaseBean<CareerListBean>> getCareerList(Context context) {
        return OkGo.<BaseBean<CareerListBean>>get(ApiPaths.Get_CareerList).tag(context);
    }

    /**
     * Raw BaseBean, so the response's data part has no declared type. isSend goes as "true" or
     * "false".
     */
    public static GetRequest<BaseBean> getCarrieReceipt(Context context, String activityID, String userID, boolean isSend) {
        return OkGo.<BaseBean>get(ApiPaths.Get_CarrieReceipt).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID)
                .params("IsSend", String.valueOf(isSend));
    }

    public static GetRequest<BaseBean<CityListBean>> getCityList(Context context) {
        return OkGo.<BaseBean<CityListBean>>get(ApiPaths.Get_CityList).tag(context);
    }

    /**
     * Returns the same ACTReceiptListBean shape as getACTReceiptList, from a separate endpoint.
     */
    public static GetRequest<BaseBean<ACTReceiptListBean>> Get_CloudReceiptList(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<ACTReceiptListBean>>get(ApiPaths.Get_CloudReceiptList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    public static GetRequest<BaseBean<List<AllActivityListBean>>> getCollectActivityList(Context context) {
        return OkGo.<BaseBean<List<AllActivityListBean>>>get(ApiPaths.Get_CollectActivityList).tag(context);
    }

    /**
     * IsTaiwanese goes as "true" or "false". The true passed with Lang is OkGo's replace flag, so
     * this lang overwrites any Lang value already on the request instead of adding a second one.
     */
    public static GetRequest<BaseBean<CountryListBean>> getCountryList(Context context, boolean isTaiwanese, String lang) {
        return OkGo.<BaseBean<CountryListBean>>get(ApiPaths.Get_CountryList).tag(context)
                .params("IsTaiwanese", String.valueOf(isTaiwanese))
                .params("Lang", lang, true);
    }

    /**
     * isManual is a boxed Boolean. String.valueOf sends "true" or "false", and a null argument is
     * sent as the text "null".
     */
    public static GetRequest<BaseBean<ACTReceiptLotteryListBean>> getEarlyBird(Context context, String activityID, String userID, Boolean isManual) {
        return OkGo.<BaseBean<ACTReceiptLotteryListBean>>get(ApiPaths.Get_EarlyBird).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID)
                .params("IsManual", String.valueOf(isManual));
    }

    public static GetRequest<BaseBean<IndustryListBean>> getIndustryList(Context context) {
        return OkGo.<BaseBean<IndustryListBean>>get(ApiPaths.Get_IndustryList).tag(context);
    }

    /**
     * Lottery categories reuse the ACTStoreCategoryL1 type of getACTStoreCategoryL1, but this call
     * is scoped by ActivityID.
     */
    public static GetRequest<BaseBean<ACTStoreCategoryL1>> getLotteryCategoryL1(Context context, String activityID) {
        return OkGo.<BaseBean<ACTStoreCategoryL1>>get(ApiPaths.Get_LotteryCategoryL1).tag(context)
                .params("ActivityID", activityID);
    }

    public static GetRequest<BaseBean<GameMapList>> getMapV1(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<GameMapList>>get(ApiPaths.Get_MapV1).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    /**
     * userID comes before activityID in the argument list here, the reverse of most builders in
     * this class.
     */
    public static GetRequest<BaseBean<PushLogBean>> getPushLog(Context context, String userID, String activityID) {
        return OkGo.<BaseBean<PushLogBean>>get(ApiPaths.Get_PushLog).tag(context)
                .params("UserID", userID)
                .params("ActivityID", activityID);
    }

    /**
     * markerKID is sent under the name KID; postImageUpload uses the same name for its marker.
     */
    public static GetRequest<BaseBean<Quiz>> getQuiz(Context context, String userID, String markerKID) {
        return OkGo.<BaseBean<Quiz>>get(ApiPaths.Get_Quiz).tag(context)
                .params("UserID", userID)
                .params("KID", markerKID);
    }

    public static GetRequest<BaseBean<RecommendListBean>> getRecommendList(Context context, String userID) {
        return OkGo.<BaseBean<RecommendListBean>>get(ApiPaths.Get_RecommendList).tag(context)
                .params("UserID", userID);
    }

    /**
     * CityID filters the towns; getTownList sends no CityID.
     */
    public static GetRequest<BaseBean<TownListBean>> getTownFromCityList(Context context, String cityID) {
        return OkGo.<BaseBean<TownListBean>>get(ApiPaths.Get_TownFromCityList).tag(context)
                .params("CityID", cityID);
    }

    public static GetRequest<BaseBean<TownListBean>> getTownList(Context context) {
        return OkGo.<BaseBean<TownListBean>>get(ApiPaths.Get_TownList).tag(context);
    }

    public static GetRequest<BaseBean<UserInfo>> getUserInfo(Context context, String userID) {
        return OkGo.<BaseBean<UserInfo>>get(ApiPaths.Get_UserInfo).tag(context)
                .params("UserID", userID);
    }

    /**
     * A form-encoded POST, not JSON. The response type tcpassBaseBean is not wrapped in BaseBean.
     */
    public static PostRequest<tcpassBaseBean> posttcpassConsent(Context context, String username) {
        return OkGo.<tcpassBaseBean>post(ApiPaths.Post_tcpassConsent).tag(context)
                .params("username", username);
    }

    /**
     * username and password travel as form fields in the request body, not in the query string.
     */
    public static PostRequest<tcpassBaseBean> posttcpassLogin(Context context, String username, String password) {
        return OkGo.<tcpassBaseBean>post(ApiPaths.Post_tcpassLogin).tag(context)
                .params("username", username)
                .params("password", password);
    }

    /**
     * access_token is sent as a form field. The response type TcpassLoginBean is not wrapped in
     * BaseBean.
     */
    public static PostRequest<TcpassLoginBean> postTcpassUserinfo(Context context, String accessToken) {
        return OkGo.<TcpassLoginBean>post(ApiPaths.Post_tcpassUserinfo).tag(context)
                .params("access_token", accessToken);
    }

    /**
     * Sent as a POST whose ActivityID and UserID are form fields, with no JSON body.
     */
    public static PostRequest<BaseBean<ACTContactUsListBean>> getACTContactUsList(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<ACTContactUsListBean>>post(ApiPaths.Post_ACT_ContactList).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    /**
     * POST with form fields; the response is typed as CloudVerifyTieBean, like postCloudVerifyTie.
     */
    public static PostRequest<BaseBean<CloudVerifyTieBean>> CancelCloudtie(Context context, String activityID, String userID) {
        return OkGo.<BaseBean<CloudVerifyTieBean>>post(ApiPaths.CancelCloudtie).tag(context)
                .params("ActivityID", activityID)
                .params("UserID", userID);
    }

    /**
     * The bean is turned into JSON here, when the request is built, so changes made to bean
     * afterwards are not sent. The same holds for every upJson builder below.
     */
    public static PostRequest<BaseBean<ACTGiftBoxBean>> postACTGiftBoxOpen(Context context, ACTGiftBoxBean bean) {
        return OkGo.<BaseBean<ACTGiftBoxBean>>post(ApiPaths.Post_ACTGiftBoxOpen).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<ACTReceiptCloudWriteBean>> postACTReceiptCloudWrite(Context context, ACTReceiptCloudWriteBean bean) {
        return OkGo.<BaseBean<ACTReceiptCloudWriteBean>>post(ApiPaths.Post_ACTReceiptCloudWrite).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<ACTReceiptHWriteBean>> postACTReceiptHWrite(Context context, ACTReceiptHWriteBean bean) {
        return OkGo.<BaseBean<ACTReceiptHWriteBean>>post(ApiPaths.Post_ACTReceiptHWrite).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * Posts an ACTReceiptLotteryAwardBean but expects an ACT_AwardList in the response.
     */
    public static PostRequest<BaseBean<ACT_AwardList>> getLotteryAward(Context context, ACTReceiptLotteryAwardBean bean) {
        return OkGo.<BaseBean<ACT_AwardList>>post(ApiPaths.Post_ACTReceiptLotteryAward).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<ACTReceiptPaperWriteBean>> postACTReceiptPaperWrite(Context context, ACTReceiptPaperWriteBean bean) {
        return OkGo.<BaseBean<ACTReceiptPaperWriteBean>>post(ApiPaths.Post_ACTReceiptPaperWrite).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * Request and response share the ACT_AwardList type.
     */
    public static PostRequest<BaseBean<ACT_AwardList>> postACT_AwardExchange(Context context, ACT_AwardList bean) {
        return OkGo.<BaseBean<ACT_AwardList>>post(ApiPaths.Post_ACT_AwardExchange).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<StoreLotteryAwardBean>> postACTStoreLotteryAward(Context context, StoreLotteryAwardBean bean) {
        return OkGo.<BaseBean<StoreLotteryAwardBean>>post(ApiPaths.Post_ACTStoreLotteryAward).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * Same bean and response type as postACTStoreLotteryAward; only the endpoint differs.
     */
    public static PostRequest<BaseBean<StoreLotteryAwardBean>> postACTStoreLotteryAwardP(Context context, StoreLotteryAwardBean bean) {
        return OkGo.<BaseBean<StoreLotteryAwardBean>>post(ApiPaths.Post_ACTStoreLotteryAwardP).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * Raw BaseBean response: only the envelope is typed, so callers read no typed data.
     */
    public static PostRequest<BaseBean> postCancelACTReceipt(Context context, CancelACTReceipt bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_CancelACTReceipt).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<CloudVerifyTieBean>> postCloudVerifyTie(Context context, CloudVerifyTieBean bean) {
        return OkGo.<BaseBean<CloudVerifyTieBean>>post(ApiPaths.Post_CloudVerifyTie).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean> postDonateReceipt(Context context, DonateReceipt bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_DonateReceipt).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * The e-mail and SMS reset calls share ForgetPasswordBean and differ only in endpoint; the SMS
     * one is postSMSForgetPassword.
     */
    public static PostRequest<BaseBean<ForgetPasswordBean>> postEmailForgetPassword(Context context, ForgetPasswordBean bean) {
        return OkGo.<BaseBean<ForgetPasswordBean>>post(ApiPaths.Post_EmailForgetPassword).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean> postEmailRegister_V2(Context context, RegisterBean bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_EmailRegister_V2).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * The e-mail and SMS send calls share ForgetPasswordSendBean; postForgetPasswordSendSMS
     * differs only in endpoint.
     */
    public static PostRequest<BaseBean<ForgetPasswordSendBean>> postForgetPasswordSendEmail(Context context, ForgetPasswordSendBean bean) {
        return OkGo.<BaseBean<ForgetPasswordSendBean>>post(ApiPaths.Post_ForgetPasswordSendEmail).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<ForgetPasswordSendBean>> postForgetPasswordSendSMS(Context context, ForgetPasswordSendBean bean) {
        return OkGo.<BaseBean<ForgetPasswordSendBean>>post(ApiPaths.Post_ForgetPasswordSendSMS).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * Sends a Lottery bean but expects MapPassRecordBean back.
     */
    public static PostRequest<BaseBean<MapPassRecordBean>> postMapPassRecord(Context context, Lottery bean) {
        return OkGo.<BaseBean<MapPassRecordBean>>post(ApiPaths.Post_MapPassRecord).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean> postMarkerStatus(Context context, MarkerStatus bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_MarkerStatus).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<PointMissionReceive>> postPointMissionReceive(Context context, PointMissionReceive bean) {
        return OkGo.<BaseBean<PointMissionReceive>>post(ApiPaths.Post_PointMissionReceive).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean> postQuizAnswer(Context context, QuizAnswer bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_QuizAnswer).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * postRegisterLegalSendSMS, postRegisterSendEmail and postRegisterSendSMS all take a
     * SendSMSBean, including the e-mail one, and differ only in endpoint.
     */
    public static PostRequest<BaseBean> postRegisterLegalSendSMS(Context context, SendSMSBean bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_RegisterLegalSendSMS).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean> postRegisterSendEmail(Context context, SendSMSBean bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_RegisterSendEmail).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean> postRegisterSendSMS(Context context, SendSMSBean bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_RegisterSendSMS).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<ForgetPasswordBean>> postSMSForgetPassword(Context context, ForgetPasswordBean bean) {
        return OkGo.<BaseBean<ForgetPasswordBean>>post(ApiPaths.Post_SMSForgetPassword).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<Login>> postSMSLogin(Context context, Login bean) {
        return OkGo.<BaseBean<Login>>post(ApiPaths.Post_SMSLogin).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * postEmailRegister_V2, postSMSRegister and postSMSRegisterLegal all post a RegisterBean and
     * get a raw BaseBean; only the endpoint differs.
     */
    public static PostRequest<BaseBean> postSMSRegister(Context context, RegisterBean bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_SMSRegister).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean> postSMSRegisterLegal(Context context, RegisterBean bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_SMSRegisterLegal).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<StoreCollect>> postStoreCollect(Context context, StoreCollect bean) {
        return OkGo.<BaseBean<StoreCollect>>post(ApiPaths.Post_StoreCollect).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<StoreComment>> postStoreComment(Context context, StoreComment bean) {
        return OkGo.<BaseBean<StoreComment>>post(ApiPaths.Post_StoreComment).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * Request and response share the ThirdLoginBean type; postThirdLoginRecommend follows the same
     * pattern with its own bean.
     */
    public static PostRequest<BaseBean<ThirdLoginBean>> postThirdLogin(Context context, ThirdLoginBean bean) {
        return OkGo.<BaseBean<ThirdLoginBean>>post(ApiPaths.Post_ThirdLogin).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<ThirdLoginRecommendBean>> postThirdLoginRecommend(Context context, ThirdLoginRecommendBean bean) {
        return OkGo.<BaseBean<ThirdLoginRecommendBean>>post(ApiPaths.Post_ThirdLoginRecommend).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean<UpdateUserCloudInfoBean>> postUpdateUserCloudInfo(Context context, UpdateUserCloudInfoBean bean) {
        return OkGo.<BaseBean<UpdateUserCloudInfoBean>>post(ApiPaths.Post_UpdateUserCloudInfo).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * Sends the whole UserInfo bean; the response is typed as UserInfo too.
     */
    public static PostRequest<BaseBean<UserInfo>> postUpdateUserinfo(Context context, UserInfo bean) {
        return OkGo.<BaseBean<UserInfo>>post(ApiPaths.Post_UpdateUserinfo).tag(context).upJson(GSON.toJson(bean));
    }

    public static PostRequest<BaseBean> postUpdateVerifyandCloud(Context context, UpdateVerifyandCloudBean bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_UpdateVerifyandCloud).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * A contact-us message of the member (ContactUsActivity).
     */
    public static PostRequest<BaseBean> postACTContactUs(Context context, ACT_ConTactUs bean) {
        return OkGo.<BaseBean>post(ApiPaths.Post_ACT_ContactUs).tag(context).upJson(GSON.toJson(bean));
    }

    /**
     * Multipart upload of a map-marker photo; file may be null.
     */
    public static PostRequest<BaseBean> postImageUpload(Context context, String userID, String markerKID, File file) {
        // Kept in a variable so that the file part can be added conditionally before returning.
        PostRequest<BaseBean> request = OkGo.<BaseBean>post(ApiPaths.Post_ImageUpload).tag(context)
                .params("UserID", userID)
                .params("KID", markerKID);
        // With a null file, only UserID and KID are posted; a non-null file adds a file part under
        // the name file.
        if (file != null) {
            request.params("file", file);
        }
        return request;
    }

    /**
     * Synchronous form of getACTReceiptLocationCheck, run off the main thread by InvoiceManager.
     */
    public static Call<BaseBean<ACTReceiptLocationCheckBean>> callGetACTReceiptLocationCheck(Context context, String sellerBan, String activityID) {
        // Reuses the GET builder, so parameters and the context tag match
        // getACTReceiptLocationCheck. The anonymous TypeToken subclass keeps the full generic
        // type, which a class literal would lose to erasure, so JsonConvert can parse the nested
        // data. adapt wraps the request in a Call that the caller executes.
        return getACTReceiptLocationCheck(context, sellerBan, activityID)
                .converter(new JsonConvert<BaseBean<ACTReceiptLocationCheckBean>>(new TypeToken<BaseBean<ACTReceiptLocationCheckBean>>() {}.getType()))
                .adapt();
    }

    /**
     * Takes no context and sets no tag, so cancelling a screen's requests by tag does not stop
     * this one.
     */
    public static Call<BaseBean<ACTReceiptEWriteBean>> callPostACTReceiptEWrite(ACTReceiptEWriteBean bean) {
        return OkGo.<BaseBean<ACTReceiptEWriteBean>>post(ApiPaths.Post_ACTReceiptEWrite).upJson(GSON.toJson(bean))
                .converter(new JsonConvert<BaseBean<ACTReceiptEWriteBean>>(new TypeToken<BaseBean<ACTReceiptEWriteBean>>() {}.getType()))
                .adapt();
    }

    /**
     * Same untagged pattern as callPostACTReceiptEWrite, with its own bean, endpoint and
     * TypeToken.
     */
    public static Call<BaseBean<ACTReceiptNotFoundEWriteBean>> callPostACTReceiptNotFoundEWrite(ACTReceiptNotFoundEWriteBean bean) {
        return OkGo.<BaseBean<ACTReceiptNotFoundEWriteBean>>post(ApiPaths.Post_ACTReceiptNotFoundEWrite).upJson(GSON.toJson(bean))
                .converter(new JsonConvert<BaseBean<ACTReceiptNotFoundEWriteBean>>(new TypeToken<BaseBean<ACTReceiptNotFoundEWriteBean>>() {}.getType()))
                .adapt();
    }

    /**
     * Multipart upload of the picture of a contact-us message (ContactUsActivity); Datas.fileID
     * is then sent with the message.
     */
    public static PostRequest<BaseBean<ACT_ConTactusImageUpload>> postContactUsImageUpload(Context context, String userID, String activityID, File file) {
        // Unlike postImageUpload, the file part is added without a null check.
        return OkGo.<BaseBean<ACT_ConTactusImageUpload>>post(ApiPaths.Post_ContactUsImageUpload).tag(context)
                .params("UserID", userID)
                .params("ActivityID", activityID)
                .params("file", file);
    }
}
