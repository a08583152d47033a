package app.camera.settings;

/**
 * Lists the surface, texture and GL surface preview types as options.
 */
public enum PreviewType implements SettingOption {
  SURFACE,
  TEXTURE,
  GL_SURFACE
}
