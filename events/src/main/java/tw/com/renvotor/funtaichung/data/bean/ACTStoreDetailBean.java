/*
 * Models the detail of a store together with a list of stores: the outer bean holds one
 * ACTStoreItemBean and a list of LstACTStoreBean. The two store classes declare the same fields
 * and accessors, and each owns its own product, comment, promotion and stimulus types, the
 * X-suffixed ones matching the others field for field. A change to one shape therefore has to be
 * made in the other too. Every class here is a plain mutable bean: setters store the reference
 * they are given and getters return it, so lists and nested objects are shared with the caller,
 * not copied.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.util.List;

/**
 * None of these classes implements Serializable, unlike the lottery and category beans, so writing
 * an instance with Java serialization throws NotSerializableException.
 */
public class ACTStoreDetailBean {


    /**
     * Null until setACTStoreItem runs. The getter returns this same object, so edits made through
     * it change the bean.
     */
    private ACTStoreItemBean ACTStoreItem;
    /**
     * Null until set, and an empty list is a separate state. Nothing here turns null into an empty
     * list, so callers must check for both.
     */
    private List<LstACTStoreBean> lstACTStore;

    public ACTStoreItemBean getACTStoreItem() {
        return ACTStoreItem;
    }

    public void setACTStoreItem(ACTStoreItemBean ACTStoreItem) {
        this.ACTStoreItem = ACTStoreItem;
    }

    public List<LstACTStoreBean> getLstACTStore() {
        return lstACTStore;
    }

    public void setLstACTStore(List<LstACTStoreBean> lstACTStore) {
        this.lstACTStore = lstACTStore;
    }

    /**
     * Describes one store: ID and order, cover image, name and intro, address and contact strings,
     * coordinates, category and town, the IsCollect, IsComment, IsStoreStimulus, UserComment and
     * UserScore fields, a rating and four nested lists. Unset values read as null, 0, 0.0 or false
     * according to their type.
     */
    public static class ACTStoreItemBean {

        private String StoreID;
        /**
         * Reads 0 when never set, the same as an explicit order of 0, so the two cases cannot be
         * told apart here.
         */
        private int Order;
        private String ImgCoverPath;
        private String Name;
        private String Intro;
        /**
         * Address, Phone, Website and the FB, IG and LINE strings take any text. This class does
         * no format check and leaves each null when unset.
         */
        private String Address;
        private String Phone;
        private String Website;
        private String FB;
        private String IG;
        private String LINE;
        /**
         * Lat and Lon are doubles, so a coordinate such as 24.15 keeps its fraction. Both read as
         * 0 when unset.
         */
        private double Lat;
        private double Lon;
        private String forutekUrl;
        private String Category;
        private String TownID;
        /**
         * IsCollect is an int, unlike the two boolean flags below. Nothing in this class limits it
         * to 0 and 1, so callers compare it against the exact values they expect.
         */
        private int IsCollect;
        /**
         * IsComment and IsStoreStimulus read false when unset, so false also covers a value that
         * was never filled in.
         */
        private boolean IsComment;
        private boolean IsStoreStimulus;
        /**
         * UserComment is null and UserScore is 0 when unset, so within this class a score of 0 and
         * a missing score look the same.
         */
        private String UserComment;
        private int UserScore;
        /**
         * A float, so a rate such as 4.5 keeps its half; it reads 0.0 when unset.
         */
        private float Rate;
        /**
         * The four lists are null until set, and each holds a nested type declared inside this
         * class.
         */
        private List<ProductListBean> ProductList;
        private List<CommentListBean> CommentList;
        private List<StorePromotionListBean> StorePromotionList;
        private List<StoreStimulusListBean> StoreStimulusList;

        public String getStoreID() {
            return StoreID;
        }

        /**
         * The parameter shares the field's name, so this. is needed: without it the line would
         * assign the parameter to itself and leave the field unchanged. The same holds for every
         * setter here whose parameter is named like its field.
         */
        public void setStoreID(String StoreID) {
            this.StoreID = StoreID;
        }

        public int getOrder() {
            return Order;
        }

        public void setOrder(int Order) {
            this.Order = Order;
        }

        public String getImgCoverPath() {
            return ImgCoverPath;
        }

