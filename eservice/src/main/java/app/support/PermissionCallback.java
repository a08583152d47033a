package app.support;

/**
 * Answer of the photo-source prompt (app.widget.PromptDialog mode 1): onConfirm picks a picture
 * from the gallery, onDeny takes one with the camera.
 */
public interface PermissionCallback {
    void onConfirm();
    void onDeny();
}
