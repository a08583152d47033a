/*
 * Collects a request's source, payload and caller extras. toResponse turns a reply into an
 * ApiResponse2, and toSpecialResponse builds a status-8999 response without any reply. Equality
 * and hashing both work on the toString text with case ignored, so two builders with the same
 * label, source, payload and extra match.
 */
package app.data;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

public final class ApiResponseBuilder {
    public String source;
    public String label;
    public JSONObject payload;
    public boolean showProgress;
    public long timestamp;
    public Object extra;
    public Hashtable headers;
    /** Address the request is posted to: ApiClient's base URL followed by source. */
    public String url;

    public final ApiResponse2 toSpecialResponse() {
        ApiResponse2 resp = new ApiResponse2();
        // This value makes isSpecialStatus true on the result, while the body and error fields
        // stay null.
        resp.statusCode = "8999";
        resp.source = this.source;
        resp.showProgress = this.showProgress;
        resp.extra = this.extra;
        return resp;
    }

    public final ApiResponse2 toResponse(JSONObject responseBody) {
        ApiResponse2 resp = new ApiResponse2();
        // optString yields an empty string for a missing key, so statusCode from this path is
        // never null.
        resp.statusCode = responseBody.optString("statusCode");
        resp.errorMessage = responseBody.optString("errorMessage");
        resp.errorTitle = responseBody.optString("errorTitle");
        resp.body = responseBody;
        resp.source = this.source;
        resp.showProgress = this.showProgress;
        resp.extra = this.extra;
        return resp;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (obj != null && obj instanceof ApiResponseBuilder) {
            result = this.toString().compareToIgnoreCase(((ApiResponseBuilder) obj).toString()) == 0;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        String text = this.toString();
        StringBuilder folded = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            // Each code point is folded up and then down, the same way compareToIgnoreCase
            // compares, so builders that are equal under equals get the same hash; "AbC" and "aBc"
            // both fold to "abc".
            folded.appendCodePoint(Character.toLowerCase(Character.toUpperCase(cp)));
            i += Character.charCount(cp);
        }
        return Objects.hash(new Object[]{folded.toString()});
    }

    @Override
    public final String toString() {
        Locale locale = Locale.getDefault();
        // payload must be set, because its toString is called directly; a null label, source or
        // extra prints as null.
        Object[] args = new Object[]{this.label, this.source, this.payload.toString(), this.extra};
        return String.format(locale, "%s%s%s%s", args);
    }
}
