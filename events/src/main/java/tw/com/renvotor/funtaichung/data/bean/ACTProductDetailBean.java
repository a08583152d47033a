/*
 * Holds a product detail response: one ACTProductItemBean with the product's id, order, special
 * flag, cover image, name, introduction and store name, address and phone, plus the list
 * lstACTProduct. The list is declared List<?>, so its elements have no fixed type here. Neither
 * class implements Serializable, so an instance cannot be put in an Intent as a Serializable
 * extra.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.util.List;

public class ACTProductDetailBean {

    private ACTProductItemBean ACTProductItem;
    /**
     * With Gson, elements of a List<?> come back as plain objects, such as maps for JSON objects,
     * not as typed beans; check each element before casting.
     */
    private List<?>lstACTProduct;

    public ACTProductItemBean getACTProductItem() {
        return ACTProductItem;
    }

    public void setACTProductItem(ACTProductItemBean ACTProductItem) {
        this.ACTProductItem = ACTProductItem;
    }

    public List<?> getLstACTProduct() {
        return lstACTProduct;
    }

    public void setLstACTProduct(List<?> lstACTProduct) {
        this.lstACTProduct = lstACTProduct;
    }

    public static class ACTProductItemBean {
        /**
         * ProductID : string
         * Order : 0
         * IsSpecial : true
         * ImgCoverPath : string
         * Name : string
         * Intro : string
         * StoreName : string
         * StoreAddress : string
         * StorePhone : string
         */

        private String ProductID;
        private int Order;
        /**
         * IsSpecial defaults to false and Order to 0 when the JSON leaves them out.
         */
        private boolean IsSpecial;
        private String ImgCoverPath;
        private String Name;
        private String Intro;
        /**
         * Store details are flat strings on the product itself; there is no separate store object.
         */
        private String StoreName;
        private String StoreAddress;
        private String StorePhone;

        public String getProductID() {
            return ProductID;
        }

        public void setProductID(String ProductID) {
            this.ProductID = ProductID;
        }

        public int getOrder() {
            return Order;
        }

        public void setOrder(int Order) {
            this.Order = Order;
        }

        public boolean isIsSpecial() {
            return IsSpecial;
        }

        public void setIsSpecial(boolean IsSpecial) {
            this.IsSpecial = IsSpecial;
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

        public String getStoreName() {
            return StoreName;
        }

        public void setStoreName(String StoreName) {
            this.StoreName = StoreName;
        }

        public String getStoreAddress() {
            return StoreAddress;
        }

        public void setStoreAddress(String StoreAddress) {
            this.StoreAddress = StoreAddress;
        }

        public String getStorePhone() {
            return StorePhone;
        }

        public void setStorePhone(String StorePhone) {
            this.StorePhone = StorePhone;
        }
    }
}
