/*
 * Serializable list of cities, each a CityID and CityName string pair. LstCityBean is Serializable
 * too, so a populated list can be written with Java serialization. The list is null until set.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.io.Serializable;
import java.util.List;

public class CityListBean implements Serializable {

    private List<LstCityBean> lstCity;

    public List<LstCityBean> getLstCity() {
        return lstCity;
    }

    public void setLstCity(List<LstCityBean> lstCity) {
        this.lstCity = lstCity;
    }

    public static class LstCityBean implements Serializable {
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
