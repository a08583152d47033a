/*
 * Holds the endpoint URLs the app calls, as string constants built by plain concatenation when the
 * class is first loaded. Almost all of them are the shared host plus an "/AppApi/" path. The
 * tcpass group uses an "/app/" path on the same host, and the weather URL stands apart. Nothing
 * here sends a request: callers pass these strings to their own request code, which chooses the
 * HTTP method.
 */
package tw.com.renvotor.funtaichung.api;

import tw.com.renvotor.funtaichung.application.MyApplication;

public class ApiPaths {
    
    /**
     * Every app endpoint below is Host plus an "/AppApi/..." path, so changing Host moves all of
     * them together. Host is the setting R.string.server_host, which MyApplication reads at start;
     * the tcpass constants follow the same setting, Weather is written out in full.
     */
    public static final String Host = MyApplication.serverHost;
    
    /**
     * Host takes MyApplication.serverHost once, when ApiPaths is first loaded, and every constant
     * here is fixed from that value. A later change to serverHost does not reach them. If
     * serverHost is still null at that moment, each URL begins with the text null.
     */
    public static final String Get_AllActivityList = Host + "/AppApi/AllActivityList";  //活動列表
    public static final String Get_ActivityMethod = Host + "/AppApi/ActivityMethod";  //活動辦法
    public static final String Get_UserInfo = Host + "/AppApi/UserInfo";  //取得個人資料
    public static final String Get_TownList = Host + "/AppApi/TownList";  //以縣市區域資料負責鄉鎮列表
    public static final String Get_TownFromCityList = Host + "/AppApi/TownFromCityList";  //以縣市取得鄉鎮列表
    public static final String Get_CountryList = Host + "/AppApi/CountryList";  //取得國家別列表
    public static final String Get_CareerList = Host + "/AppApi/CareerList";  //取得學歷列表
    public static final String Get_IndustryList = Host + "/AppApi/IndustryList";  //取得行業列表
    public static final String Get_CityList = Host + "/AppApi/CityList";  //取得縣市列表
    public static final String CancelCloudtie = Host + "/AppApi/CancelCloudtie";  //取消會員雲端載具綁定
    public static final String Get_CollectActivityList = Host + "/AppApi/CollectActivityList";  //取得活動收藏列表
    public static final String Get_RecommendList = Host + "/AppApi/RecommendList";  //取得活動推薦列表
    public static final String Get_CloudReceiptList = Host + "/AppApi/CloudReceiptList";  //取暨會員雲端發票限定商品
    public static final String Get_CarrieReceipt = Host + "/AppApi/CarrieReceipt";  //取暨會員發票資訊
    public static final String Get_EarlyBird = Host + "/AppApi/EarlyBird"; //早鳥登記
    /**
     * Quiz and MapV1 carry the map-quiz remark, as does QuizAnswer further down. MarkerStatus and
     * MapPassRecord below are the other map paths.
     */
    public static final String Get_Quiz = Host + "/AppApi/Quiz"; //取得問答(MAP問答專用)
    public static final String Get_MapV1 = Host + "/AppApi/MapV1"; //取得MAP資料(MAP問答專用)
    /**
     * The name ends in L1 but the path does not: the request goes to "/AppApi/LotteryCategory".
     */
    public static final String Get_LotteryCategoryL1 = Host + "/AppApi/LotteryCategory"; //抽獎分類
    public static final String Get_ACTMarqueeList = Host + "/AppApi/ACTMarqueeList"; //跑馬燈
    /**
     * ACTCancelReceiptList here and CancelACTReceipt further down share the same remark, but they
     * are separate paths.
     */
    public static final String Get_ACTCancelReceiptList = Host + "/AppApi/ACTCancelReceiptList"; //取暨會員註銷發票
    public static final String Get_ACTCancelReasonList = Host + "/AppApi/ACTCancelReasonList"; //註銷原因
    public static final String Get_ACTReceiptList = Host + "/AppApi/ACTReceiptList"; //取暨會員發票
    public static final String Get_ACTReceiptInLotteryList = Host + "/AppApi/ACTReceiptInLotteryList"; //有在抽獎清單的發票
    public static final String Get_ACTReceiptLocationCheck = Host + "/AppApi/ACTReceiptLocationCheck"; //發票不同縣市避開
    public static final String Get_ACTReceiptLotteryList = Host + "/AppApi/ACTReceiptLotteryList"; //發票抽獎清單
    public static final String Get_ACTStoreCategoryL1 = Host + "/AppApi/ACTStoreCategoryL1"; //指定商店活動商店第一層分類
    public static final String Get_ACTStoreList = Host + "/AppApi/ACTStoreList"; //指定商店活動商店列表
    public static final String Get_ACTStoreDetail = Host + "/AppApi/ACTStoreDetail"; //指定商店活動商店資訊
    public static final String Get_ACT_WebQAList = Host + "/AppApi/ACT_WebQAList"; //指定商店活動問答列表
    public static final String Get_ACT_WebQA = Host + "/AppApi/ACT_WebQA"; //指定商店活動問答題目
    /**
     * This constant and the next drop the underscore that the path keeps. The server names are
     * ACT_StoreLotteryList and ACT_StoreLotteryIsOpen, so match server routes by path string, not
     * by constant name.
     */
    public static final String Get_ACTStoreLotteryList = Host + "/AppApi/ACT_StoreLotteryList"; //指定商店活動商店發票抽獎列表
    public static final String Get_ACTStoreLotteryIsOpen = Host + "/AppApi/ACT_StoreLotteryIsOpen"; //是否過濾
    public static final String Get_ACTGiftBoxList = Host + "/AppApi/ACTGiftBoxList"; //抽獎禮物列表
    public static final String Get_ACTBannerList = Host + "/AppApi/ACTBannerList"; //取的活動Banner
    /**
     * This constant and the next share a remark but point at different paths, ACTHeadShotList and
     * ACTMapHeadShotList.
     */
    public static final String Get_ACTHeadShotList = Host + "/AppApi/ACTHeadShotList"; //指定商店活動頭像列表
    public static final String Get_ACTMapHeadShotList = Host + "/AppApi/ACTMapHeadShotList"; //指定商店活動頭像列表
    public static final String Get_ACTNewsList = Host + "/AppApi/ACTNewsList"; //指定商店活動最新消息列表
    public static final String Get_ACTNewsDetail = Host + "/AppApi/ACTNewsDetail"; //指定商店活動最新消息內容
    public static final String Get_ACTProductList = Host + "/AppApi/ACTProductList"; //指定商店活動集點商品列表
    public static final String Get_ACTProductFeatureList = Host + "/AppApi/ACTProductFeatureList"; //指定商店活動集點可兌換商品類別列表
    public static final String Get_ACTProductFeatureCategory = Host + "/AppApi/ACTProductFeatureCategory"; //指定商店活動集點可兌換商品類別列表第二層
    public static final String Get_ACTProductDetail = Host + "/AppApi/ACTProductDetail"; //指定商店活動集點可兌換商品詳細資料
    public static final String Get_PushLog = Host + "/AppApi/PushLog"; //推播紀錄
    public static final String Get_ACT_AwardList = Host + "/AppApi/ACT_AwardList"; //指定商店活動抽大獎活動獎項列表
    public static final String Get_ACT_AwardDetail = Host + "/AppApi/ACT_AwardDetail"; //指定商店活動抽大獎活動獎項資料(多商店使用)
    public static final String Get_ACT_PointRecordList = Host + "/AppApi/ACT_PointRecordList"; //指定商店活動個人集點記錄
    public static final String Get_ACT_PointMissionList = Host + "/AppApi/ACT_PointMissionList"; //集點任務列表
    
