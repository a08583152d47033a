/*
 * Wraps a list of industries, each one an IndustryBean holding a code and a name; both classes are
 * Serializable and do no checks.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class IndustryListBean implements Serializable {


    /**
     * Null until setlstIndustry is called, so callers must check it before iterating.
     */
    private List<IndustryBean> lstIndustry;

    public List<IndustryBean> getlstIndustry() {
        return lstIndustry;
    }

    public void setlstIndustry(List<IndustryBean> lstIndustry) {
        this.lstIndustry = lstIndustry;
    }

    public static class IndustryBean implements Serializable {
        /**
         * IndustryCode : A
         * IndustryName : 農、林、漁、牧業
         */

        private String IndustryCode;
        private String IndustryName;

        public String getIndustryCode() {
            return IndustryCode;
        }

        public void setIndustryCode(String IndustryCode) {
            this.IndustryCode = IndustryCode;
        }

        public String getIndustryName() {
            return IndustryName;
        }

        public void setIndustryName(String IndustryName) {
            this.IndustryName = IndustryName;
        }
    }
}
