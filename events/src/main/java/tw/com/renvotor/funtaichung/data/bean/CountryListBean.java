/*
 * Holds a list of countries, each a CountryID and CountryName string pair, plus one fixed
 * CountryID constant.
 */
package tw.com.renvotor.funtaichung.data.bean;

import java.util.List;

public class CountryListBean {

    /**
     * Fixed ID string that callers can compare with LstCountryBean.getCountryID() using equals;
     * this class never compares against it itself.
     */
    public static final String TAIWAN = "C000000223";
    private List<LstCountryBean> lstCountry;

    public List<LstCountryBean> getLstCountry() {
        return lstCountry;
    }

    public void setLstCountry(List<LstCountryBean> lstCountry) {
        this.lstCountry = lstCountry;
    }

    public static class LstCountryBean {
        private String CountryID;
        private String CountryName;

        public String getCountryID() {
            return CountryID;
        }

        public void setCountryID(String countryID) {
            CountryID = countryID;
        }

        public String getCountryName() {
            return CountryName;
        }

        public void setCountryName(String countryName) {
            CountryName = countryName;
        }
    }
}
