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
}
