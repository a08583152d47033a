/*
 * Wraps a list of recommendation entries, each holding four strings with plain getters and
 * setters.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.util.List;

public class RecommendListBean {

    /**
     * Stays null when never set or missing from the input, so getLstRecommend can return null
     * rather than an empty list.
     */
    private List<LstRecommendBean> lstRecommend;

    public List<LstRecommendBean> getLstRecommend() {
        return lstRecommend;
    }

    public void setLstRecommend(List<LstRecommendBean> lstRecommend) {
        this.lstRecommend = lstRecommend;
    }

    /**
     * Static nested, so it can be created without a RecommendListBean; Status and CreateDate are
     * kept as raw strings and are not parsed here.
     */
    public static class LstRecommendBean {
        private String UserID;
        private String UserName;
        private String Status;
        private String CreateDate;

        public String getUserID() {
            return UserID;
        }

        public void setUserID(String UserID) {
            this.UserID = UserID;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }
    }

}
