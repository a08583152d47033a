package stub.eservice;

import com.google.gson.JsonObject;

/**
 * One part of the e-service stand-in server: the endpoints of a group of jobs. The server asks
 * its desks in turn for an endpoint it does not answer itself.
 */
interface Desk {
    /**
     * The answer for the endpoint, or null when the path is not one of this desk's.
     *
     * @param member the signed-in member the request's token names, or null
     */
    JsonObject answer(String path, JsonObject req, JsonObject member, String lang);
}
