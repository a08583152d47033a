/*
 * Collects the values of one registration as a mutable bean: each field is written and read only
 * through its setter and getter, with no checks, defaults or conversions. Strings stay null until
 * set, and booleans start false. auth_token and Lang also appear, with the same names, in
 * SendSMSBean, StoreCollect, StoreComment and StoreLotteryAwardBean, so each of those beans
 * carries them the same way.
 */
package tw.com.renvotor.funtaichung.data.bean;

public class RegisterBean {

    /**
     * With no mapping annotations, a field-based serializer such as Gson with default naming would
     * emit these names as keys exactly as written, mixed case and underscores included.
     */
    private String auth_token;
    private String Lang;
    private String UserName;
    private String Account;
    /**
     * pd and pdr are stored independently, and nothing here compares them.
     */
    private String pd;
    private String pdr;
    private String CellPhone;
    private String Email;
    private String VerifyCode;
    private String RegisterSource;
    private String CityID;
    private String CountryID;
    /**
     * IsTaichungCitizen, IsAgreePrivacy and RecommendIsExisit default to false, so an unset flag
     * cannot be told apart from an explicit false.
     */
    private boolean IsTaichungCitizen;
    private boolean IsAgreePrivacy;
    private String RecommendCode;
    /**
     * Kept apart from RecommendCode: setting the code does not update this flag, which changes
     * only through setRecommendIsExisit.
     */
    private boolean RecommendIsExisit;
    private String ContactName;
    private String IndustryCode;
    private String IndustryName;


    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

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

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getPd() {
        return pd;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public String getPdr() {
        return pdr;
    }

    public void setPdr(String pdr) {
        this.pdr = pdr;
    }

    public String getCellPhone() {
        return CellPhone;
    }

    public void setCellPhone(String cellPhone) {
        CellPhone = cellPhone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getVerifyCode() {
        return VerifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        VerifyCode = verifyCode;
    }

    public String getRegisterSource() {
        return RegisterSource;
    }

    public void setRegisterSource(String registerSource) {
        RegisterSource = registerSource;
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

    /**
     * The boolean accessors drop the Is prefix, so isTaichungCitizen reads IsTaichungCitizen;
     * isRecommendIsExisit is the exception and keeps the full field name.
     */
    public boolean isTaichungCitizen() {
        return IsTaichungCitizen;
    }

    public void setTaichungCitizen(boolean taichungCitizen) {
        IsTaichungCitizen = taichungCitizen;
    }

    public boolean isAgreePrivacy() {
        return IsAgreePrivacy;
    }

    public void setAgreePrivacy(boolean agreePrivacy) {
        IsAgreePrivacy = agreePrivacy;
    }

    public String getRecommendCode() {
        return RecommendCode;
    }

    public void setRecommendCode(String recommendCode) {
        RecommendCode = recommendCode;
    }

    public boolean isRecommendIsExisit() {
        return RecommendIsExisit;
    }

    public void setRecommendIsExisit(boolean recommendIsExisit) {
        RecommendIsExisit = recommendIsExisit;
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
}
