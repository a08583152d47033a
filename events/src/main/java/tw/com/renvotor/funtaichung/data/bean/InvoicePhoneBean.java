package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

/**
 * Reply of the e-invoice platform's phone-barcode call.
 */
public class InvoicePhoneBean implements Serializable {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
