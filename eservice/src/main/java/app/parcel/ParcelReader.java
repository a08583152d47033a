package app.parcel;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;
import app.data.ApiResponseBuilder;

/**
 * Fire-and-forget sending (the answer is not read) and the body of HOMEPAGE/getBanner.
 */
public final class ParcelReader {

    /**
     * Posts the request on a worker and drops the answer.
     */
    public static void release(ApiResponseBuilder request) {
        ApiClient.enqueue(request, null);
    }

    /**
     * Same as release.
     */
    public static void submit(ApiResponseBuilder request) {
        release(request);
    }

    /**
     * Body of HOMEPAGE/getBanner: {type}.
     */
    public static JSONObject buildJson(String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
