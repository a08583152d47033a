/*
 * Creates the credentials and sign-in API descriptors once when the class loads. Each pairs a
 * ClientBuilder with its own new key under a fixed name, and each is kept in a static final shared
 * by all callers.
 */
package app.authapi;

import authclient.ClientBuilder;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.internal.auth_api.zbl;

public abstract class AuthApis {
    public static final h_2 credentialsApi;
    public static final h_2 signInApi;

    static {
        g_2 credentialsKey = new g_2();
        g_2 signInKey = new g_2();
        // The builders here get 1 and 2 and ProxyApis uses 3, so no two descriptors share a
        // builder argument.
        ClientBuilder credentialsBuilder = new ClientBuilder(1);
        ClientBuilder signInBuilder = new ClientBuilder(2);
        // read only so that ProxyApis is initialized first
        h_2 proxyApi = ProxyApis.proxyApi;
        credentialsApi = new h_2("Auth.CREDENTIALS_API", credentialsBuilder, credentialsKey);
        signInApi = new h_2("Auth.GOOGLE_SIGN_IN_API", signInBuilder, signInKey);
        new zbl();
    }
}
