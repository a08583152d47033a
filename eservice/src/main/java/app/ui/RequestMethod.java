package app.ui;

import app.common.EnumConverter;

public enum RequestMethod {
    GET,
    POST,
    ERROR;

    public static final EnumConverter converter;

    static {
        converter = new EnumConverter(12);
    }
}
