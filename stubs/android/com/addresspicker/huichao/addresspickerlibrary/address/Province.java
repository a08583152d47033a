/*
 * Stand-in for the huichao address picker's Province (com.addresspicker.huichao.addresspickerlibrary
 * .address), which no registry serves; written from the events program's calls.
 */
package com.addresspicker.huichao.addresspickerlibrary.address;

import java.util.ArrayList;

/**
 * A first-level area: its id, shown name and cities.
 */
public class Province {

    private String areaId;
    private String areaName;
    private ArrayList<City> cities = new ArrayList<>();

    public Province() {
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    public void setCities(ArrayList<City> cities) {
        this.cities = cities;
    }
}
