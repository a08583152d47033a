/*
 * Wraps a list of product entries, each with an ID, name, intro, int Order, cover image path and
 * special flag, all through plain accessors. Both classes are Serializable, so the whole list can
 * go through Java serialization when the list instance itself is serializable.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class TProductListBean implements Serializable {

    /**
     * Null when never set; nothing here sorts the list, so entries keep the order they were added
     * in regardless of their Order values.
     */
    private List<LstACTProductBean> lstACTProduct;

    public List<LstACTProductBean> getLstACTProduct() {
        return lstACTProduct;
    }

    public void setLstACTProduct(List<LstACTProductBean> lstACTProduct) {
        this.lstACTProduct = lstACTProduct;
    }

    public static class LstACTProductBean implements Serializable {

        private String ProductID;
        private String Name;
        private String Intro;
        /**
         * Defaults to 0; duplicates or gaps are allowed, since no code here checks them.
         */
        private int Order;
        private String ImgCoverPath;
        private boolean IsSpecial;

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String productID) {
            ProductID = productID;
        }

        public int getOrder() {
            return Order;
        }

        public void setOrder(int order) {
            Order = order;
        }

        public boolean isIsSpecial() {
            return IsSpecial;
        }

        public void setIsSpecial(boolean isSpecial) {
            IsSpecial = isSpecial;
        }

        public String getImgCoverPath() {
            return ImgCoverPath;
        }

        public void setImgCoverPath(String imgCoverPath) {
            ImgCoverPath = imgCoverPath;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getIntro() {
            return Intro;
        }

        public void setIntro(String intro) {
            Intro = intro;
        }
    }
}
