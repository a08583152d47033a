/*
 * Wraps the contact-us entries returned under the key lstComplain as a list of ContactUSBean, in a
 * Serializable container.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class ACTContactUsListBean implements Serializable {


    private List<ContactUSBean> lstComplain;

    public List<ContactUSBean> getLstComplain() {
        return lstComplain;
    }

    public void setLstComplain(List<ContactUSBean> lstComplain) {
        this.lstComplain = lstComplain;
    }

}
