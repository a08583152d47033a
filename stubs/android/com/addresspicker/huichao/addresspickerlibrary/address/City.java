/*
 * Stand-in for the huichao address picker's City (com.addresspicker.huichao.addresspickerlibrary
 * .address), which no registry serves; written from the events program's calls.
 */
package com.addresspicker.huichao.addresspickerlibrary.address;

/**
 * A second-level area: its id and shown name.
 */
public class City {

    private String areaId;
    private String areaName;

    public City() {
    }

    public String getAreaId() {
        return areaId;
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
}
