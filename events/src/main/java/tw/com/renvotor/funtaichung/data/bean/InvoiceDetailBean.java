/*
 * Holds one invoice's fields as Strings, plus a type tag meant to match one of three constants.
 * The setters store values as given, without checking their format or whether type is one of the
 * constants.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

public class InvoiceDetailBean implements Serializable {
    /**
     * For the paper type the constant's name and its value differ: TYPE_PAPER holds PAPER_WRITE,
     * so comparisons must use the constant rather than a literal built from its name.
     */
    public static final String TYPE_E_WRITE = "E_WRITE";
    public static final String TYPE_H_WRITE="H_WRITE";
    public static final String TYPE_PAPER="PAPER_WRITE";

    private String type;
    private String ReceiptNumber; // 發單號碼
    private String ReceiptDate;   // 發票日期
    private String ReceiptRandomCode; // 發票檢查碼
    private String SellerBan;         // 賣方統一編號
    /**
     * Total is kept as text, so any arithmetic needs a parse that can fail on non-numeric input.
     */
    private String Total;             // 總計金額
    private String storeName;         // 店名

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReceiptNumber() {
        return ReceiptNumber;
    }

    public void setReceiptNumber(String receiptNumber) {
        ReceiptNumber = receiptNumber;
    }

    public String getReceiptDate() {
        return ReceiptDate;
    }

    public void setReceiptDate(String receiptDate) {
        ReceiptDate = receiptDate;
    }

    public String getReceiptRandomCode() {
        return ReceiptRandomCode;
    }

    public void setReceiptRandomCode(String receiptRandomCode) {
        ReceiptRandomCode = receiptRandomCode;
    }

    public String getSellerBan() {
        return SellerBan;
    }

    public void setSellerBan(String sellerBan) {
        SellerBan = sellerBan;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
