/*
 * Camera preview that, when built, records whether any overlay child is flagged for picture
 * snapshots, and on w() queues a PreviewRenderer onto the GL surface view's event queue. The two
 * classes share state through this object's public fields: PreviewRenderer writes cameraTexture
 * and pictureSnapshot, reads sizeHolder and hasSnapshotChild, and replaces the frame in the
 * PictureOptions held by the superclass.
 */
package app.camera2;

import app.camera.CameraController;
import app.camera.RenderTask;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import texture.CameraTexture;
import camera.PictureOptions;
import overlay.Overlay;
import overlay.OverlayView;
import overlay.PictureSnapshot;
import overlay.SnapshotLayoutParams;
import overlay.ViewFlag;
import surface.GlSurfaceBase;
import surface.GlSurfaceHost;
import surface.GlSurfaceImpl;
import com.otaliastudios.cameraview.size.AspectRatio;

public class CameraPreview extends CameraViewBase {

    public final GlSurfaceHost renderer;
    public AspectRatio sizeHolder;
    public final Overlay snapshotView;
    /**
     * True only when snapshotView is non-null and at least one child's layout params carry
     * PICTURE_SNAPSHOT; setupTexture creates pictureSnapshot only in that case.
     */
    public final boolean hasSnapshotChild;
    public CameraTexture cameraTexture;
    public PictureSnapshot pictureSnapshot;


    public CameraPreview(
            PictureOptions pictureOptions,
            CameraController cameraController,
            GlSurfaceHost renderer,
            AspectRatio sizeProvider,
            Overlay snapshotView
    ) {
        super(pictureOptions, cameraController);
        this.renderer = renderer;
        this.sizeHolder = sizeProvider;
        this.snapshotView = snapshotView;
        boolean found = false;
        if (snapshotView != null) {
            // Check whether any overlay child is drawn into picture snapshots
            ViewFlag target = ViewFlag.PICTURE_SNAPSHOT;
            // These casts throw ClassCastException unless snapshotView is an OverlayView and each
            // child scanned has SnapshotLayoutParams; the scan stops at the first flagged child.
            ViewGroup group = (OverlayView) snapshotView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                SnapshotLayoutParams params = (SnapshotLayoutParams) child.getLayoutParams();
                if (params.hasFlag(target)) {
                    found = true;
                    break;
                }
            }
        }
        this.hasSnapshotChild = found;
    }

    /**
     * Clears sizeHolder before the superclass step, so a setupTexture that runs afterwards passes
     * null to CropHelper.computeCropRect.
     */
    @Override
    public void p() {
        this.sizeHolder = null;
        super.p();
    }

    @Override
    public void w() {
        PreviewRenderer previewRenderer = new PreviewRenderer(this);
        // renderer must be a GlSurfaceImpl whose view is a GLSurfaceView, or these casts throw.
        GlSurfaceBase glSurface = (GlSurfaceImpl) renderer;
        GLSurfaceView view = (GLSurfaceView) glSurface.view;
        // Runs the renderer setup on the GL thread
        RenderTask previewRenderer2 = new RenderTask(12, glSurface, previewRenderer);
        view.queueEvent(previewRenderer2);
    }
}
