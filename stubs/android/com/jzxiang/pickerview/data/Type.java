/*
 * Stand-in for the jzxiang time picker's Type (com.jzxiang.pickerview.data), which no registry
 * serves; written from the events program's calls.
 */
package com.jzxiang.pickerview.data;

/**
 * Which fields the picker offers.
 */
public enum Type {
    /** Year, month and day. */
    YEAR_MONTH_DAY
}
