/*
 * Registers one callback on the shared LoginManager through a CallbackManager owned by this
 * object, so login results reach that callback through this class's onActivityResult. A successful
 * login is followed by an asynchronous Graph request. The listener field is read when that answer
 * arrives, not when login starts, so a listener set after signIn still hears the result.
 */
package tw.com.renvotor.funtaichung.utils.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Facebook 登入
 * Facebook sign-in for the login screen: signIn asks for the profile and e-mail, the screen hands
 * its onActivityResult here, and the listener hears the account read from the Graph "me" call, or
 * a failure when no e-mail comes with it.
 */
public final class FacebookLogin {

    private final Activity activity;
    private final CallbackManager callbackManager = CallbackManager.Factory.create();
    private FacebookSignListener listener;

    public FacebookLogin(Activity activity) {
        this.activity = activity;
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // The access token from the finished login authorizes a Graph "me" request, whose
                // callback runs later, after onSuccess has returned.
                GraphRequest request = GraphRequest.newMeRequest(result.getAccessToken(), (object, response) -> {
                    if (listener == null) {
                        return;
                    }
                    // object is null when the Graph call failed, and optString gives an empty
                    // string for a missing field. Both cases, including an answer without an
                    // email, end in facebookSignInFail.
                    String email = object == null ? null : object.optString("email");
                    if (TextUtils.isEmpty(email)) {
                        listener.facebookSignInFail();
                    } else {
                        listener.facebookSignInSuccess(new Account(email, object.optString("id"), object.optString("name")));
                    }
                });
                Bundle parameters = new Bundle();
                // Only these fields are asked for, and Account is built from exactly these three.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            // A cancelled login tells the listener nothing.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                if (listener != null) {
                    listener.facebookSignInFail();
                }
            }
        });
    }

    public void setFacebookSignListener(FacebookSignListener listener) {
        this.listener = listener;
    }

    public void signIn() {
        // Asks for the public_profile and email read permissions; the outcome comes back through
        // onActivityResult.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public interface FacebookSignListener {

        void facebookSignInSuccess(Account account);

        void facebookSignInFail();

        void facebookSignOutSuccess();

        void facebookSignOutFail();
    }

    /**
     * The Facebook account the app signs in with.
     */
    public static class Account {

        private final String email;
        private final String id;
        private final String name;

        /**
         * Package-private, so accounts are made only inside this package, here from the Graph
         * answer.
         */
        Account(String email, String id, String name) {
            this.email = email;
            this.id = id;
            this.name = name;
        }

        public String getEmail() {
            return email;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
