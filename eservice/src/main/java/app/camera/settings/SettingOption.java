package app.camera.settings;

/**
 * Marker for the camera setting enums (one option of a setting).
 */
public interface SettingOption {
}
