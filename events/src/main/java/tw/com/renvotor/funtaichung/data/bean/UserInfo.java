/*
 * Holds a user's basic profile as one mutable record. It covers account and password, personal
 * details, residence and nationality flags, city and country, career and industry, a contact name,
 * and sign-up data such as register source, login type and recommend code. Each field has one
 * getter and one setter that store and return values as given, with no validation, conversion or
 * copying. Nothing is set at construction, so the String fields start null, the three booleans
 * start false and ModifyTimes starts at 0.
 */
package tw.com.renvotor.funtaichung.data.bean;

/**
 * 使用者基本資料的資訊
 *
 */
public class UserInfo {
    private String Lang;                //語系
    private String Account;             //帳號
    private String UserID;              //身分證字號
    private String UserName;            //使用者姓名
    private String Pasd;                //密碼
    private String Email;               //信箱
    private String Town;                //里別
    private String Sex;                 //性別
    /**
     * Both nationality flags are false on a new instance, so a profile that never had them set
     * reads as neither a Taichung citizen nor a Taiwanese national.
     */
    private boolean IsTaichungCitizen;  //是否為臺中市民
    private boolean IsTaiwanese;        //是否為本國籍
    private String CellPhone;           //手機號碼
    private String CKey;                //雲端金鑰
    /**
     * Each ID is stored apart from its name: CityID with CityName, CountryID with CountryName,
     * Career with CareerName, and IndustryCode with IndustryName. Setting one never updates the
     * other, so a caller who changes an ID must also set the matching name, or the pair will
     * disagree.
     */
    private String CityID;              //縣市別ID
    private String CountryID;           //國別ID
    private String CityName;            //縣市別名稱
    private String CountryName;         //國別名稱
    private String RegisterSource;      //註冊來源
    /**
     * The name auth_token and its accessor spelling also appear in the other beans in this
     * package, but each bean holds its own field and nothing here links them.
     */
    private String auth_token;          //驗證碼
    /**
     * Kept as a String with no date parsing or format check, so getBirthday returns whatever
     * format the caller supplied.
     */
    private String Birthday;            //生日
    private String Career;              //職業代碼
    private String CareerName;          //職業名稱
    private String LoginType;           //登入方式
    private String RecommendCode;       //推薦碼
    /**
     * False on a new instance. Its accessors are isCloudSync and setCloudSync, without the Is
     * prefix that the two nationality flags keep.
     */
    private boolean IsCloudSync;        //是否已上傳雲端條碼
    private String ContactName;             //緊急聯絡人姓名
    private String IndustryCode;            //行業別
    private String IndustryName;
    /**
     * Starts at 0 and changes only through setModifyTimes, which accepts any int; nothing in this
     * class counts modifications itself.
     */
    private int ModifyTimes;

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getLang() {
        return Lang;
    }

    public void setLang(String lang) {
        Lang = lang;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPasd() {
        return Pasd;
    }

    public void setPasd(String pasd) {
        Pasd = pasd;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getTown() {
        return Town;
    }

    public void setTown(String town) {
        Town = town;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    /**
     * These accessors keep the field's Is prefix, giving isIsTaichungCitizen and
     * setIsTaichungCitizen, so callers must use these exact spellings.
     */
    public boolean isIsTaichungCitizen() {
        return IsTaichungCitizen;
    }

    public void setIsTaichungCitizen(boolean isTaichungCitizen) {
        IsTaichungCitizen = isTaichungCitizen;
    }

    public boolean isIsTaiwanese() {
        return IsTaiwanese;
    }

    public void setIsTaiwanese(boolean isTaiwanese) {
        IsTaiwanese = isTaiwanese;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public String getCKey() {
        return CKey;
    }

    public void setCKey(String CKey) {
        this.CKey = CKey;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getCountryID() {
        return CountryID;
    }

    public void setCountryID(String countryID) {
        CountryID = countryID;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCountryName() {
        return CountryName;
    }

    public void setCountryName(String countryName) {
        CountryName = countryName;
    }

    public String getRegisterSource() {
        return RegisterSource;
    }

    public void setRegisterSource(String registerSource) {
        RegisterSource = registerSource;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public String getCareer() {
        return Career;
    }

    public void setCareer(String career) {
        Career = career;
    }

    public String getCareerName() {
        return CareerName;
    }

    public void setCareerName(String careerName) {
        CareerName = careerName;
    }

    public String getLoginType() {
        return LoginType;
    }

    public void setLoginType(String loginType) {
        LoginType = loginType;
    }

    public String getRecommendCode() {
        return RecommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        RecommendCode = recommendCode;
    }

    public boolean isCloudSync() {
        return IsCloudSync;
    }

    public void setCloudSync(boolean cloudSync) {
        IsCloudSync = cloudSync;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getIndustryCode() {
        return IndustryCode;
    }

    public void setIndustryCode(String industryCode) {
        IndustryCode = industryCode;
    }

    public String getIndustryName() {
        return IndustryName;
    }

    public void setIndustryName(String industryName) {
        IndustryName = industryName;
    }

    public int getModifyTimes() {
        return ModifyTimes;
    }

    public void setModifyTimes(int modifyTimes) {
        ModifyTimes = modifyTimes;
    }
}
