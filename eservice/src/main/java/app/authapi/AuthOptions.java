/*
 * Immutable options value holding an enabled flag and a client id, both copied from an
 * AgreementCallback's value and extra fields at construction. DEFAULT comes from a callback built
 * with 12 whose value is set to false. equals and hashCode use the same flag and client id, so
 * equal instances hash alike.
 */
package app.authapi;

import callbacks.AgreementCallback;

import com.google.android.gms.common.internal.C_2;

import java.util.Arrays;

public final class AuthOptions implements com.google.android.gms.common.api.d {
    public static final AuthOptions DEFAULT;
    public final String clientId;
    public final boolean enabled;

    static {
        AgreementCallback agreementCallback = new AgreementCallback(12);
        agreementCallback.value = Boolean.FALSE;
        DEFAULT = new AuthOptions(agreementCallback);
    }

    /**
     * value must hold a Boolean and extra a String or null; otherwise the casts or the unboxing
     * throw.
     */
    public AuthOptions(AgreementCallback agreementCallback) {
        this.enabled = ((Boolean) agreementCallback.value).booleanValue();
        this.clientId = (String) agreementCallback.extra;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthOptions)) {
            return false;
        }
        AuthOptions authOptions = (AuthOptions) obj;
        authOptions.getClass();
        return C_2.l(null, null) && this.enabled == authOptions.enabled && C_2.l(this.clientId, authOptions.clientId);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, Boolean.valueOf(this.enabled), this.clientId});
    }
}
