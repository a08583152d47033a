/*
 * Holds the parsed reply of an invoice query: a status code and message, the invoice header
 * fields, and a list of Details lines. Every value is a String, including dates, quantities and
 * amounts, so callers convert them themselves. Only sellerAddress has a setter, which lets a
 * caller replace the address after parsing. The other fields can only be read from code and hold
 * values only when filled by deserialization.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the e-invoice platform's invoice header/detail query (code "200" ok).
 */
public class InvoiceBean implements Serializable {
    /**
     * A String, so success checks must use equals("200"), not ==.
     */
    private String code;
    private String msg;
    private String invStatus;
    private String invNum;
    private String invDate;
    private String invoiceTime;
    private String invPeriod;
    private String sellerBan;
    private String sellerName;
    private String sellerAddress;
    private String buyerBan;
    private String currency;
    /**
     * Null unless filled, so iterate only after a null check.
     */
    private List<Details> details;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getInvStatus() {
        return invStatus;
    }

    public String getInvNum() {
        return invNum;
    }

    public String getInvDate() {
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

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress;
    }

    public String getBuyerBan() {
        return buyerBan;
    }

    public String getCurrency() {
        return currency;
    }

    public List<Details> getDetails() {
        return details;
    }

    /**
     * One line of the invoice.
     */
    public static class Details implements Serializable {
        private String rowNum;
        private String description;
        private String quantity;
        private String unitPrice;
        /**
         * Like quantity and unitPrice, this arrives as text and must be parsed before any
         * arithmetic.
         */
        private String amount;

        public String getRowNum() {
            return rowNum;
        }

        public String getDescription() {
            return description;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getUnitPrice() {
            return unitPrice;
        }

        public String getAmount() {
            return amount;
        }
    }
}
