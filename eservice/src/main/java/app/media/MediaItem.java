/*
 * Builds a media entry whose type code comes from the content resolver's MIME type for the URI.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.util2.InputTextUtils;

public final class MediaItem {
    public final Uri uri;
    public int type;
    public Bitmap thumbnail;
    public final boolean loaded;
    public MediaItem(Context c, Uri uri) {
        loaded = false;
        this.uri = uri;
        String mimeType = c.getContentResolver().getType(uri);
        // Blank MIME gives 3, image 1, video 2; any other type leaves type at 0.
        if (InputTextUtils.isBlank(mimeType))
            type = 3;
        else if (mimeType.startsWith("image/"))
            type = 1;
        else if (mimeType.startsWith("video/"))
            type = 2;
    }
}
