/*
 * Stages the amount on the target controller and commits it only when the controller reports that
 * something changed.
 */
package app.camera;

import android.hardware.Camera;

/**
 * Applies an amount to a {@link CameraController}: kind 0 targets a {@link LegacyCameraController},
 * any other kind an {@link AlternateCameraController}.
 */
public final class ParameterTask implements Runnable {

    public final int kind;
    public final CameraController target;
    public final float amount;

    public ParameterTask(CameraController target, float amount, int designator) {
        this.kind = designator;
        this.target = target;
        this.amount = amount;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The cast relies on the kind matching the target's class; a mismatch throws
                // ClassCastException.
                LegacyCameraController legacyController = (LegacyCameraController) this.target;
                Camera.Parameters parameters = legacyController.camera.getParameters();
                // setParameters is skipped when applyAmount returns false, so an unchanged amount
                // causes no camera write.
                if (legacyController.applyAmount(parameters, amount)) {
                    legacyController.camera.setParameters(parameters);
                    return;
                }
                return;
            default:
                AlternateCameraController alternateController = (AlternateCameraController) this.target;
                // This path edits the controller's pendingSettings in place and then commits them,
                // instead of fetching fresh parameters from a camera.
                if (alternateController.applyAmountTo(alternateController.pendingSettings, amount)) {
                    alternateController.commitPendingSettings();
                }
        }
    }
}
