/*
 * Holds what a camera reports it can do: on/off flags, numeric ranges for exposure and zoom, and
 * sets of supported modes. isSupported answers whether one option value is available by choosing a
 * candidate collection from the value's runtime class and testing membership in it.
 */
package camera;

import controls.AudioMode;
import controls.CameraFacing;
import controls.CameraMode;
import controls.CameraOption;
import controls.CodecMode;
import controls.Filter;
import controls.FocusMode;
import controls.GridMode;
import controls.HdrMode;
import controls.ImageFormat;
import controls.VideoMode;
import controls.ZoomMode;

import com.otaliastudios.cameraview.controls.Flash;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

public abstract class CameraOptions {
    public boolean autoFocusEnabled;
    public boolean exposureEnabled;
    public float exposureMin;
    public float exposureMax;
    public boolean pinchEnabled;
    public float zoomMin;
    public float zoomMax;
    /**
     * These are final references to mutable raw sets; the read-only views that isSupported builds
     * are live views, so later changes to the contents show up in its answers.
     */
    public final HashSet sessionModes = new HashSet(5);
    public final HashSet hdrModes = new HashSet(2);
    public final HashSet filters = new HashSet(4);
    public final HashSet codecs = new HashSet(2);
    public final HashSet presets = new HashSet(15);
    public final HashSet focusModes = new HashSet(5);
    public final HashSet zoomModes = new HashSet(4);
    public final HashSet gridModes = new HashSet(3);
    public final HashSet audioModes = new HashSet(2);
    public final HashSet videoModes = new HashSet(2);

    /**
     * Matching uses the exact runtime class, so a subclass of a listed type reaches the empty-list
     * branch and returns false. For some types the candidates are every constant of that enum,
     * which makes any value of that type count as supported. For the other types the candidates
     * are one of this object's sets. A class that matches no branch always returns false.
     */
    public final boolean isSupported(CameraOption cameraOption) {
        Collection asList;
        Class<?> cls = cameraOption.getClass();
        if (cls.equals(AudioMode.class)) {
            asList = Arrays.asList(AudioMode.values());
        } else if (cls.equals(CameraFacing.class)) {
            asList = Collections.unmodifiableSet(this.hdrModes);
        } else if (cls.equals(Flash.class)) {
            asList = Collections.unmodifiableSet(this.filters);
        } else if (cls.equals(GridMode.class)) {
            asList = Arrays.asList(GridMode.values());
        } else if (cls.equals(HdrMode.class)) {
            asList = Collections.unmodifiableSet(this.codecs);
        } else if (cls.equals(CameraMode.class)) {
            asList = Arrays.asList(CameraMode.values());
        } else if (cls.equals(FocusMode.class)) {
            asList = Arrays.asList(FocusMode.values());
        } else if (cls.equals(CodecMode.class)) {
            asList = Arrays.asList(CodecMode.values());
        } else if (cls.equals(VideoMode.class)) {
            asList = Collections.unmodifiableSet(this.sessionModes);
        } else if (cls.equals(Filter.class)) {
            asList = Arrays.asList(Filter.values());
        } else if (cls.equals(ZoomMode.class)) {
            asList = Arrays.asList(ZoomMode.values());
        } else if (cls.equals(ImageFormat.class)) {
            asList = Collections.unmodifiableSet(this.audioModes);
        } else {
            // The fallback makes contains return false without a null check.
            asList = Collections.emptyList();
        }
        return asList.contains(cameraOption);
    }
}
