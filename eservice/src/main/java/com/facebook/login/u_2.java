package com.facebook.login;

/**
 * App value kept under this name: the screen width in pixels, stored by LoadActivity at start and
 * used to size tabs, banners and indicators.
 */
public final class u_2 {
    public static int b;
}
