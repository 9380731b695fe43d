/*
 * Mutable holder for a captured picture: its bytes, format, success flag, frame size, location and
 * orientation.
 */
package camera;

import controls.ImageFormat;

import android.location.Location;

import geometry.Dimensions;

public final class PictureOptions {
    public byte[] data;
    public ImageFormat flash;
    public boolean success;
    public Dimensions frame;
    public Location location;
    public int orientation;
}
