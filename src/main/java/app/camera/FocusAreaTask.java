/*
 * Applies a focus value to the owning controller's camera: it reads the current Camera.Parameters,
 * lets the controller fold the value in, and writes them back only when the controller reports a
 * change. When notify is set, listeners receive the controller's stored focusValue rather than
 * this task's raw value, together with the points.
 */
package app.camera;

import android.graphics.PointF;
import android.hardware.Camera;
import dispatch.CameraEventDispatcher;
import logging.AppLogger;
import logging.ErrorReporter;

public final class FocusAreaTask implements Runnable {
    public final float value;
    public final boolean notify;
    public final PointF[] points;
    public final LegacyCameraController owner;

    public FocusAreaTask(LegacyCameraController instance, float f, boolean z, PointF[] pointFArr) {
        this.owner = instance;
        this.value = f;
        this.notify = z;
        this.points = pointFArr;
    }

    @Override
    public final void run() {
        LegacyCameraController owner = this.owner;
        try {
            Camera.Parameters p = owner.camera.getParameters();
            if (owner.applyFocusValue(p, this.value)) {
                owner.camera.setParameters(p);
                if (this.notify) {
                    ((CameraEventDispatcher) owner.callback).dispatchFocusChanged(owner.focusValue, this.points);
                }
            }
        } catch (Exception exception) {
            AppLogger.instance.getClass();
            // Any exception from the camera calls is caught here and reported, so run never
            // throws.
            ErrorReporter.reportError();
        }
    }
}
