/*
 * Wraps a list of lottery entries, each holding an award ID, lottery number, date, source and
 * status as strings. It also declares a Chinese label and an English key for each of three lottery
 * types. The wrapper and its nested entry class both implement Serializable, which Java
 * serialization needs for the entries as well as the wrapper. The list object itself must also be
 * of a serializable List type, such as ArrayList.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class ACTReceiptLotteryListBean implements Serializable {

    public static final String LOTTERY_TYPE_RECEIPT_VALUE = "發票累積";
    public static final String LOTTERY_TYPE_MAP_VALUE = "探索地圖";
    public static final String LOTTERY_TYPE_POINT_VALUE = "點數兌換";

    /**
     * The keys pair with the labels above by constant name, but not word for word: POINT_VALUE
     * goes with the key "Exchange".
     */
    public static final String LOTTERY_TYPE_Receipt_KEY = "Receipt";
    public static final String LOTTERY_TYPE_MAP_KEY = "Map";
    public static final String LOTTERY_TYPE_POINT_KEY = "Exchange";
    /**
     * Null until set. The getter returns this same reference, so changes made to the returned list
     * change the bean.
     */
    private List<LstACTReceiptLotteryBean> lstACTReceiptLottery;


    public List<LstACTReceiptLotteryBean> getLstACTReceiptLottery() {
        return lstACTReceiptLottery;
    }

    public void setLstACTReceiptLottery(List<LstACTReceiptLotteryBean> lstACTReceiptLottery) {
        this.lstACTReceiptLottery = lstACTReceiptLottery;
    }

    public static class LstACTReceiptLotteryBean implements Serializable {

        private String AwardID;
        private String LotteryNumber;
        private String LotteryDate;
        private String Source;
        private String Status;

        public String getLotteryNumber() {
            return LotteryNumber;
        }

        public void setLotteryNumber(String lotteryNumber) {
            LotteryNumber = lotteryNumber;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        public String getAwardID() {
            return AwardID;
        }

        public void setAwardID(String awardID) {
            AwardID = awardID;
        }

        public String getLotteryDate() {
            return LotteryDate;
        }

        public void setLotteryDate(String lotteryDate) {
            LotteryDate = lotteryDate;
        }

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }
    }
}
