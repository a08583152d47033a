/*
 * Holds one flat receipt write request: activity and user fields, receipt header fields, a list of
 * DetailList line items and several status flags. The auth token is filled from
 * AppUtils.getAuthToken() each time an instance is created, so objects built earlier do not see a
 * token obtained later unless setAuth_token is called. Compared with ACTReceiptHWriteBean, it adds
 * receipt time, type, location, currency, a detail list, a hint, an original-total text and a
 * special-seller flag. It also stores Total as an int rather than a String.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.util.List;

import tw.com.renvotor.funtaichung.utils.AppUtils;

public class ACTReceiptEWriteBean {

    /**
     * The initializer runs during construction, before any setter can be called, so a later
     * setAuth_token call replaces the value. Otherwise the value getAuthToken returned at that
     * moment is kept.
     */
    private String auth_token = AppUtils.getAuthToken();
    private String Lang;
    private String ActivityID;
    private String UserID;
    private String Type;
    private String ReceiptNumber;
    private String ReceiptDate;
    private String ReceiptTime;
    private String ReceiptPeriod;
    private String SellerBan;
    private String SellerName;
    private String SellerAddress;
    private String BuyerBan;
    private String ReceiptRandomCode;
    private String CityName;
    private String DistrictName;
    private String Currency;
    /**
     * An int, while EleOriginalTotal below is a String. Nothing here keeps the two in step.
     */
    private int Total;
    private boolean IsRepeat;
    private boolean IsinDateRange;
    private boolean IsReceiptClose;
    /**
     * Separate from IsRepeat; the two flags are set independently, and nothing here derives one
     * from the other.
     */
    private boolean IsRepeatinVerify;
    /**
     * The field has the same simple name as the nested DetailList type. In the type argument the
     * name means the class, but in expressions such as DetailList = detailList it means this
     * field, because Java resolves a simple name as a variable first.
     */
    private List<DetailList> DetailList;
    private String Hint;
    private String EleOriginalTotal;
    /**
     * Primitive, so it reads false until setSpecialSeller is called.
     */
    private boolean IsSpecialSeller;

    public String getAuth_token() {
        return auth_token;
    }

    public void setAuth_token(String auth_token) {
        this.auth_token = auth_token;
    }

    public String getLang() {
        return Lang;
    }

    public void setLang(String Lang) {
        this.Lang = Lang;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String ActivityID) {
        this.ActivityID = ActivityID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }

    public String getReceiptNumber() {
        return ReceiptNumber;
    }

    public void setReceiptNumber(String ReceiptNumber) {
        this.ReceiptNumber = ReceiptNumber;
    }

    public String getReceiptDate() {
        return ReceiptDate;
    }

    public void setReceiptDate(String ReceiptDate) {
        this.ReceiptDate = ReceiptDate;
    }

    public String getReceiptTime() {
        return ReceiptTime;
    }

    public void setReceiptTime(String ReceiptTime) {
        this.ReceiptTime = ReceiptTime;
    }

    public String getReceiptPeriod() {
        return ReceiptPeriod;
    }

    public void setReceiptPeriod(String ReceiptPeriod) {
        this.ReceiptPeriod = ReceiptPeriod;
    }

    public String getSellerBan() {
        return SellerBan;
    }

    public void setSellerBan(String SellerBan) {
        this.SellerBan = SellerBan;
    }

    public String getSellerName() {
        return SellerName;
    }

    public void setSellerName(String SellerName) {
        this.SellerName = SellerName;
    }

    public String getSellerAddress() {
        return SellerAddress;
    }

    public void setSellerAddress(String SellerAddress) {
        this.SellerAddress = SellerAddress;
    }

    public String getBuyerBan() {
        return BuyerBan;
    }

    public void setBuyerBan(String BuyerBan) {
        this.BuyerBan = BuyerBan;
    }

    public String getReceiptRandomCode() {
        return ReceiptRandomCode;
    }

    public void setReceiptRandomCode(String ReceiptRandomCode) {
        this.ReceiptRandomCode = ReceiptRandomCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String DistrictName) {
        this.DistrictName = DistrictName;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String Currency) {
        this.Currency = Currency;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public boolean isRepeat() {
        return IsRepeat;
    }

    public void setIsRepeat(boolean IsRepeat) {
        this.IsRepeat = IsRepeat;
    }

    public boolean isRepeatinVerify() {
        return IsRepeatinVerify;
    }

    public void setRepeatinVerify(boolean IsRepeatinVerify) {
        this.IsRepeatinVerify = IsRepeatinVerify;
    }

    public boolean isInDateRange() {
        return IsinDateRange;
    }

    public void setIsinDateRange(boolean IsinDateRange) {
        this.IsinDateRange = IsinDateRange;
    }

    public boolean isReceiptClose() {
        return IsReceiptClose;
    }

    public void setReceiptClose(boolean ReceiptClose) {
        IsReceiptClose = ReceiptClose;
    }

    public List<DetailList> getDetailList() {
        return DetailList;
    }

    public void setDetailList(List<DetailList> detailList) {
        DetailList = detailList;
    }

    public String getHint() {
        return Hint;
    }

    public void setHint(String hint) {
        Hint = hint;
    }

    public String getEleOriginalTotal() {
        return EleOriginalTotal;
    }

    public void setEleOriginalTotal(String eleOriginalTotal) {
        EleOriginalTotal = eleOriginalTotal;
    }

    public boolean isSpecialSeller() {
        return IsSpecialSeller;
    }

    public void setSpecialSeller(boolean specialSeller) {
        IsSpecialSeller = specialSeller;
    }

    /**
     * One line item whose fields, including Quantity, UnitPrice and Amount, are all Strings, so
     * arithmetic needs parsing first. For example, new BigDecimal("2").multiply(new
     * BigDecimal("35.5")) gives 71.0. Nothing here checks that Amount equals Quantity times
     * UnitPrice.
     */
    public static class DetailList {

        /**
         * Also text, so sorting by it sorts as strings: "10" comes before "9" unless the values
         * are parsed first.
         */
        private String RowNum;
        private String Description;
        private String Quantity;
        private String UnitPrice;
        private String Amount;

        public String getRowNum() {
            return RowNum;
        }

        public void setRowNum(String RowNum) {
            this.RowNum = RowNum;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getQuantity() {
            return Quantity;
        }

        public void setQuantity(String Quantity) {
            this.Quantity = Quantity;
        }

        public String getUnitPrice() {
            return UnitPrice;
        }

        public void setUnitPrice(String UnitPrice) {
            this.UnitPrice = UnitPrice;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String Amount) {
            this.Amount = Amount;
        }
    }

}
