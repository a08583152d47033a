package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the LINE SDK (not served by the registry). The login intent names the LINE
 * login action with the channel id and parameters as extras (no LINE app answers it here); the
 * result intent carries a {@link LineLoginResult} under "authentication_result".
 */
public final class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(context.getPackageName());
        intent.putExtra("channel_id", channelId);
        intent.putExtra("authentication_params", params);
        return intent;
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return LineLoginResult.internalError("Callback intent is null");
        }
        LineLoginResult result = (LineLoginResult) intent.getSerializableExtra("authentication_result");
        return result != null ? result : LineLoginResult.internalError("Authentication result is not found.");
    }
}
