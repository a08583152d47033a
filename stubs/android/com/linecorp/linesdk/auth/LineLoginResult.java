package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;

import java.io.Serializable;

/**
 * Stand-in for the LINE SDK (not served by the registry): the outcome of a login, handed back
 * in the result intent.
 */
public final class LineLoginResult implements Serializable {
    /**
     * Holds only a response code, a profile and an error message, whereas the LINE SDK's login
     * result also carries the access credential.
     */
    private final LineApiResponseCode responseCode;
    private final LineProfile lineProfile;
    private final String errorMessage;

    private LineLoginResult(LineApiResponseCode responseCode, LineProfile lineProfile, String errorMessage) {
        this.responseCode = responseCode;
        this.lineProfile = lineProfile;
        this.errorMessage = errorMessage;
    }

    public static LineLoginResult success(LineProfile profile) {
        return new LineLoginResult(LineApiResponseCode.SUCCESS, profile, null);
    }

    public static LineLoginResult internalError(String message) {
        return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, message);
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineProfile getLineProfile() {
        return lineProfile;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
