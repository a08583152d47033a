/*
 * Holds a list of careers, each a CareerID and a display Name, both strings; the list is null
 * until set, and nothing here sorts, filters or checks for duplicate IDs.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.util.List;

public class CareerListBean {

    private List<LstCareerBean> lstCareer;

    public List<LstCareerBean> getLstCareer() {
        return lstCareer;
    }

    public void setLstCareer(List<LstCareerBean> lstCareer) {
        this.lstCareer = lstCareer;
    }

    public static class LstCareerBean {
        private String CareerID;
        private String Name;

        public String getCareerID() {
            return CareerID;
        }

        public void setCareerID(String CareerID) {
            this.CareerID = CareerID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