        public void setImgCoverPath(String ImgCoverPath) {
            this.ImgCoverPath = ImgCoverPath;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String Intro) {
            this.Intro = Intro;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getWebsite() {
            return Website;
        }

        public void setWebsite(String Website) {
            this.Website = Website;
        }

        public String getFB() {
            return FB;
        }

        public void setFB(String FB) {
            this.FB = FB;
        }

        public String getIG() {
            return IG;
        }

        public void setIG(String IG) {
            this.IG = IG;
        }

        public String getLINE() {
            return LINE;
        }

        public void setLINE(String LINE) {
            this.LINE = LINE;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public double getLon() {
            return Lon;
        }

        public void setLon(double Lon) {
            this.Lon = Lon;
        }

        public String getForutekUrl() {
            return forutekUrl;
        }

        public void setForutekUrl(String forutekUrl) {
            this.forutekUrl = forutekUrl;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public String getTownID() {
            return TownID;
        }

        public void setTownID(String TownID) {
            this.TownID = TownID;
        }

        /**
         * Returns the raw int with no conversion to a boolean, so any value stored in IsCollect
         * comes back unchanged.
         */
        public int getIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(int IsCollect) {
            this.IsCollect = IsCollect;
        }

        /**
         * Getter names put is in front of the field name, giving isIsComment and
         * isIsStoreStimulus, so callers must use these exact spellings.
         */
        public boolean isIsComment() {
            return IsComment;
        }

        public void setIsComment(boolean IsComment) {
            this.IsComment = IsComment;
        }

        public boolean isIsStoreStimulus() {
            return IsStoreStimulus;
        }

        public void setIsStoreStimulus(boolean IsStoreStimulus) {
            this.IsStoreStimulus = IsStoreStimulus;
        }

        public String getUserComment() {
            return UserComment;
        }

        public void setUserComment(String UserComment) {
            this.UserComment = UserComment;
        }

        public int getUserScore() {
            return UserScore;
        }

        /**
         * Accepts any int, including negatives, because no score range is enforced in this class.
         */
        public void setUserScore(int UserScore) {
            this.UserScore = UserScore;
        }

        public float getRate() {
            return Rate;
        }

        public void setRate(float Rate) {
            this.Rate = Rate;
        }

        /**
         * Returns the stored list, possibly null, so a caller iterating it needs a null check
         * first.
         */
        public List<ProductListBean> getProductList() {
            return ProductList;
        }

        public void setProductList(List<ProductListBean> ProductList) {
            this.ProductList = ProductList;
        }

        /**
         * Returns the stored comment list, or null when none was set. It is not sorted or filtered
         * here.
         */
        public List<CommentListBean> getCommentList() {
            return CommentList;
        }

        public void setCommentList(List<CommentListBean> CommentList) {
            this.CommentList = CommentList;
        }

        /**
         * Null when unset. The promotion entries carry their own StoreID and ActivityID strings,
         * which this class does not fill in from its own StoreID.
         */
        public List<StorePromotionListBean> getStorePromotionList() {
            return StorePromotionList;
        }

        public void setStorePromotionList(List<StorePromotionListBean> StorePromotionList) {
            this.StorePromotionList = StorePromotionList;
        }

        /**
         * Null when unset. IsStoreStimulus is a separate field, and nothing here keeps it in step
         * with whether this list is empty.
         */
        public List<StoreStimulusListBean> getStoreStimulusList() {
            return StoreStimulusList;
        }

        public void setStoreStimulusList(List<StoreStimulusListBean> StoreStimulusList) {
            this.StoreStimulusList = StoreStimulusList;
        }

        /**
         * Name, intro and image of one product as strings, each null when unset. No URL or path
         * check is made on Image.
         */
        public static class ProductListBean {

            private String Name;
            private String Intro;
            private String Image;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getIntro() {
                return Intro;
            }

            public void setIntro(String Intro) {
                this.Intro = Intro;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }
        }

        /**
         * One comment: a name, a float rate and text content. The rate reads 0.0 when unset, the
         * same as an explicit zero.
         */
        public static class CommentListBean {

            private String Name;
            private float Rate;
            private String Content;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public float getRate() {
                return Rate;
            }

            public void setRate(float Rate) {
                this.Rate = Rate;
            }
        }

        /**
         * Ties a promotion description to an activity and a store through their ID strings, plus a
         * language code. Nothing here checks that StoreID matches the enclosing store's StoreID.
         */
        public static class StorePromotionListBean {

            private String Description;
            private String ActivityID;
            private String StoreID;
            private String PromotionID;
            private String Lang;

            public String getPromotionID() {
                return PromotionID;
            }

            /**
             * The parameter name starts in lowercase and so does not hide the field, which is why
             * this assignment needs no this. prefix.
             */
            public void setPromotionID(String promotionID) {
                PromotionID = promotionID;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getActivityID() {
                return ActivityID;
            }

            public void setActivityID(String ActivityID) {
                this.ActivityID = ActivityID;
            }

            public String getStoreID() {
                return StoreID;
            }

            public void setStoreID(String StoreID) {
                this.StoreID = StoreID;
            }

            public String getLang() {
                return Lang;
            }

            public void setLang(String Lang) {
                this.Lang = Lang;
            }
        }

        /**
         * Same fields as StorePromotionListBean, with StimulusID in place of PromotionID. Because
         * it is a separate type, a list of one cannot be assigned where a list of the other is
         * expected.
         */
        public static class StoreStimulusListBean {

            private String Description;
            private String ActivityID;
            private String StoreID;
            private String StimulusID;
            private String Lang;

            public String getStimulusID() {
                return StimulusID;
            }

            public void setStimulusID(String stimulusID) {
                StimulusID = stimulusID;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getActivityID() {
                return ActivityID;
            }

            public void setActivityID(String ActivityID) {
                this.ActivityID = ActivityID;
            }

            public String getStoreID() {
                return StoreID;
            }

            public void setStoreID(String StoreID) {
                this.StoreID = StoreID;
            }

            public String getLang() {
                return Lang;
            }

            public void setLang(String Lang) {
                this.Lang = Lang;
            }
        }
    }

    /**
     * Repeats ACTStoreItemBean field for field, for each store in the list. The two types share no
     * superclass or interface, so one cannot be passed where the other is expected, and moving
     * data between them means copying each field.
     */
    public static class LstACTStoreBean {

        private String StoreID;
        /**
         * Reads 0 when unset, as in ACTStoreItemBean.
         */
        private int Order;
        private String ImgCoverPath;
        private String Name;
        private String Intro;
        private String Address;
        private String Phone;
        private String Website;
        private String FB;
        private String IG;
        private String LINE;
        /**
         * Fractional Lat and Lon, as in ACTStoreItemBean.
         */
        private double Lat;
        private double Lon;
        private String forutekUrl;
        private String Category;
        private String TownID;
        /**
         * An int, as in ACTStoreItemBean, with nothing limiting it to 0 and 1.
         */
        private int IsCollect;
        private boolean IsComment;
        private boolean IsStoreStimulus;
        private String UserComment;
        private int UserScore;
        /**
         * A float rate that reads 0.0 when unset.
         */
        private float Rate;
        /**
         * The element types are the X variants. They match ACTStoreItemBean's nested types in
         * fields but are separate classes, so these lists cannot be swapped with that bean's lists
         * without copying.
         */
        private List<ProductListBeanX> ProductList;
        private List<CommentListBeanX> CommentList;
        private List<StorePromotionListBeanX> StorePromotionList;
        private List<StoreStimulusListBeanX> StoreStimulusList;

        public String getStoreID() {
            return StoreID;
        }

        public void setStoreID(String StoreID) {
            this.StoreID = StoreID;
        }

        public int getOrder() {
            return Order;
        }

        public void setOrder(int Order) {
            this.Order = Order;
        }

        public String getImgCoverPath() {
            return ImgCoverPath;
        }

        public void setImgCoverPath(String ImgCoverPath) {
            this.ImgCoverPath = ImgCoverPath;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String Intro) {
            this.Intro = Intro;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getWebsite() {
            return Website;
        }

        public void setWebsite(String Website) {
            this.Website = Website;
        }

        public String getFB() {
            return FB;
        }

        public void setFB(String FB) {
            this.FB = FB;
        }

        public String getIG() {
            return IG;
        }

        public void setIG(String IG) {
            this.IG = IG;
        }

        public String getLINE() {
            return LINE;
        }

        public void setLINE(String LINE) {
            this.LINE = LINE;
        }

        public double getLat() {
            return Lat;
        }

        public void setLat(double Lat) {
            this.Lat = Lat;
        }

        public double getLon() {
            return Lon;
        }

        public void setLon(double Lon) {
            this.Lon = Lon;
        }

        public String getForutekUrl() {
            return forutekUrl;
        }

        public void setForutekUrl(String forutekUrl) {
            this.forutekUrl = forutekUrl;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public String getTownID() {
            return TownID;
        }

        public void setTownID(String TownID) {
            this.TownID = TownID;
        }

        public int getIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(int IsCollect) {
            this.IsCollect = IsCollect;
        }

        public boolean isIsComment() {
            return IsComment;
        }

        public void setIsComment(boolean IsComment) {
            this.IsComment = IsComment;
        }

        public boolean isIsStoreStimulus() {
            return IsStoreStimulus;
        }

        public void setIsStoreStimulus(boolean IsStoreStimulus) {
            this.IsStoreStimulus = IsStoreStimulus;
        }

        public String getUserComment() {
            return UserComment;
        }

        public void setUserComment(String UserComment) {
            this.UserComment = UserComment;
        }

        public int getUserScore() {
            return UserScore;
        }

        /**
         * Takes any int; no score range is enforced here.
         */
        public void setUserScore(int UserScore) {
            this.UserScore = UserScore;
        }

        public float getRate() {
            return Rate;
        }

        public void setRate(float Rate) {
            this.Rate = Rate;
        }

        /**
         * May return null. The list is the stored reference, so adding to it changes this bean.
         */
        public List<ProductListBeanX> getProductList() {
            return ProductList;
        }

        public void setProductList(List<ProductListBeanX> ProductList) {
            this.ProductList = ProductList;
        }

        public List<CommentListBeanX> getCommentList() {
            return CommentList;
        }

        public void setCommentList(List<CommentListBeanX> CommentList) {
            this.CommentList = CommentList;
        }

        public List<StorePromotionListBeanX> getStorePromotionList() {
            return StorePromotionList;
        }

        public void setStorePromotionList(List<StorePromotionListBeanX> StorePromotionList) {
            this.StorePromotionList = StorePromotionList;
        }

        /**
         * As in ACTStoreItemBean, nothing keeps IsStoreStimulus in step with this list.
         */
        public List<StoreStimulusListBeanX> getStoreStimulusList() {
            return StoreStimulusList;
        }

        public void setStoreStimulusList(List<StoreStimulusListBeanX> StoreStimulusList) {
            this.StoreStimulusList = StoreStimulusList;
        }

        /**
         * Same fields as ProductListBean, each null when unset.
         */
        public static class ProductListBeanX {

            private String Name;
            private String Intro;
            private String Image;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getIntro() {
                return Intro;
            }

            public void setIntro(String Intro) {
                this.Intro = Intro;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }
        }

        /**
         * Same fields as CommentListBean; Rate reads 0.0 when unset.
         */
        public static class CommentListBeanX {

            private String Name;
            private float Rate;
            private String Content;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public float getRate() {
                return Rate;
            }

            public void setRate(float Rate) {
                this.Rate = Rate;
            }
        }

        /**
         * Same fields as StorePromotionListBean. Nothing checks that StoreID matches the enclosing
         * entry's StoreID.
         */
        public static class StorePromotionListBeanX {

            private String Description;
            private String ActivityID;
            private String StoreID;
            private String PromotionID;
            private String Lang;

            public String getPromotionID() {
                return PromotionID;
            }

            public void setPromotionID(String promotionID) {
                PromotionID = promotionID;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getActivityID() {
                return ActivityID;
            }

            public void setActivityID(String ActivityID) {
                this.ActivityID = ActivityID;
            }

            public String getStoreID() {
                return StoreID;
            }

            public void setStoreID(String StoreID) {
                this.StoreID = StoreID;
            }

            public String getLang() {
                return Lang;
            }

            public void setLang(String Lang) {
                this.Lang = Lang;
            }
        }

        /**
         * Same fields as StoreStimulusListBean; it is the last of the four X variants used by
         * LstACTStoreBean.
         */
        public static class StoreStimulusListBeanX {

            private String Description;
            private String ActivityID;
            private String StoreID;
            private String StimulusID;
            private String Lang;

            public String getStimulusID() {
                return StimulusID;
            }

            /**
             * As in setPromotionID, the lowercase parameter does not hide the field, so no this.
             * prefix is needed.
             */
            public void setStimulusID(String stimulusID) {
                StimulusID = stimulusID;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public String getActivityID() {
                return ActivityID;
            }

            public void setActivityID(String ActivityID) {
                this.ActivityID = ActivityID;
            }

            public String getStoreID() {
                return StoreID;
            }

            public void setStoreID(String StoreID) {
                this.StoreID = StoreID;
            }

            public String getLang() {
                return Lang;
            }

            public void setLang(String Lang) {
                this.Lang = Lang;
            }
        }
    }
}
