/*
 * Stand-in for the huichao address picker's County (com.addresspicker.huichao.addresspickerlibrary
 * .address), which no registry serves; written from the events program's calls, which name the
 * type only (their areas have two levels, so no county is ever picked).
 */
package com.addresspicker.huichao.addresspickerlibrary.address;

/**
 * A third-level area.
 */
public class County {
}
