/*
 * Holds a list of question entries, each with ids, a sort number, a title, content, a URL and an
 * expanded flag, beside a category list whose element type is left open. Unlike the store beans,
 * neither class here implements Serializable, so passing one to an ObjectOutputStream throws
 * NotSerializableException.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.util.List;

public class ACTWebQABean {

    /**
     * List<?> accepts any list, but its elements come back only as Object, and nothing but null
     * can be added through this reference.
     */
    private List<?> lstWebQACategory;
    private List<LstWebQABean> lstWebQA;

    public List<?> getLstWebQACategory() {
        return lstWebQACategory;
    }

    public void setLstWebQACategory(List<?> lstWebQACategory) {
        this.lstWebQACategory = lstWebQACategory;
    }

    public List<LstWebQABean> getLstWebQA() {
        return lstWebQA;
    }

    public void setLstWebQA(List<LstWebQABean> lstWebQA) {
        this.lstWebQA = lstWebQA;
    }

    public static class LstWebQABean {
        private String QID;
        private String CID;
        private String AcitivityID;
        /**
         * Sort is a primitive int, 0 when unset; the bean itself does no ordering by it.
         */
        private int Sort;
        private String Title;
        private String Content;
        private String Url;
        /**
         * Reads false until set. Its accessors are isExpanded and setExpanded, so its bean
         * property name is expanded.
         */
        private boolean isExpanded;

        public String getQID() {
            return QID;
        }

        public void setQID(String QID) {
            this.QID = QID;
        }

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

        public int getSort() {
            return Sort;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getUrl() {
            return Url;
        }

        public void setUrl(String Url) {
            this.Url = Url;
        }

        public boolean isExpanded() {
            return isExpanded;
        }

        public void setExpanded(boolean expanded) {
            isExpanded = expanded;
        }
    }
}
