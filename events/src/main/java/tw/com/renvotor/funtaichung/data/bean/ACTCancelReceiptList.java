/*
 * Holds a cancelled receipt record: it adds the cancellation date and message, both kept as
 * strings, to the fields inherited from ReceiptRecordBean, and it is Serializable so it can be
 * passed as one object.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

/**
 * 作廢的發票紀錄
 */
public class ACTCancelReceiptList extends ReceiptRecordBean implements Serializable {


    /**
     * CancelDate : string
     * CancelMessage : string
     */

    private String CancelDate;
    private String CancelMessage;

    public String getCancelDate() {
        return CancelDate;
    }

    public void setCancelDate(String cancelDate) {
        CancelDate = cancelDate;
    }

    public String getCancelMessage() {
        return CancelMessage;
    }

    public void setCancelMessage(String cancelMessage) {
        CancelMessage = cancelMessage;
    }
}
