/*
 * Carries two flat lists that are read together: feature entries, each an ID and a name, and
 * product entries, each of which repeats a FeatureID. A consumer groups products under a feature
 * by matching that string across the two lists. Nothing here links or checks the lists, so a
 * product whose FeatureID matches no feature is simply kept. All three classes implement
 * Serializable, so the object graph can go through Java serialization as long as the List
 * implementations it holds are serializable too.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class ACTProductFeatureList implements Serializable  {

    /**
     * Setters store the caller's list reference itself, and getters return that same reference, so
     * edits made through either side show up in the other. Both lists stay null until set.
     */
    private List<LstFeatureBean> lstFeature;
    private List<LstFeatureProductBean> lstFeatureProduct;

    public List<LstFeatureBean> getLstFeature() {
        return lstFeature;
    }

    public void setLstFeature(List<LstFeatureBean> lstFeature) {
        this.lstFeature = lstFeature;
    }

    public List<LstFeatureProductBean> getLstFeatureProduct() {
        return lstFeatureProduct;
    }

    public void setLstFeatureProduct(List<LstFeatureProductBean> lstFeatureProduct) {
        this.lstFeatureProduct = lstFeatureProduct;
    }

    public static class LstFeatureBean implements Serializable  {

        private String FeatureID;
        private String FeatureName;

        public String getFeatureID() {
            return FeatureID;
        }

        public void setFeatureID(String FeatureID) {
            this.FeatureID = FeatureID;
        }

        public String getFeatureName() {
            return FeatureName;
        }

        public void setFeatureName(String FeatureName) {
            this.FeatureName = FeatureName;
        }
    }

    public static class LstFeatureProductBean implements Serializable {

        /**
         * This is the only link to a LstFeatureBean. Nothing here compares or validates it.
         */
        private String FeatureID;
        private String FeatureProductID;
        private String FeatureProductName;
        /**
         * Kept as raw text; nothing here parses it or checks it as a URL.
         */
        private String ImagePathUrl;
        private String Content;
        private String StoreName;
        private String StorePhone;

        public String getFeatureID() {
            return FeatureID;
        }

        public void setFeatureID(String FeatureID) {
            this.FeatureID = FeatureID;
        }

        public String getFeatureProductID() {
            return FeatureProductID;
        }

        public void setFeatureProductID(String FeatureProductID) {
            this.FeatureProductID = FeatureProductID;
        }

        public String getFeatureProductName() {
            return FeatureProductName;
        }

        public void setFeatureProductName(String FeatureProductName) {
            this.FeatureProductName = FeatureProductName;
        }

        public String getImagePathUrl() {
            return ImagePathUrl;
        }

        public void setImagePathUrl(String ImagePathUrl) {
            this.ImagePathUrl = ImagePathUrl;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public String getStorePhone() {
            return StorePhone;
        }

        public void setStorePhone(String StorePhone) {
            this.StorePhone = StorePhone;
        }
    }
}
