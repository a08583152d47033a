/*
 * Enumerates three request methods, GET, POST and ERROR, with no fields or logic.
 */
package app.ui;


public enum RequestMethod {
    GET,
    POST,
    ERROR;
}