    /**
     * From here the names start with Post_. As with Get_ above, the prefix lives only in the name;
     * the string is the same kind of host-plus-path value and carries no method.
     */
    public static final String Post_CancelACTReceipt = Host + "/AppApi/CancelACTReceipt"; //取暨會員註銷發票
    /**
     * Password reset has two paths per channel, email and SMS. One is the ...SendEmail or
     * ...SendSMS path, the other is EmailForgetPassword or SMSForgetPassword, and their remarks
     * read the same.
     */
    public static final String Post_ForgetPasswordSendEmail = Host + "/AppApi/ForgetPasswordSendEmail";  //忘記密碼驗證碼(Email)
    public static final String Post_EmailForgetPassword = Host + "/AppApi/EmailForgetPassword";  //忘記密碼驗證碼(Email)
    public static final String Post_ForgetPasswordSendSMS = Host + "/AppApi/ForgetPasswordSendSMS";  //忘記密碼驗證碼(手機)
    public static final String Post_SMSForgetPassword = Host + "/AppApi/SMSForgetPassword";  //忘記密碼驗證碼(手機)
    public static final String Post_SMSLogin = Host + "/AppApi/SMSLogin";  //手機登入
    public static final String Post_EmailRegister_V2 = Host + "/AppApi/EmailRegister_V2";  //信箱註冊
    public static final String Post_RegisterSendSMS = Host + "/AppApi/RegisterSendSMS";  //註冊驗證碼(手機)
    public static final String Post_SMSRegister = Host + "/AppApi/SMSRegister";  //手機註冊
    public static final String Post_RegisterLegalSendSMS = Host + "/AppApi/RegisterLegalSendSMS"; //法遵手機驗證
    public static final String Post_SMSRegisterLegal = Host + "/AppApi/SMSRegisterLegal"; //帳號密碼
    public static final String Post_RegisterSendEmail = Host + "/AppApi/RegisterSendEmail"; //信箱驗證
    public static final String Post_UpdateUserCloudInfo = Host + "/AppApi/UpdateUserCloudInfo";  //更新會員雲端功能開關
    public static final String Post_UpdateVerifyandCloud = Host + "/AppApi/UpdateVerifyandCloud";  //更新會員對獎通知與雲端發票
    public static final String Post_UpdateUserinfo = Host + "/AppApi/UpdateUserinfo";  //更新會員資料
    public static final String Post_ThirdLogin = Host + "/AppApi/ThirdLogin";  //第三方登入
    public static final String Post_ThirdLoginRecommend = Host + "/AppApi/ThirdLoginRecommend";  //第三方登入推薦
    public static final String Post_ImageUpload = Host + "/AppApi/ImageUpload";  //圖片上傳功能
    public static final String Post_MarkerStatus = Host + "/AppApi/MarkerStatus";  //Map調查
    public static final String Post_MapPassRecord = Host + "/AppApi/MapPassRecord";  //問答過關
    /**
     * The constant name has no Write suffix, but the path does: DonateReceiptWrite.
     */
    public static final String Post_DonateReceipt = Host + "/AppApi/DonateReceiptWrite";  //發票捐贈功能
    public static final String Post_QuizAnswer = Host + "/AppApi/QuizAnswer";  //問答提交(MAP問答專用)
    public static final String Post_ACTReceiptPaperWrite = Host + "/AppApi/ACTReceiptPaperWrite"; //紙本發票登錄
    public static final String Post_ACTReceiptCloudWrite = Host + "/AppApi/ACTReceiptCloudWrite"; //雲端發票登錄
    /**
     * HWrite and EWrite are separate paths from PaperWrite and CloudWrite two lines up.
     */
    public static final String Post_ACTReceiptHWrite = Host + "/AppApi/ACTReceiptHWrite"; //紙本發票新增
    public static final String Post_ACTReceiptEWrite = Host + "/AppApi/ACTReceiptEWrite"; //雲端發票新增
    public static final String Post_ACTReceiptNotFoundEWrite = Host + "/AppApi/ACTReceiptNotFoundEWrite"; //電子發票找不到時的新增
    public static final String Post_ACTReceiptLotteryAward = Host + "/AppApi/ACTReceiptLotteryAward"; //發票抽獎領獎
    public static final String Post_CloudVerifyTie = Host + "/AppApi/CloudVerifyTie"; //雲端驗證
    /**
     * Both lottery constants share a remark. The second path adds a trailing P, and both names
     * again drop the underscore of ACT_.
     */
    public static final String Post_ACTStoreLotteryAward = Host + "/AppApi/ACT_StoreLotteryAward"; //抽獎
    public static final String Post_ACTStoreLotteryAwardP = Host + "/AppApi/ACT_StoreLotteryAwardP"; //抽獎
    public static final String Post_ACTGiftBoxOpen = Host + "/AppApi/ACTGiftBoxOpen"; //開禮物
    public static final String Post_ACTReceiptCheck = Host + "/AppApi/ACTReceiptCheck"; //發票核對
    public static final String Post_ACT_ContactUs = Host + "/AppApi/ACT_ContactUs"; //抽大獎聯繫客服
    /**
     * The name drops the ACT_ of its path, ACT_ContactUsImageUpload.
     */
    public static final String Post_ContactUsImageUpload = Host + "/AppApi/ACT_ContactUsImageUpload"; //抽大獎聯繫客服上傳圖片
    public static final String Post_ACT_ContactList = Host + "/AppApi/ACT_ContactList"; //抽大獎聯繫客服聯絡記錄
    public static final String Post_StoreComment = Host + "/AppApi/StoreComment"; //填寫評論表單
    public static final String Post_StoreCollect = Host + "/AppApi/StoreCollect"; //商店收藏
    public static final String Post_PointMissionReceive = Host + "/AppApi/PointMissionReceive"; //集點任務領取
    public static final String Post_ACT_AwardExchange = Host + "/AppApi/ACT_AwardExchange"; //指定商店活動獎項兌換接口
    
    /**
     * The tcpass login server, at the setting R.string.server_host.
     */
    public static final String Post_tcpassConsent = MyApplication.serverHost + "/app/consent"; //授權API
    /**
     * Unlike the rest, these read MyApplication.serverHost directly instead of Host, and they use
     * "/app/" rather than "/AppApi/". Both read the same field during the same class
     * initialization.
     */
    public static final String Post_tcpassLogin = MyApplication.serverHost + "/app/login"; //登入API
    public static final String Post_tcpassUserinfo = MyApplication.serverHost + "/app/userinfo"; //取得個人資料API
    /**
     * Holds the bare host with no path appended, read from the same field as Host.
     */
    public static final String tcpassHost = MyApplication.serverHost; //tcpass 鏈接
    
    /**
     * No path is appended here; the constant stops at the host name.
     */
    public static final String Weather = "http://weather-api.example"; //天氣
}
