/*
 * Holds one store record in full next to a list of store records, with each store's products,
 * comments, promotions and stimulus entries nested inside. The outer class owns a single
 * ACTStoreItemBean and a List of LstACTStoreBean. The two store classes declare the same fields,
 * but each nests its own set of child classes, so the item side and the list side share no types
 * below the outer class. Every class here only stores what its setter receives and returns it
 * through its getter, with no checks, copies or derived values. Each class implements
 * Serializable, so the whole graph can go through Java serialization together.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared in any class here, so the JVM derives one from each class's
 * shape. Adding, removing or retyping a field in any of these classes makes copies serialized
 * before the change fail to read back with InvalidClassException.
 */
public class ACTStoreListBean  implements Serializable {

    /**
     * Null until setACTStoreItem is called, and getACTStoreItem hands it back as is, so callers
     * must check for null before reading its fields.
     */
    private ACTStoreItemBean ACTStoreItem;
    /**
     * The list reference is stored and returned as given, with no copy, so changes a caller makes
     * through getLstACTStore show up in this bean and in every other holder of the same list. List
     * does not extend Serializable, so Java serialization succeeds only if the list passed in is
     * itself a Serializable implementation such as ArrayList.
     */
    private List<LstACTStoreBean> lstACTStore;

    public ACTStoreItemBean getACTStoreItem() {
        return ACTStoreItem;
    }

    /**
     * Accepts null, which clears the item; the list in lstACTStore is not touched.
     */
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
     * Full record for one store. Its fields match LstACTStoreBean name for name, but its list
     * fields use ProductListBean, CommentListBean, StorePromotionListBean and
     * StoreStimulusListBean rather than the X-suffixed classes, so moving a store between the two
     * forms needs a field-by-field copy.
     */
    public static class ACTStoreItemBean implements Serializable {

        /**
         * StoreID is a String, so two ids must be compared with equals(). The StoreID fields in
         * StorePromotionListBean and StoreStimulusListBean are separate values, and nothing here
         * keeps them equal to this one.
         */
        private String StoreID;
        /**
         * Order is a primitive int, so an unset value reads as 0 and cannot be told apart from an
         * explicit 0.
         */
        private int Order;
        /**
         * The text fields from ImgCoverPath down to LINE are held exactly as set, with no format,
         * length or null check.
         */
        private String ImgCoverPath;
        private String Name;
        private String Intro;
        private String Address;
        private String Phone;
        private String Website;
        /**
         * FB, IG and LINE are free strings, null when unset, so a caller that builds links from
         * them must handle null and empty values itself.
         */
        private String FB;
        private String IG;
        private String LINE;
        /**
         * Lat and Lon are declared double, so they hold fractional coordinates as sent. Unset,
         * they read as 0.
         */
        private double Lat;
        private double Lon;
        /**
         * This field name starts in lower case while its neighbours start in capitals; the
         * accessors are still getForutekUrl and setForutekUrl, so only the field's own spelling
         * differs.
         */
        private String forutekUrl;
        private String Category;
        private String TownID;
        /**
         * IsCollect is an int rather than a boolean, so callers test it as a number; it reads 0
         * when unset.
         */
        private int IsCollect;
        /**
         * IsComment and IsStoreStimulus read false when unset. Their getters are isIsComment and
         * isIsStoreStimulus because the JavaBeans "is" prefix is added on top of a field name that
         * already starts with Is.
         */
        private boolean IsComment;
        private boolean IsStoreStimulus;
        private String UserComment;
        /**
         * UserScore is a whole number, while Rate below is a float, so a fractional value such as
         * 4.5 fits only in Rate; both read 0 when unset.
         */
        private int UserScore;
        private float Rate;
        /**
         * Each of the four lists is null until set, and a null list is not the same as an empty
         * one, so iterate only after a null check.
         */
        private List<ProductListBean> ProductList;
        private List<CommentListBean> CommentList;
        private List<StorePromotionListBean> StorePromotionList;
        private List<StoreStimulusListBean> StoreStimulusList;

        public String getStoreID() {
            return StoreID;
        }

        public void setStoreID(String StoreID) {
            this.StoreID = StoreID;
        }

        /**
         * Returns the raw int; nothing here sorts stores by it.
         */
        public int getOrder() {
            return Order;
        }

        /**
         * Any int is stored, negative values included.
         */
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

        /**
         * Accepts any double, including NaN and values outside the usual coordinate range; no
         * check is made.
         */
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
         * Returns the raw int exactly as set, with no mapping to true or false.
         */
        public int getIsCollect() {
            return IsCollect;
        }

        public void setIsCollect(int IsCollect) {
            this.IsCollect = IsCollect;
        }

        /**
         * A plain field read; false both when explicitly set false and when never set.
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
         * Like setRate, stores any int with no bounds check.
         */
        public void setUserScore(int UserScore) {
            this.UserScore = UserScore;
        }

        public float getRate() {
            return Rate;
        }

