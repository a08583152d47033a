/*
 * Holds one API reply: the request source, the status code and error text read from the reply, the
 * full JSON body, and caller values carried over from ApiResponseBuilder. Its status checks
 * compare statusCode against fixed strings.
 */
package app.data;

import org.json.JSONObject;

public final class ApiResponse2 {


    public String source = null;

    public String statusCode = null;

    public String errorMessage = null;

    public JSONObject body = null;

    public boolean showProgress = false;

    public Object extra = null;

    public String errorTitle = null;

    public final String getSource() {
        return source;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }

    public final String getErrorTitle() {
        return errorTitle;
    }

    public final JSONObject getBody() {
        return body;
    }

    /**
     * Set statusCode before calling any of these checks, because each one calls a method on it.
     * This check and isForbidden ignore case, while isSuccess and isPending need an exact match.
     */
    public final boolean isSpecialStatus() {
        return statusCode.compareToIgnoreCase("8999") == 0;
    }

    public final boolean isSuccess() {
        return statusCode.compareTo("0000") == 0;
    }

    public final boolean isPending() {
        return statusCode.compareTo("0001") == 0;
    }

    public final boolean isForbidden() {
        return statusCode.compareToIgnoreCase("403") == 0;
    }
    @Override
    public final String toString() {
        // A missing source or error field prints as null, and a null body prints as nothing after
        // the RespBody label.
        StringBuilder builder = (new StringBuilder()).append(this.source).append(", StatusCode = ").append(this.statusCode).append(", ErrMsg = ").append(this.errorMessage).append(", ErrTitle = ").append(this.errorTitle).append(", RespBody =  ");
        JSONObject body = this.body;
        return builder.append(body == null ? "" : body.toString()).toString();
    }
}
