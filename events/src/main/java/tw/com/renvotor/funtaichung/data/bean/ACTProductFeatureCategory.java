/*
 * Holds souvenir categories and their products as two parallel Serializable lists. Category rows
 * pair a FeatureID with a display name. Product rows carry the FeatureID they belong to, plus
 * their own id, name, image URL and content text. Nothing here links the lists together; a caller
 * groups products by matching FeatureID values.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

//紀念品類別
public class ACTProductFeatureCategory implements Serializable {

    /**
     * Category rows; a null list means the JSON had no lstFeature key.
     */
    private List<LstFeatureBean> lstFeature;
    /**
     * Product rows. Each carries a FeatureID, the same key the category rows hold, so products can
     * be grouped under a category by matching it. The list is null when its JSON key is missing.
     */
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

    public static class LstFeatureBean implements Serializable {
        /**
         * FeatureID : string
         * FeatureName : string
         */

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
         * FeatureID : string
         * FeatureProductID : string
         * FeatureProductName : string
         * ImagePathUrl : string
         * Content : string
         */

        private String FeatureID;
        private String FeatureProductID;
        private String FeatureProductName;
        /**
         * ImagePathUrl is stored exactly as sent; no base URL is added here.
         */
        private String ImagePathUrl;
        /**
         * Content is kept as the raw string from the server; the bean does not parse or trim it.
         */
        private String Content;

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
    }


}
