/*
 * Holds a receipt list summary: counters for totals and for several kinds of lottery chances, a
 * cancel count, and a list of LstACTReceiptBean rows. Each row carries a number, date, status,
 * amounts and special-seller details. The only constructor takes the row list, so every instance
 * starts with that list and with all counters at 0. Both classes implement Serializable, so Java
 * serialization succeeds only if the rows sit in a serializable List.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class ACTReceiptListBeam implements Serializable {

    /**
     * All counters are plain ints that start at 0 and are set one by one. Nothing here sums the
     * rows into Total or checks that MultipleTotal matches them.
     */
    private int Total;
    private int MultipleTotal;
    private int ReceiptLotterycount;
    private int OtherLotterycount;
    private int MapLotterycount;
    private int PointLotterycount;
    /**
     * Kept apart from the other counters; nothing here subtracts it from Total.
     */
    private int CancelReceiptcount;
    private List<LstACTReceiptBean> lstACTReceipt;

    /**
     * Declaring this constructor removes Java's default one, so new ACTReceiptListBeam() does not
     * compile. Passing null is allowed and leaves getLstACTReceipt returning null.
     */
    public ACTReceiptListBeam(List<LstACTReceiptBean> lstACTReceipt) {
        this.lstACTReceipt = lstACTReceipt;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int Total) {
        this.Total = Total;
    }

    public int getMultipleTotal() {
        return MultipleTotal;
    }

    public void setMultipleTotal(int MultipleTotal) {
        this.MultipleTotal = MultipleTotal;
    }

    public int getReceiptLotterycount() {
        return ReceiptLotterycount;
    }

    public void setReceiptLotterycount(int ReceiptLotterycount) {
        this.ReceiptLotterycount = ReceiptLotterycount;
    }

    public int getOtherLotterycount() {
        return OtherLotterycount;
    }

    public void setOtherLotterycount(int OtherLotterycount) {
        this.OtherLotterycount = OtherLotterycount;
    }

    public int getMapLotterycount() {
        return MapLotterycount;
    }

    public void setMapLotterycount(int MapLotterycount) {
        this.MapLotterycount = MapLotterycount;
    }

    public int getPointLotterycount() {
        return PointLotterycount;
    }

    public void setPointLotterycount(int PointLotterycount) {
        this.PointLotterycount = PointLotterycount;
    }

    public List<LstACTReceiptBean> getLstACTReceipt() {
        return lstACTReceipt;
    }

    public void setLstACTReceipt(List<LstACTReceiptBean> lstACTReceipt) {
        this.lstACTReceipt = lstACTReceipt;
    }

    public int getCancelReceiptcount() {
        return CancelReceiptcount;
    }

    public void setCancelReceiptcount(int CancelReceiptcount) {
        this.CancelReceiptcount = CancelReceiptcount;
    }

    public static class LstACTReceiptBean implements Serializable {

        private String ReceiptNumber;
        private String ReceiptDate;
        private String Status;
        /**
         * Total and MultipleTotal are separate ints, and nothing here computes one from the other
         * or from SpecialSellerMultiple. For example, a Total of 100 with a multiple of 2 shows
         * MultipleTotal 200 only if the sender set it that way.
         */
        private int Total;
        private int MultipleTotal;
        private String Type;
        private String CreateDate;
        /**
         * Primitive, so it reads false until set. SpecialSellerID, SpecialSellerName and
         * SpecialSellerMultiple are independent fields that may be null or 0 whatever this flag
         * says.
         */
        private boolean IsSpecialSeller;
        private String SpecialSellerID;
        private String SpecialSellerName;
        private int SpecialSellerMultiple;

        public String getReceiptNumber() {
            return ReceiptNumber;
        }

        public void setReceiptNumber(String ReceiptNumber) {
            this.ReceiptNumber = ReceiptNumber;
        }

        public String getReceiptDate() {
            return ReceiptDate;
        }

        public void setReceiptDate(String ReceiptDate) {
            this.ReceiptDate = ReceiptDate;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public int getTotal() {
            return Total;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        public int getMultipleTotal() {
            return MultipleTotal;
        }

        public void setMultipleTotal(int MultipleTotal) {
            this.MultipleTotal = MultipleTotal;
        }

        public String getType() {
            return Type;
        }

        public void setType(String Type) {
            this.Type = Type;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public boolean isSpecialSeller() {
            return IsSpecialSeller;
        }

        /**
         * The parameter shares the field's name, so the this. prefix is needed; without it the
         * assignment would only change the parameter.
         */
        public void setSpecialSeller(boolean IsSpecialSeller) {
            this.IsSpecialSeller = IsSpecialSeller;
        }

        public String getSpecialSellerID() {
            return SpecialSellerID;
        }

        public void setSpecialSellerID(String SpecialSellerID) {
            this.SpecialSellerID = SpecialSellerID;
        }

        public String getSpecialSellerName() {
            return SpecialSellerName;
        }

        public void setSpecialSellerName(String SpecialSellerName) {
            this.SpecialSellerName = SpecialSellerName;
        }

        public int getSpecialSellerMultiple() {
            return SpecialSellerMultiple;
        }

        public void setSpecialSellerMultiple(int SpecialSellerMultiple) {
            this.SpecialSellerMultiple = SpecialSellerMultiple;
        }
    }
}
