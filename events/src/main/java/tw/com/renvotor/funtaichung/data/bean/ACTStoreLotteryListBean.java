/*
 * Holds a time status value and a list of per-store lottery entries, each giving a store's id,
 * name and image, three yes/no flags, an award id and a gift name. Both classes only store and
 * return what their setters receive, and both implement Serializable, so the list can go through
 * Java serialization along with its entries.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class ACTStoreLotteryListBean  implements Serializable {

    /**
     * TimeStatus is typed Object, so it holds whatever value is set; callers must test its runtime
     * type before casting, and a wrong cast throws ClassCastException.
     */
    private Object TimeStatus;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<LstStoreLotteryBean> lstStoreLottery;

    public Object getTimeStatus() {
        return TimeStatus;
    }

    public void setTimeStatus(Object TimeStatus) {
        this.TimeStatus = TimeStatus;
    }

    public List<LstStoreLotteryBean> getLstStoreLottery() {
        return lstStoreLottery;
    }

    public void setLstStoreLottery(List<LstStoreLotteryBean> lstStoreLottery) {
        this.lstStoreLottery = lstStoreLottery;
    }

    public static class LstStoreLotteryBean implements Serializable{

        private String StoreID;
        private String Name;
        private String Image;
        /**
         * The accessors for IsScan, IsWin and IsExchange drop the Is prefix (isScan, setScan and
         * so on), unlike the isIsComment style in ACTStoreListBean; all three read false when
         * unset.
         */
        private boolean IsScan;
        private boolean IsWin;
        private boolean IsExchange;
        private String AwardID;
        /**
         * Object like TimeStatus, so reading it as text needs a type check first.
         */
        private Object GiftName;

        public String getStoreID() {
            return StoreID;
        }

        public void setStoreID(String StoreID) {
            this.StoreID = StoreID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public boolean isScan() {
            return IsScan;
        }

        public void setScan(boolean IsScan) {
            this.IsScan = IsScan;
        }

        public boolean isWin() {
            return IsWin;
        }

        public void setWin(boolean IsWin) {
            this.IsWin = IsWin;
        }

        public boolean isExchange() {
            return IsExchange;
        }

        public void setExchange(boolean IsExchange) {
            this.IsExchange = IsExchange;
        }

        public String getAwardID() {
            return AwardID;
        }

        public void setAwardID(String AwardID) {
            this.AwardID = AwardID;
        }

        public Object getGiftName() {
            return GiftName;
        }

        public void setGiftName(Object GiftName) {
            this.GiftName = GiftName;
        }
    }
}
