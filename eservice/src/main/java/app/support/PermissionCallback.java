package app.support;

/**
 * Answer of the photo-source prompt: pick a picture from the gallery, or take one with the camera.
 */
public interface PermissionCallback {
    void openGallery();
    void openCamera();
}
