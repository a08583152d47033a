package com.linecorp.linesdk;

import java.io.Serializable;

/**
 * Stand-in for the LINE SDK (not served by the registry): a permission asked for at login.
 */
public final class Scope implements Serializable {
    /** The user's profile (id and display name). */
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
