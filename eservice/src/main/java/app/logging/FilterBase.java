/*
 * Holds public layout values and sets of allowed setting values, and decides whether one camera
 * setting option is allowed. isValidValue picks a collection by the option's runtime class. Some
 * setting kinds accept any of their enum constants; others accept only members of one instance
 * set, so that set must be non-null before an option of that kind is checked. The check only reads
 * the sets, through unmodifiable views.
 */
package app.logging;

import app.camera.settings.AudioCodec;
import app.camera.settings.CameraApi;
import app.camera.settings.CameraFacing;
import app.camera.settings.CaptureMode;
import app.camera.settings.FlashMode;
import app.camera.settings.GridOverlay;
import app.camera.settings.ImageFormat;
import app.camera.settings.PreviewType;
import app.camera.settings.SettingOption;
import app.camera.settings.StereoMode;
import app.camera.settings.ToggleState;
import app.camera.settings.VideoCodec;
import app.camera.settings.WhiteBalance;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public abstract class FilterBase {
    public boolean enabled,visible;
    public float offsetX,offsetY,scaleX,scaleY;
    public HashSet categories;
    public HashSet sizes;
    public HashSet states;
    public HashSet options;
    public HashSet levels;
    public HashSet modes;
    public HashSet kinds;
    public HashSet groups;
    public HashSet flags;
    public HashSet tags;
    public final boolean isValidValue(SettingOption value)
    {
        // Classes are compared exactly, so a subclass of a listed type matches no branch, and a
        // null value throws here.
        Class clazz = value.getClass();
        // A class matched by no branch keeps this empty list, so the result is false.
        Collection entries = Collections.emptyList();
        // ImageFormat is checked against sizes, CameraFacing against states, ToggleState against
        // options, WhiteBalance against categories and FlashMode against flags. Each other listed
        // kind accepts all of its constants.
        if (clazz.equals(PreviewType.class))
            entries = Arrays.asList(PreviewType.values());
        else if (clazz.equals(ImageFormat.class))
            entries = Collections.unmodifiableSet(this.sizes);
        else if (clazz.equals(CameraFacing.class))
            entries = Collections.unmodifiableSet(this.states);
        else if (clazz.equals(CameraApi.class))
            entries = Arrays.asList(CameraApi.values());
        else if (clazz.equals(ToggleState.class))
            entries = Collections.unmodifiableSet(this.options);
        else if (clazz.equals(AudioCodec.class))
            entries = Arrays.asList(AudioCodec.values());
        else if (clazz.equals(VideoCodec.class))
            entries = Arrays.asList(VideoCodec.values());
        else if (clazz.equals(CaptureMode.class))
            entries = Arrays.asList(CaptureMode.values());
        else if (clazz.equals(WhiteBalance.class))
            entries = Collections.unmodifiableSet(this.categories);
        else if (clazz.equals(GridOverlay.class))
            entries = Arrays.asList(GridOverlay.values());
        else if (clazz.equals(StereoMode.class))
            entries = Arrays.asList(StereoMode.values());
        else if (clazz.equals(FlashMode.class))
            entries = Collections.unmodifiableSet(this.flags);
        return  entries.contains(value);
    }
}
