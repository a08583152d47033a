/*
 * Runs config requests only once an access token is available. Each public entry point wraps its
 * work in a callback and hands it to runWithToken, which fetches a token from the token manager
 * and passes it to the callback. If fetching throws or returns null, the callback never runs; the
 * caller gets a failed ApiResult with INTERNAL_ERROR instead.
 */
package line.auth;

import app.config.line.EnvConfigProvider;
import app.dispatch.SwitchingCallback;
import app.healthsync.ActionRunner;
import app.ui.faq.ConfigRequest;

import token.MarkerIconGenerator;

import client.HttpClientConfig;
import client.TokenStorage;

import auth.model.AccessToken2;

import com.linecorp.linesdk.LineApiError;

import result.ApiResult;
import result.ResultCode;

public final class AccessTokenGate implements EnvConfigProvider {

    public final String channelId;
    public final TokenStorage tokenStore;
    public final HttpClientConfig apiClient;
    public final MarkerIconGenerator tokenManager;

    /**
     * One shared instance serves every null-token case, so that failure always carries the same
     * message.
     */
    public static final ApiResult NO_TOKEN_RESULT =
            ApiResult.failure(ResultCode.INTERNAL_ERROR, new LineApiError("access token is null"));

    public AccessTokenGate(String channelId, TokenStorage tokenStore, HttpClientConfig apiClient, MarkerIconGenerator tokenManager) {
        this.channelId = channelId;
        this.tokenStore = tokenStore;
        this.apiClient = apiClient;
        this.tokenManager = tokenManager;
    }

    @Override
    public ApiResult configFor(ConfigRequest request) {
        return runWithToken(new ActionRunner(10, this, request));
    }

    @Override
    public ApiResult defaultConfig() {
        return runWithToken(new SwitchingCallback(this, 23));
    }

    /**
     * An exception from getToken becomes a failure whose message carries the exception's text.
     */
    public ApiResult runWithToken(NetworkInterceptor interceptor) {
        AccessToken2 token;
        try {
            token = tokenManager.getToken();
        } catch (Exception e) {
            return ApiResult.failure(
                    ResultCode.INTERNAL_ERROR,
                    new LineApiError("get access token fail:" + e.getMessage()));
        }
        // A null token is kept apart from a thrown exception, so the two cases return different
        // error messages.
        if (token == null) return NO_TOKEN_RESULT;
        return interceptor.execute(token);
    }

}
