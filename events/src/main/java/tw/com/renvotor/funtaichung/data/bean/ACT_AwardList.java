/*
 * Gson-annotated data for award exchange: status-code constants, an ItemAward class for one
 * award's details, and outer fields for a user, an award id, an address, an exchange count,
 * points, a status string, one ItemAward and a list of them. Each field carries @SerializedName,
 * so its JSON key is fixed apart from its Java name. Every accessor only stores or returns its
 * field. Both the outer class and ItemAward implement Serializable.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ACT_AwardList implements Serializable {
    /**
     * These values are case-sensitive strings. Status is a plain String, so it must be compared to
     * them with equals(), since == compares references.
     */
    public static final String SUCCESS = "Success";                     //正常兌換
    public static final String WRONG_PASSWORD = "WrongPassword";        //密碼錯誤
    public static final String NON_STOCK = "NonStock";                  //商品已售完
    public static final String NON_TIME = "NonTime";                    //非兌換期間
    public static final String USER_IS_NOT_EXIST = "UserIsNotExist";    //會員不存在
    public static final String NOT_ENOUGH = "NotEnough";                //經驗值不足
    public static final String NON_AWARD_DATA = "NonAwardData";         //商品資料異常(兌換項目)

    /**
     * One award's details. Point, Num and Stock are primitive ints, so a key missing from the JSON
     * leaves them at 0, the same as an explicit zero.
     */
    public static class ItemAward implements Serializable{
        @SerializedName("AwardID")
        private String AwardID;
        @SerializedName("ActivityID")
        private String ActivityID;
        @SerializedName("AwardName")
        private String AwardName;
        @SerializedName("AwardType")
        private String AwardType;
        @SerializedName("Point")
        private int Point;
        @SerializedName("Num")
        private int Num;
        @SerializedName("Stock")
        private int Stock;
        /**
         * Exchange dates are kept as unparsed strings, so any comparison with the current time
         * needs a parse by the caller.
         */
        @SerializedName("StartExchangeDate")
        private String StartExchangeDate;
        @SerializedName("EndExchangeDate")
        private String EndExchangeDate;
        @SerializedName("Description")
        private String Description;
        @SerializedName("Notice")
        private String Notice;
        @SerializedName("ImageUrl")
        private String ImageUrl;
        /**
         * The accessors are isNeedAddress and setNeedAddress, so the bean property is needAddress,
         * while the JSON key stays IsNeedAddress through the annotation.
         */
        @SerializedName("IsNeedAddress")
        private boolean IsNeedAddress;

        public String getAwardID() {
            return AwardID;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the bare
         * name assigns the field. Renaming the parameter to AwardID would turn this line into the
         * parameter assigning itself.
         */
        public void setAwardID(String awardID) {
            AwardID = awardID;
        }

        public String getActivityID() {
            return ActivityID;
        }

        public void setActivityID(String activityID) {
            ActivityID = activityID;
        }

        public String getAwardName() {
            return AwardName;
        }

        public void setAwardName(String awardName) {
            AwardName = awardName;
        }

        public String getAwardType() {
            return AwardType;
        }

        public void setAwardType(String awardType) {
            AwardType = awardType;
        }

        public int getPoint() {
            return Point;
        }

        public void setPoint(int point) {
            Point = point;
        }

        public int getNum() {
            return Num;
        }

        public void setNum(int num) {
            Num = num;
        }

        public int getStock() {
            return Stock;
        }

        public void setStock(int stock) {
            Stock = stock;
        }

        public String getStartExchangeDate() {
            return StartExchangeDate;
        }

        public void setStartExchangeDate(String startExchangeDate) {
            StartExchangeDate = startExchangeDate;
        }

        public String getEndExchangeDate() {
            return EndExchangeDate;
        }

        public void setEndExchangeDate(String endExchangeDate) {
            EndExchangeDate = endExchangeDate;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getNotice() {
            return Notice;
        }

        public void setNotice(String notice) {
            Notice = notice;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public boolean isNeedAddress() {
            return IsNeedAddress;
        }

        public void setNeedAddress(boolean needAddress) {
            IsNeedAddress = needAddress;
        }
    }

    /**
     * Maps the JSON key auth_token to authToken. Renaming the field leaves the key as it is, while
     * changing the annotation string changes what Gson reads and writes.
     */
    @SerializedName("auth_token")
    private String authToken;
    @SerializedName("pasd")
    private String pasd;
    @SerializedName("Lang")
    private String Lang;
    @SerializedName("ActivityID")
    private String ActivityID;
    @SerializedName("UserID")
    private String UserID;
    @SerializedName("AwardID")
    private String AwardID;
    @SerializedName("CityID")
    private String CityID;
    @SerializedName("TownID")
    private String TownID;
    @SerializedName("Address")
    private String Address;
    /**
     * NumExchange and Point are ints that read 0 when unset; no range check is made, so a negative
     * count is stored as given.
     */
    @SerializedName("NumExchange")
    private int NumExchange;
    /**
     * A string, not a date, like ItemAward's exchange dates.
     */
    @SerializedName("ACTMissionPointEnddate")
    private String ACTMissionPointEnddate;
    @SerializedName("Point")
    private int Point;
    /**
     * The field name ItemAward is also the nested type's name. Where a simple name could mean
     * either, Java takes the field, so code in this class that means the type may need
     * ACT_AwardList.ItemAward.
     */
    @SerializedName("ItemAward")
    private ItemAward ItemAward;
    /**
     * Null until set, so call equals() on the constant, as in SUCCESS.equals(getStatus()), to
     * avoid a NullPointerException.
     */
    @SerializedName("Status")
    private String Status;
    /**
     * The list and the single ItemAward are independent; nothing here keeps the single award in
     * the list or in step with it.
     */
    @SerializedName("lstAward")
    private List<ItemAward> lstAward;


    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getLang() {
        return Lang;
    }

    public void setLang(String lang) {
        Lang = lang;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String activityID) {
        ActivityID = activityID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getAwardID() {
        return AwardID;
    }

    public void setAwardID(String awardID) {
        AwardID = awardID;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getTownID() {
        return TownID;
    }

    public void setTownID(String townID) {
        TownID = townID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getPasd() {
        return pasd;
    }

    public void setPasd(String pasd) {
        this.pasd = pasd;
    }

    public int getNumExchange() {
        return NumExchange;
    }

    public void setNumExchange(int numExchange) {
        NumExchange = numExchange;
    }

    public String getACTMissionPointEnddate() {
        return ACTMissionPointEnddate;
    }

    public void setACTMissionPointEnddate(String ACTMissionPointEnddate) {
        this.ACTMissionPointEnddate = ACTMissionPointEnddate;
    }

    public int getPoint() {
        return Point;
    }

    public void setPoint(int point) {
        Point = point;
    }

    public ItemAward getItemAward() {
        return ItemAward;
    }

    /**
     * ItemAward on the left is the field, by the same rule that puts a field ahead of a type.
     */
    public void setItemAward(ItemAward itemAward) {
        ItemAward = itemAward;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public List<ItemAward> getLstAward() {
        return lstAward;
    }

    public void setLstAward(List<ItemAward> lstAward) {
        this.lstAward = lstAward;
    }
}
