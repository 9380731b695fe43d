/*
 * Applies a metering value to the owning controller's camera and writes the parameters back only
 * when applyMeteringValue reports a change. When notify is set, listeners receive the controller's
 * meteringValue plus the values and points.
 */
package app.camera;

import android.graphics.PointF;
import android.hardware.Camera;
import dispatch.CameraEventDispatcher;

public final class MeteringValuesTask implements Runnable {
    public final float value;
    public final boolean notify;
    public final float[] values;
    public final PointF[] points;
    public final LegacyCameraController owner;

    public MeteringValuesTask(LegacyCameraController instance, float f, boolean z, float[] fArr, PointF[] pointFArr) {
        this.owner = instance;
        this.value = f;
        this.notify = z;
        this.values = fArr;
        this.points = pointFArr;
    }

    @Override
    public final void run() {
        LegacyCameraController owner = this.owner;
        // Nothing here catches exceptions, so a failure in getParameters or setParameters
        // propagates out of run.
        Camera.Parameters p = owner.camera.getParameters();
        if (owner.applyMeteringValue(p, this.value)) {
            owner.camera.setParameters(p);
            if (this.notify) {
                ((CameraEventDispatcher) owner.callback).dispatchMeteringChanged(owner.meteringValue, this.values, this.points);
            }
        }
    }
}
