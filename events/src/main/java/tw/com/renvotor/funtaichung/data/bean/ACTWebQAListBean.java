/*
 * Holds a typed list of question categories, each with a CID, an activity id and a name, beside an
 * untyped lstWebQA value. It mirrors ACTWebQABean with the typing of its two lists swapped.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.util.List;

public class ACTWebQAListBean {

    /**
     * Object here, so a caller must check the runtime type before any use beyond null tests.
     */
    private Object lstWebQA;
    private List<LstWebQACategoryBean> lstWebQACategory;

    public Object getLstWebQA() {
        return lstWebQA;
    }

    public void setLstWebQA(Object lstWebQA) {
        this.lstWebQA = lstWebQA;
    }

    public List<LstWebQACategoryBean> getLstWebQACategory() {
        return lstWebQACategory;
    }

    public void setLstWebQACategory(List<LstWebQACategoryBean> lstWebQACategory) {
        this.lstWebQACategory = lstWebQACategory;
    }

    public static class LstWebQACategoryBean {

        /**
         * CID is a String, as is LstWebQABean's CID; nothing in these classes links a category to
         * its questions.
         */
        private String CID;
        private String AcitivityID;
        private String CategoryName;

        public String getCID() {
            return CID;
        }

        public void setCID(String CID) {
            this.CID = CID;
        }

        public String getAcitivityID() {
            return AcitivityID;
        }

        public void setAcitivityID(String AcitivityID) {
            this.AcitivityID = AcitivityID;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String CategoryName) {
            this.CategoryName = CategoryName;
        }
    }
}
