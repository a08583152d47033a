/*
 * Bundles one receipt write request: shared request fields (language, activity, user, token and a
 * close flag) plus a list of DataListBean entries, each describing one receipt. Each entry also
 * holds Success and Msg fields next to its receipt data and flags. Unlike ACTReceiptEWriteBean and
 * ACTReceiptHWriteBean, this class leaves the token null at construction, so setAuth_token has to
 * be called before the token is read.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.util.List;

public class ACTReceiptCloudWriteBean {

    private String Lang;
    private String ActivityID;
    private String UserID;
    /**
     * Primitive boolean, so it reads false until set, and an unset value cannot be told apart from
     * false.
     */
    private boolean IsReceiptClose;
    /**
     * Stored by reference as given and null until setDataList is called, so code that iterates it
     * must check for null first.
     */
    private List<DataListBean> DataList;
    /**
     * Starts null because no field initializer fills it. The other two write beans read
     * AppUtils.getAuthToken() at construction instead.
     */
    private String auth_token;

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

    public boolean isReceiptClose() {
        return IsReceiptClose;
    }

    public void setReceiptClose(boolean ReceiptClose) {
        IsReceiptClose = ReceiptClose;
    }

    public List<DataListBean> getDataList() {
        return DataList;
    }

    public void setDataList(List<DataListBean> DataList) {
        this.DataList = DataList;
    }

    /**
     * One receipt entry built by the default constructor. Text fields start null, Total starts at
     * 0 and every flag starts false, so an untouched entry reads as unsuccessful with a total of
     * 0.
     */
    public static class DataListBean {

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
         * An int here but a String in ACTReceiptHWriteBean, so values moved between the two need
         * converting. For example, Integer.parseInt("120") gives 120, while text such as "120.5"
         * throws NumberFormatException.
         */
        private int Total;
        private boolean IsRepeat;
        private boolean IsinDateRange;
        /**
         * Success and Msg are the only per-entry status fields, and false is also what an entry
         * reports when Success was never set.
         */
        private boolean Success;
        private boolean IsOpenReceiptlottery;
        private String Msg;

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

        /**
         * The boolean accessors use the isIs form (isIsRepeat, isIsinDateRange,
         * isIsOpenReceiptlottery), while isSuccess does not, so callers must use these exact
         * names.
         */
        public boolean isIsRepeat() {
            return IsRepeat;
        }

        public void setIsRepeat(boolean IsRepeat) {
            this.IsRepeat = IsRepeat;
        }

        public boolean isIsinDateRange() {
            return IsinDateRange;
        }

        public void setIsinDateRange(boolean IsinDateRange) {
            this.IsinDateRange = IsinDateRange;
        }

        public boolean isIsOpenReceiptlottery() {
            return IsOpenReceiptlottery;
        }

        public void setIsOpenReceiptlottery(boolean IsOpenReceiptlottery) {
            this.IsOpenReceiptlottery = IsOpenReceiptlottery;
        }

        public boolean isSuccess() {
            return Success;
        }

        public void setSuccess(boolean Success) {
            this.Success = Success;
        }

        public String getMsg() {
            return Msg;
        }

        public void setMsg(String Msg) {
            this.Msg = Msg;
        }
    }
}
