package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;

/**
 * One reason a member may give for voiding an invoice.
 */
public class ACTCancelReasonList implements Serializable {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
