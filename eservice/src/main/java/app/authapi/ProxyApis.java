/*
 * Creates the Auth.PROXY_API descriptor once at class load from a builder made with 3 and a new
 * key; AuthApis reads it to trigger this setup.
 */
package app.authapi;

import authclient.ClientBuilder;

import com.google.android.gms.common.api.g_2;
import com.google.android.gms.common.api.h_2;
import com.google.android.gms.internal.auth.zzar;

public abstract class ProxyApis {
    public static final h_2 proxyApi;

    static {
        g_2 proxyKey = new g_2();
        ClientBuilder proxyBuilder = new ClientBuilder(3);
        proxyApi = new h_2("Auth.PROXY_API", proxyBuilder, proxyKey);
        new zzar();
    }
}
