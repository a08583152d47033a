/*
 * Holds a list of cities and a list of towns, each entry an ID and name pair; all three classes
 * implement Serializable. The getters return the stored lists themselves, so edits through them
 * change this bean.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class TownListBean implements Serializable {
    private List<LstCityBean> lstCity;
    private List<LstTownBean> lstTown;

    public List<LstCityBean> getLstCity() {
        return lstCity;
    }

    public void setLstCity(List<LstCityBean> lstCity) {
        this.lstCity = lstCity;
    }

    public List<LstTownBean> getLstTown() {
        return lstTown;
    }

    public void setLstTown(List<LstTownBean> lstTown) {
        this.lstTown = lstTown;
    }

    /**
     * Adds nothing to LstCityBean, so a town entry stores its ID and name in the CityID and
     * CityName fields.
     */
    public static class LstTownBean extends LstCityBean implements Serializable {

    }

    public static class LstCityBean implements Serializable{

        private String CityID;
        private String CityName;

        public String getCityID() {
            return CityID;
        }

        public void setCityID(String cityID) {
            CityID = cityID;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }
    }
}
