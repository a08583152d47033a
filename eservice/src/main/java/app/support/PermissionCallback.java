package app.support;

/**
 * Outcome of a permission request, either granted or denied.
 */
public interface PermissionCallback {
    void onGranted();
    void onDenied();
}
