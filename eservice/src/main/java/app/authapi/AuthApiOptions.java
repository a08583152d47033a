/*
 * Abstract class implementing d that adds no fields or methods of its own.
 */
package app.authapi;

public abstract class AuthApiOptions implements com.google.android.gms.common.api.d {
}
