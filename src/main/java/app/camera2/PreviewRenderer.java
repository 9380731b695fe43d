/*
 * Works on a CameraPreview's public fields. setupTexture creates the external camera texture,
 * shrinks the picture frame to a crop rectangle and, when the preview asks for it, builds a
 * PictureSnapshot. copyFilter installs a fresh copy of a filter on that texture, so it needs
 * setupTexture to have run first.
 */
package app.camera2;

import android.graphics.Rect;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import androidx.work.r_2;

import filter.BaseFilter;
import filter.Filter;
import texture.CameraTexture;
import camera.PictureOptions;
import overlay.Overlay;
import overlay.PictureSnapshot;
import geometry.Dimensions;
import util.CropHelper;

public final class PreviewRenderer {

    public final CameraPreview preview;

    public PreviewRenderer(CameraPreview cameraPreview) {
        this.preview = cameraPreview;
    }

    /**
     * The texture is built from unit GL_TEXTURE0, target GL_TEXTURE_EXTERNAL_OES and the caller's
     * id i. The frame then becomes the crop size: a crop rectangle with left 0, top 140, right
     * 1080 and bottom 1780 gives a frame of 1080 by 1640.
     */
    public final void setupTexture(int i) {
        CameraPreview cameraPreview = this.preview;
        cameraPreview.getClass();
        Integer valueOf = i;
        r_2 glTexture = new r_2(GLES20.GL_TEXTURE0, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, valueOf);
        cameraPreview.cameraTexture = new CameraTexture(glTexture);
        Rect computeCropRect = CropHelper.computeCropRect(((PictureOptions) cameraPreview.a).frame, cameraPreview.sizeHolder);
        PictureOptions pictureOptions = (PictureOptions) cameraPreview.a;
        int width = computeCropRect.width();
        int height = computeCropRect.height();
        Dimensions dimensions = new Dimensions(width, height);
        // The frame is replaced before the snapshot is built, so PictureSnapshot receives the
        // cropped size, not the original one.
        pictureOptions.frame = dimensions;
        if (cameraPreview.hasSnapshotChild) {
            Object obj = PictureSnapshot.EMPTY;
            Dimensions dimensions2 = ((PictureOptions) cameraPreview.a).frame;
            Overlay overlay = cameraPreview.snapshotView;
            cameraPreview.pictureSnapshot = new PictureSnapshot(overlay, dimensions2);
        }
    }

    /**
     * filter must be a non-null BaseFilter. Only its size is carried into the copy, as a new
     * Dimensions, and no other state of the given filter is copied.
     */
    public final void copyFilter(Filter filter) {
        CameraTexture cameraTexture = this.preview.cameraTexture;
        BaseFilter baseFilter = (BaseFilter) filter;
        baseFilter.getClass();
        BaseFilter baseFilter2;
        try {
            // Reflection needs the runtime class to have an accessible no-argument constructor;
            // both failure kinds are rethrown as RuntimeException with the same message.
            baseFilter2 = (BaseFilter) baseFilter.getClass().newInstance();
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Filters should have a public no-arguments constructor.", e);
        } catch (InstantiationException e2) {
            throw new RuntimeException("Filters should have a public no-arguments constructor.", e2);
        }
        Dimensions dimensions = baseFilter.size;
        if (dimensions != null) {
            Dimensions dimensions2 = dimensions;
            baseFilter2.getClass();
            Dimensions dimensions3 = new Dimensions(dimensions2.width, dimensions2.height);
            baseFilter2.size = dimensions3;
        }
        // Throws NullPointerException if setupTexture has not yet set cameraTexture.
        cameraTexture.filter = baseFilter2;
    }
}
