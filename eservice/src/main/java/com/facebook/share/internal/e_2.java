package com.facebook.share.internal;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

/**
 * App helper kept under this name: the file type of a picture address, e.g. "svg" or "png", so
 * that SVG tab icons go through the SVG loader.
 */
public final class e_2 {

    /** The lower-case extension of the address's file name, or "" when it has none. */
    public static String q(Context context, Uri uri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        return extension == null ? "" : extension.toLowerCase();
    }

    /**
     * Body of VOTE/getActivVoteStoreList: list type ("storepage"/"homepage"), campaign id, first
     * row and row count, town/type/subtype filters ("" for all), language, store name keyword and
     * the take-part flag (Y/N).
     */
    public static org.json.JSONObject m(String type, String target, int startRowNo, int returnRow, String townId,
            String typeId, String subtypeId, String langCode, String storeName, String takePart) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("type", type);
            json.put("target", target);
            json.put("startRowNo", startRowNo);
            json.put("returnRow", returnRow);
            json.put("townId", townId);
            json.put("typeId", typeId);
            json.put("subtypeId", subtypeId);
            json.put("langCode", langCode);
            json.put("storeName", storeName);
            json.put("takePart", takePart);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
