/*
 * Stand-in for FlycoTabLayout's CustomTabEntity (com.flyco.tablayout.listener), which no registry
 * serves; written from the events program's calls.
 */
package com.flyco.tablayout.listener;

/**
 * One tab of a CommonTabLayout: its title and its icons (drawable ids).
 */
public interface CustomTabEntity {

    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
