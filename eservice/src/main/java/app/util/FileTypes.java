package app.util;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

/**
 * The file type of a picture address, e.g. "svg" or "png", so that SVG tab icons go through the
 * SVG loader; also builds the body of the vote store list request.
 */
public final class FileTypes {

    /** The lower-case extension of the address's file name, or "" when it has none. */
    public static String extensionOf(Context context, Uri uri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return extension == null ? "" : extension.toLowerCase();
    }

    /**
     * Body of VOTE/getActivVoteStoreList: one page of a campaign's vote stores (type "homepage" or
     * "storepage"); an empty town, type or name filters nothing.
     */
    public static org.json.JSONObject buildVoteStoreListJson(String type, String target, int startRowNo,
                                                             int returnRow, String townId, String typeId,
                                                             String subtypeId, String langCode, String storeName,
                                                             String takePart) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("target", target);
            json.put("type", type);
            json.put("storeName", storeName);
            json.put("startRowNo", startRowNo);
            json.put("returnRow", returnRow);
            json.put("townId", townId);
            json.put("typeId", typeId);
            json.put("subtypeId", subtypeId);
            json.put("langCode", langCode);
            json.put("takePart", takePart);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
