/*
 * Holds the parsed reply of a carrier invoice query: a numeric status and message at the top, then
 * a list of DetailsBean entries, each with a nested InvDateBean for its date. The top-level fields
 * have getters and setters, so a reply can be built or changed in code. Nothing in the nested
 * beans assigns their fields, so they hold values only when a deserializer fills them. Every class
 * is Serializable, so a whole reply can pass through Java serialization.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the e-invoice platform's carrier invoice query (carrierInvChk): code 200 ok, 919 carrier verification failed.
 */
public class InvServ implements Serializable {
    /**
     * An int, unlike InvoiceBean whose code is a String, so checks here are numeric; it stays 0 if
     * never set.
     */
    private int code;
    private String msg;
    private String v;
    private String onlyWinningInv;
    /**
     * Null unless set or filled by deserialization, so check it before iterating.
     */
    private List<DetailsBean> details;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getOnlyWinningInv() {
        return onlyWinningInv;
    }

    public void setOnlyWinningInv(String onlyWinningInv) {
        this.onlyWinningInv = onlyWinningInv;
    }

    public List<DetailsBean> getDetails() {
        return details;
    }

    public void setDetails(List<DetailsBean> details) {
        this.details = details;
    }

    /**
     * One invoice of the carrier; invDate comes as an object with the time in milliseconds.
     */
    public static class DetailsBean implements Serializable {
        private String invNum;
        /**
         * Null when an entry carries no date, so getInvDate().getTime() needs a null check first.
         */
        private InvDateBean invDate;
        private String invoiceTime;
        private String invPeriod;
        private String sellerBan;
        private String sellerName;
        private String sellerAddress;
        private String buyerBan;
        /**
         * Kept as text, so totals need parsing by the caller.
         */
        private String amount;

        public String getInvNum() {
            return invNum;
        }

        public InvDateBean getInvDate() {
            return invDate;
        }

        public String getInvoiceTime() {
            return invoiceTime;
        }

        public String getInvPeriod() {
            return invPeriod;
        }

        public String getSellerBan() {
            return sellerBan;
        }

        public String getSellerName() {
            return sellerName;
        }

        public String getSellerAddress() {
            return sellerAddress;
        }

        public String getBuyerBan() {
            return buyerBan;
        }

        public String getAmount() {
            return amount;
        }
    }

    /**
     * Invoice date as the platform sends it.
     */
    public static class InvDateBean implements Serializable {
        /**
         * Defaults to 0 when absent, which read as epoch milliseconds gives the epoch start rather
         * than a real invoice date.
         */
        private long time;

        public long getTime() {
            return time;
        }
    }
}