        /**
         * No range check: any float, negative or NaN included, is stored as given.
         */
        public void setRate(float Rate) {
            this.Rate = Rate;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from it changes
         * this store's products.
         */
        public List<ProductListBean> getProductList() {
            return ProductList;
        }

        /**
         * Stores the reference without copying; a later change to the caller's list is seen here
         * too.
         */
        public void setProductList(List<ProductListBean> ProductList) {
            this.ProductList = ProductList;
        }

        public List<CommentListBean> getCommentList() {
            return CommentList;
        }

        public void setCommentList(List<CommentListBean> CommentList) {
            this.CommentList = CommentList;
        }

        public List<StorePromotionListBean> getStorePromotionList() {
            return StorePromotionList;
        }

        public void setStorePromotionList(List<StorePromotionListBean> StorePromotionList) {
            this.StorePromotionList = StorePromotionList;
        }

        public List<StoreStimulusListBean> getStoreStimulusList() {
            return StoreStimulusList;
        }

        public void setStoreStimulusList(List<StoreStimulusListBean> StoreStimulusList) {
            this.StoreStimulusList = StoreStimulusList;
        }

        /**
         * One product row of a store, holding a name, an intro and an image string, each null
         * until set.
         */
        public static class ProductListBean implements Serializable {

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
         * One comment row. Its Rate is a float like the store's own Rate, and nothing here derives
         * the store's Rate from the values in CommentList or keeps the two in step.
         */
        public static class CommentListBean implements Serializable {

            private String Name;
            private String Content;
            private float Rate;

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
         * Carries its own ActivityID, StoreID and Lang next to the description, so a promotion row
         * can be read apart from the store that holds it. These ids are plain strings, with no
         * check that StoreID equals the owning store's.
         */
        public static class StorePromotionListBean implements Serializable {

            private String PromotionID;
            private String ActivityID;
            private String StoreID;
            private String Lang;
            private String Description;

            public String getPromotionID() {
                return PromotionID;
            }

            public void setPromotionID(String PromotionID) {
                this.PromotionID = PromotionID;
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

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }
        }

        /**
         * Same shape as StorePromotionListBean except that its key field is StimulusID. The two
         * are distinct types, so an entry of one cannot be put in the other's list.
         */
        public static class StoreStimulusListBean implements Serializable {

            private String StimulusID;
            private String ActivityID;
            private String StoreID;
            private String Lang;
            private String Description;

            public String getStimulusID() {
                return StimulusID;
            }

            public void setStimulusID(String StimulusID) {
                this.StimulusID = StimulusID;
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

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }
        }
    }

    /**
     * List-entry form of a store record, with the same fields and defaults as ACTStoreItemBean.
     * The store in ACTStoreItem and an entry here with the same StoreID are separate objects, and
     * changing one leaves the other as it was.
     */
    public static class LstACTStoreBean implements Serializable {

        private String StoreID;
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
         * Fractional coordinates, as in ACTStoreItemBean.
         */
        private double Lat;
        private double Lon;
        private String forutekUrl;
        private String Category;
        /**
         * As in ACTStoreItemBean, an int rather than a boolean, and 0 when unset.
         */
        private String TownID;
        private int IsCollect;
        private boolean IsComment;
        private boolean IsStoreStimulus;
        private String UserComment;
        private int UserScore;
        /**
         * Float rating with no bound, 0 when unset, kept apart from the integer UserScore.
         */
        private float Rate;
        /**
         * These lists hold this class's own X-suffixed nested types. They have the same fields as
         * the ACTStoreItemBean ones but are not assignment-compatible with them, so a List of
         * ProductListBean cannot be passed to setProductList here.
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

        /**
         * Same naming rule as in ACTStoreItemBean: the "is" prefix is added on top of the
         * IsComment field name.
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
         * Returns the stored reference, not a copy; the same null rules as in ACTStoreItemBean
         * apply.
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

        public List<StoreStimulusListBeanX> getStoreStimulusList() {
            return StoreStimulusList;
        }

        public void setStoreStimulusList(List<StoreStimulusListBeanX> StoreStimulusList) {
            this.StoreStimulusList = StoreStimulusList;
        }

        /**
         * Same fields as ProductListBean, but a separate type, so instances do not fit in
         * ACTStoreItemBean's ProductList.
         */
        public static class ProductListBeanX implements Serializable {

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
         * Same fields as CommentListBean, including the float Rate, but not interchangeable with
         * it.
         */
        public static class CommentListBeanX implements Serializable {

            private String Name;
            private String Content;
            private float Rate;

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
         * Mirrors StorePromotionListBean field for field; its StoreID is not checked against the
         * owning entry's StoreID.
         */
        public static class StorePromotionListBeanX implements Serializable {

            private String PromotionID;
            private String ActivityID;
            private String StoreID;
            private String Lang;
            private String Description;

            public String getPromotionID() {
                return PromotionID;
            }

            public void setPromotionID(String PromotionID) {
                this.PromotionID = PromotionID;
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

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }
        }

        /**
         * Mirrors StoreStimulusListBean, keyed by StimulusID, with no link to the promotion rows
         * beside it.
         */
        public static class StoreStimulusListBeanX implements Serializable {

            private String StimulusID;
            private String ActivityID;
            private String StoreID;
            private String Lang;
            private String Description;

            public String getStimulusID() {
                return StimulusID;
            }

            public void setStimulusID(String StimulusID) {
                this.StimulusID = StimulusID;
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

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }
        }
    }
}
