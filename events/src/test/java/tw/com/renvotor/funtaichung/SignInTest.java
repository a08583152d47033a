/*
 * Signs in from the login screen through the e-service, Google and Facebook buttons under
 * Robolectric, supplying each provider's answer where the app reads it. The e-service dialogs are
 * found by fragment tag, filled and confirmed. The Google and Facebook results are delivered with
 * receiveResult to the intent the screen started. The Graph "me" request is answered by the
 * GraphServer shadow. Success means reaching RecentEventActivity with the expected member saved,
 * and the refusal test checks that nothing is saved or started.
 */
package tw.com.renvotor.funtaichung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.renvotor.funtaichung.EventsTestSupport.click;
import static tw.com.renvotor.funtaichung.EventsTestSupport.follow;
import static tw.com.renvotor.funtaichung.EventsTestSupport.type;
import static tw.com.renvotor.funtaichung.EventsTestSupport.waitUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import tw.com.renvotor.funtaichung.activity.member.LoginActivity2;
import tw.com.renvotor.funtaichung.activity.other.RecentEventActivity;
import tw.com.renvotor.funtaichung.data.bean.UserInfo;
import tw.com.renvotor.funtaichung.utils.SharedPreferencesUtils;

/**
 * Sign-in with another account from the login screen (ThirdLogin) against the stand-in server:
 * the e-service account (login host, consent, profile; first time a new member named and
 * described as the account), Google (the member linked to the Google id) and Facebook (an id no
 * member is linked to: a new member).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignInTest.GraphServer.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        // Called only for its effect before each test; results are read from saved preferences,
        // not from the returned server.
        EventsTestSupport.server();
    }

    /**
     * Waits for the fragment with the tag to be attached, then returns its root view; requireView
     * throws if the fragment has no view.
     */
    private static View dialog(LoginActivity2 login, String tag) {
        waitUntil(() -> login.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    /**
     * Returns right after confirming, without waiting for the answer; callers wait on the next
     * dialog or activity.
     */
    private static LoginActivity2 eServiceSignIn(String account, String password) {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.btnELogin);
        View form = dialog(login, "TcpassLogin");
        type(form, R.id.edtAccount, account);
        type(form, R.id.edtPassword, password);
        click(form, R.id.btnConfirm);
        return login;
    }

    @Test
    public void eServiceAccountSignsInAfterConsent() {
        LoginActivity2 login = eServiceSignIn("0922000333", "Tc12345");
        // the account has not consented yet: the consent dialog asks first
        click(dialog(login, "TcpassConsented"), R.id.btnConfirm);

        follow(login, RecentEventActivity.class);
        UserInfo member = SharedPreferencesUtils.getInstance().getUserInfoData();
        assertEquals("林美惠", member.getUserName());
        assertEquals("tcpass", member.getLoginType());
        // a first sign-in copies the account's profile to the new member
        assertEquals("F", member.getSex());
        assertEquals("0922000333", member.getCellPhone());
    }

    @Test
    public void eServiceAccountWithAWrongPasswordIsRefused() {
        LoginActivity2 login = eServiceSignIn("0922000333", "not-the-password");
        // dialogMessage waits for the dialog, so the checks after it run once the server has
        // answered.
        assertEquals("帳號或密碼錯誤", EventsTestSupport.dialogMessage());
        assertNull(SharedPreferencesUtils.getInstance().getUserInfoData());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void googleAccountLinkedToAMemberSignsIn() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.btnGoogleLogin);
        // The result-request record keeps the intent that receiveResult needs to route the answer
        // back to the login screen.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertNotNull("the Google account chooser opens", asked);
        // Google's sign-in screen answers with the account picked (seed member U0002 links g-2002)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-2002", null, "mei@example.com", "張美玲",
                "美玲", "張", null, Long.MAX_VALUE / 1000, "g-2002", new HashSet<>());
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));

        follow(login, RecentEventActivity.class);
        // The Google id picks the existing member U0002 rather than creating a new one.
        assertEquals("U0002", SharedPreferencesUtils.getInstance().getUserInfoData().getUserID());
    }

    @Test
    public void facebookAccountNoMemberLinksBecomesANewMember() {
        LoginActivity2 login = Robolectric.buildActivity(LoginActivity2.class).setup().get();
        click(login, R.id.btnFbLogin);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        // The screen must start the SDK's FacebookActivity; its request is read back so the token
        // can carry the same application id.
        assertEquals(FacebookActivity.class.getName(), asked.intent.getComponent().getClassName());
        // the SDK's login activity answers with the token of the person who signed in
        LoginClient.Request request = asked.intent.getBundleExtra(LoginFragment.REQUEST_KEY)
                .getParcelable(LoginFragment.EXTRA_REQUEST);
        // Expires 3600_000 ms, one hour, from now. The user id given here is what GraphServer
        // sends back as the person's id.
        AccessToken token = new AccessToken("fb-token-1", request.getApplicationId(), "10230000009",
                Arrays.asList("public_profile", "email"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
        shadowOf(login).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));

        follow(login, RecentEventActivity.class);
        UserInfo member = SharedPreferencesUtils.getInstance().getUserInfoData();
        // The name can only have come from GraphServer's "me" answer, since the token carries
        // none.
        assertEquals("陳志明", member.getUserName());
        assertEquals("facebook", member.getLoginType());
        // The ThirdLoginFirst flag is expected to be set for a member created by this sign-in.
        assertTrue(SharedPreferencesUtils.getInstance().getBoolean("ThirdLoginFirst"));
    }

    /**
     * Facebook's Graph server, which cannot be reached here: answers the "me" request with the
     * person who signed in.
     */
    @Implements(value = GraphRequest.class, isInAndroidSdk = false)
    public static class GraphServer {

        /**
         * Robolectric injects the GraphRequest instance being shadowed, so its path, token and
         * callback can be read.
         */
        @RealObject
        private GraphRequest request;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() throws JSONException {
            // Only a "me" request that carries a token is answered, and the callback runs at once
            // on the caller's thread; any other request gets no callback.
            if ("me".equals(request.getGraphPath()) && request.getAccessToken() != null) {
                JSONObject me = new JSONObject().put("id", request.getAccessToken().getUserId())
                        .put("name", "陳志明").put("email", "chen@example.com");
                request.getCallback().onCompleted(new GraphResponse(request, null, me.toString(), me));
            }
            // No task is returned, because the callback has already run.
            return null;
        }
    }
}
