/*
 * Maps a lottery result to JSON keys through Gson annotations. It holds a status, award name,
 * image link, note and a list of receipts. Each ReceiptList entry adds AwardID and LotteryDate to
 * the fields it inherits from ReceiptRecordBean.
 */
package tw.com.renvotor.funtaichung.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ACTReceiptInLottery {

    /**
     * Each annotation fixes the JSON key to the given text, so renaming the Java field leaves the
     * key unchanged.
     */
    @SerializedName("Status")
    private String Status;
    @SerializedName("AwardName")
    private String AwardName;
    @SerializedName("ImgUrl")
    private String ImgUrl;
    @SerializedName("GetNote")
    private String GetNote;

    @SerializedName("ReceiptList")
    private List<ReceiptList> ReceiptList;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public List<ReceiptList> getReceiptList() {
        return ReceiptList;
    }

    public void setReceiptList(List<ReceiptList> receiptList) {
        ReceiptList = receiptList;
    }

    public String getAwardName() {
        return AwardName;
    }

    public void setAwardName(String awardName) {
        AwardName = awardName;
    }

    public String getGetNote() {
        return GetNote;
    }

    public void setGetNote(String getNote) {
        GetNote = getNote;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * Gson also reads and writes the fields declared in ReceiptRecordBean for these entries.
     */
    public static class ReceiptList extends ReceiptRecordBean {
        @SerializedName("AwardID")
        private String AwardID;

        /**
         * Has no annotation, so its key follows the field name under the Gson instance's naming
         * policy, and renaming this field changes the key.
         */
        private String LotteryDate;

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
    }
}
