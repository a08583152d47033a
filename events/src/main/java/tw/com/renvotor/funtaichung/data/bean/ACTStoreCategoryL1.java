/*
 * Wraps a list of store categories, each with an ID, a name and a selecttag string. Both classes
 * implement Serializable, so the wrapper and its entries can go through Java serialization
 * together.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class ACTStoreCategoryL1 implements Serializable {
    private List<LstCategoryBean> lstCategory;

    public List<LstCategoryBean> getLstCategory() {
        return lstCategory;
    }

    public void setLstCategory(List<LstCategoryBean> lstCategory) {
        this.lstCategory = lstCategory;
    }

    public static class LstCategoryBean implements Serializable {

        private String CategoryID;
        private String Name;
        /**
         * Starts as "0" for every new entry. Because the type is String, callers compare it as
         * text, not as a number.
         */
        private String selecttag = "0";

        public String getCategoryID() {
            return CategoryID;
        }

        public void setCategoryID(String categoryID) {
            CategoryID = categoryID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getSelecttag() {
            return selecttag;
        }

        public void setSelecttag(String selecttag) {
            this.selecttag = selecttag;
        }
    }
}
