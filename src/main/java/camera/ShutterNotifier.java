/*
 * Runnable that ends an autofocus cycle on the host. It may play a sound, then tells the autofocus
 * marker, then walks the listener list.
 */
package camera;

import android.graphics.PointF;
import android.media.MediaActionSound;

import com.otaliastudios.cameraview.gesture.Gesture;

import com.otaliastudios.cameraview.markers.AutoFocusMarker;
import com.otaliastudios.cameraview.markers.AutoFocusTrigger;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import scan.ScanCameraListener;
import host.CameraCallbacks;

public final class ShutterNotifier implements Runnable {
    public final CameraCallbacks host;
    /**
     * One flag drives both the sound and the success argument given to the marker.
     */
    public final boolean playSound;
    public final Gesture mMarker;
    public final PointF point;

    public ShutterNotifier(CameraCallbacks callbacks, boolean z, Gesture gestureMarker, PointF pointF) {
        this.host = callbacks;
        this.playSound = z;
        this.mMarker = gestureMarker;
        this.point = pointF;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The sound plays only when this flag and the host's playSounds() are both true. The
        // MediaActionSound is created the first time it is needed and stored on the host for
        // reuse.
        if (this.playSound) {
            if (this.host.playSounds() && this.host.playSounds()) {
                if (this.host.sound() == null) {
                    this.host.setSound(new MediaActionSound());
                }
                this.host.sound().play(MediaActionSound.FOCUS_COMPLETE);
            }
        }
        AutoFocusMarker autoFocusMarker = this.host.autoFocusMarker();
        if (autoFocusMarker != null) {
            // A non-null gesture marks the trigger as GESTURE and a null one as METHOD; with no
            // marker installed, this step is skipped.
            autoFocusMarker.onAutoFocusEnd(this.mMarker != null ? AutoFocusTrigger.GESTURE : AutoFocusTrigger.METHOD, this.playSound, this.point);
        }
        Iterator it = ((CopyOnWriteArrayList) this.host.listeners()).iterator();
        while (it.hasNext()) {
            ((ScanCameraListener) it.next()).getClass();
        }
    }
}
