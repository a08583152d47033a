/*
 * Gson-mapped list of banners, each with an Order integer, an image file path and a link URL,
 * filled from the JSON array under "lstACTBanner"; Order is only stored, and nothing here sorts by
 * it.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppBanner implements Serializable {

    /**
     * The Java field is lstAppBanner, but the getter is getLstACTBanner and the setter is
     * setLstAppBanner; the annotation keeps the JSON key fixed at "lstACTBanner" regardless.
     */
    @SerializedName("lstACTBanner")
    private List<LstACTBanner> lstAppBanner;

    public List<LstACTBanner> getLstACTBanner() {
        return lstAppBanner;
    }

    public void setLstAppBanner(List<LstACTBanner> lstAppBanner) {
        this.lstAppBanner = lstAppBanner;
    }

    public static class LstACTBanner implements Serializable {
        @SerializedName("Order")
        private int Order;
        @SerializedName("FilePath")
        private String FilePath;
        @SerializedName("Url")
        private String Url;

        public int getOrder() {
            return Order;
        }

        public void setOrder(int order) {
            Order = order;
        }

        public String getFilePath() {
            return FilePath;
        }

        public void setFilePath(String filePath) {
            FilePath = filePath;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String url) {
            Url = url;
        }
    }
}
