package com.dorbeza.tcpassapp.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorbeza.tcpassapp.tw.ui.base.LoadActivity;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Date;

import app.data.JsonWrapper;
import app.login.LoginFragment;
import app.session.SessionManager2;
import app.support.SocialBindFragment;
import app.util2.DialogUtil;
import com.dorbeza.tcpassapp.tw.ui.base.EServiceActivity;
import stub.eservice.AccountDesk;

/**
 * Facebook sign-in from the login screen with the Facebook SDK: the SDK opens its login
 * activity, which answers with the signed-in person's token; the program signs in the member
 * linked to that Facebook id on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest extends EServiceTestBase {

    /**
     * Android creates the manifest's providers when the process starts (the SDK initialises
     * itself in its provider); Robolectric creates them only when asked.
     */
    @Before
    public void createSdkProvider() {
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.dorbeza.tcpassapp.tw.FacebookInitProvider");
    }

    /**
     * The login screen dismisses every dialog in the app's list: one an earlier test's late answer
     * left there belongs to a home that is gone, and its dismiss runs that home's code.
     */
    @Before
    public void forgetOldDialogs() {
        DialogUtil.openDialogs.clear();
    }

    @Test
    public void facebookSignInOpensTheLinkedMember() throws Exception {
        LoadActivity activity = start().get();
        answerPermission(activity);
        runUntil(() -> activity.navigator.top() instanceof LoginFragment);
        LoginFragment login = (LoginFragment) activity.navigator.top();
        tap(login.requireView().findViewById(R.id.facebookLoginLayout));
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the Facebook login opens", asked);
        assertEquals(FacebookActivity.class.getName(), asked.intent.getComponent().getClassName());
        // the login activity answers as the SDK's FacebookActivity does: the request it was
        // given and the token of the person who signed in (seed member m-0002 links this id)
        LoginClient.Request request = asked.intent.getBundleExtra(com.facebook.login.LoginFragment.REQUEST_KEY)
                .getParcelable(com.facebook.login.LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token-1", request.getApplicationId(), "10229384756",
                Collections.singletonList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
        Intent answer = new Intent().putExtra(com.facebook.login.LoginFragment.RESULT_KEY,
                LoginClient.Result.createTokenResult(request, token));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        runUntil(() -> SessionManager2.isLoggedIn());
        assertEquals("m-0002", ((JsonWrapper) SessionManager2.getInstance().userInfo).getString("sub"));
    }

    /** Answers the SDK's login activity the activity started with this person's token. */
    private static void answerFacebook(Activity activity, String userId) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("the Facebook login opens", asked);
        assertEquals(FacebookActivity.class.getName(), asked.intent.getComponent().getClassName());
        LoginClient.Request request = asked.intent.getBundleExtra(com.facebook.login.LoginFragment.REQUEST_KEY)
                .getParcelable(com.facebook.login.LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken("fb-token-1", request.getApplicationId(), userId,
                Collections.singletonList("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
        Intent answer = new Intent().putExtra(com.facebook.login.LoginFragment.RESULT_KEY,
                LoginClient.Result.createTokenResult(request, token));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void memberBindsAndUnbindsFacebook() throws Exception {
        EServiceActivity home = openHome();
        // the drawer's personal-settings item opens the page by class name
        home.pushFragmentByName(SocialBindFragment.class.getName());
        runUntil(() -> home.navigator.top() instanceof SocialBindFragment
                && ((SocialBindFragment) home.navigator.top()).memberInfo != null);
        SocialBindFragment page = (SocialBindFragment) home.navigator.top();
        assertTrue(!page.memberInfo.getBoolean("facebookStatus"));
        tap(page.requireView().findViewById(R.id.facebookLayout));
        answerFacebook(home, "10230000001");
        runUntil(() -> page.memberInfo.getBoolean("facebookStatus"));
        assertEquals("10230000001", page.memberInfo.getString("facebookID"));
        assertEquals("10230000001", AccountDesk.of(server).member("0912345678").getAsJsonObject("communities").get("facebook").getAsString());
        // tapping the bound row unbinds it
        tap(page.requireView().findViewById(R.id.facebookLayout));
        runUntil(() -> !page.memberInfo.getBoolean("facebookStatus"));
        assertTrue(AccountDesk.of(server).member("0912345678").getAsJsonObject("communities").get("facebook") == null);
    }
}
