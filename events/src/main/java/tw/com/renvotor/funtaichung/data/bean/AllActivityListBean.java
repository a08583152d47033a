/*
 * Serializable description of one activity: identity and name, dates kept as raw strings, ordering
 * and theme integers, logo and banner paths, summary and greeting texts, receipt and lottery
 * windows, feature switches, and a list of left-menu entries. Nothing is parsed or checked. Dates
 * stay as text, and each getter returns the stored value, null when unset. Because both this class
 * and LeftMenuList implement Serializable, the whole object, menu included, can pass through Java
 * serialization.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class AllActivityListBean implements Serializable {

    private String ActivityID;
    private String ActivityName;
    /**
     * startdate and month are the only fields starting lowercase, so a field-name-keyed serializer
     * writes those two with that casing.
     */
    private String startdate;
    /**
     * month, Order and Theme are primitive ints, so they read 0 when never set, and code cannot
     * tell an unset value from a real 0.
     */
    private int month;
    private int Order;
    private String LogoPath;
    private String BannerPath;
    private String Summary;
    private String DateRange;
    /**
     * IsOpenReceiptLottery and IsCollect are real booleans that default to false, while the
     * early-bird and donate switches below are strings, so those need string comparison rather
     * than a boolean test.
     */
    private boolean IsOpenReceiptLottery;
    private boolean IsCollect;
    private int Theme;
    private String ReceiptLotteryStartdate;
    private String ReceiptLotteryEnddate;
    private String ReceiptStartdate;
    private String ReceiptEnddate;
    private String HelloWord;
    private String HelloWord1;
    private String AppReceiptRedirctUrl;
    /**
     * Menu entries in the order received; the field is null until set, not an empty list, so
     * callers must check for null before iterating.
     */
    private List<LeftMenuList> LeftMenuList;
    /**
     * These switch values arrive as strings, and this class does not define which strings mean on
     * or off.
     */
    private String IsOpenEarlyBird;
    private String IsOpenEarlyBirdNote;
    private String IsOpenDonate;
    private String IsOpenDonateNote;


    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String ActivityID) {
        this.ActivityID = ActivityID;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int Order) {
        this.Order = Order;
    }

    public String getLogoPath() {
        return LogoPath;
    }

    public void setLogoPath(String LogoPath) {
        this.LogoPath = LogoPath;
    }

    public String getBannerPath() {
        return BannerPath;
    }

    public void setBannerPath(String BannerPath) {
        this.BannerPath = BannerPath;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public String getDateRange() {
        return DateRange;
    }

    public void setDateRange(String DateRange) {
        this.DateRange = DateRange;
    }

    /**
     * The getter repeats the Is prefix because the field itself starts with Is; bean-property
     * tools take the property name from this accessor, not from the field.
     */
    public boolean isIsOpenReceiptLottery() {
        return IsOpenReceiptLottery;
    }

    public void setIsOpenReceiptLottery(boolean IsOpenReceiptLottery) {
        this.IsOpenReceiptLottery = IsOpenReceiptLottery;
    }

    /**
     * The accessor pair is named isCollect/setCollect though the field is IsCollect, so
     * property-based tools see a property called collect.
     */
    public boolean isCollect() {
        return IsCollect;
    }

    public void setCollect(boolean collect) {
        IsCollect = collect;
    }

    public int getTheme() {
        return Theme;
    }

    public void setTheme(int Theme) {
        this.Theme = Theme;
    }

    public String getReceiptLotteryStartdate() {
        return ReceiptLotteryStartdate;
    }

    public void setReceiptLotteryStartdate(String ReceiptLotteryStartdate) {
        this.ReceiptLotteryStartdate = ReceiptLotteryStartdate;
    }

    public String getReceiptLotteryEnddate() {
        return ReceiptLotteryEnddate;
    }

    public void setReceiptLotteryEnddate(String ReceiptLotteryEnddate) {
        this.ReceiptLotteryEnddate = ReceiptLotteryEnddate;
    }

    public String getReceiptStartdate() {
        return ReceiptStartdate;
    }

    public void setReceiptStartdate(String ReceiptStartdate) {
        this.ReceiptStartdate = ReceiptStartdate;
    }

    public String getReceiptEnddate() {
        return ReceiptEnddate;
    }

    public void setReceiptEnddate(String ReceiptEnddate) {
        this.ReceiptEnddate = ReceiptEnddate;
    }

    public String getHelloWord() {
        return HelloWord;
    }

    public void setHelloWord(String HelloWord) {
        this.HelloWord = HelloWord;
    }

    public String getHelloWord1() {
        return HelloWord1;
    }

    public void setHelloWord1(String HelloWord1) {
        this.HelloWord1 = HelloWord1;
    }

    public String getAppReceiptRedirctUrl() {
        return AppReceiptRedirctUrl;
    }

    public void setAppReceiptRedirctUrl(String AppReceiptRedirctUrl) {
        this.AppReceiptRedirctUrl = AppReceiptRedirctUrl;
    }

    public List<LeftMenuList> getLeftMenuList() {
        return LeftMenuList;
    }

    public void setLeftMenuList(List<LeftMenuList> LeftMenuList) {
        this.LeftMenuList = LeftMenuList;
    }

    public String getIsOpenEarlyBird() {
        return IsOpenEarlyBird;
    }

    public void setIsOpenEarlyBird(String isOpenEarlyBird) {
        IsOpenEarlyBird = isOpenEarlyBird;
    }

    public String getIsOpenEarlyBirdNote() {
        return IsOpenEarlyBirdNote;
    }

    public void setIsOpenEarlyBirdNote(String isOpenEarlyBirdNote) {
        IsOpenEarlyBirdNote = isOpenEarlyBirdNote;
    }

    public String getIsOpenDonate() {
        return IsOpenDonate;
    }

    public void setIsOpenDonate(String isOpenDonate) {
        IsOpenDonate = isOpenDonate;
    }

    public String getIsOpenDonateNote() {
        return IsOpenDonateNote;
    }

    public void setIsOpenDonateNote(String isOpenDonateNote) {
        IsOpenDonateNote = isOpenDonateNote;
    }

    /**
     * Must stay Serializable: the outer bean serializes this list, and a non-serializable element
     * would make writing it throw NotSerializableException.
     */
    public static class LeftMenuList implements Serializable {

        private String Action;
        private String Title;
        private String Url;
        /**
         * Number is a String, not an int, so any numeric use needs parsing by the caller.
         */
        private String Number;

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getAction() {
            return Action;
        }

        public void setAction(String action) {
            Action = action;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }

        public String getNumber() {
            return Number;
        }

        public void setNumber(String number) {
            Number = number;
        }
    }

}
