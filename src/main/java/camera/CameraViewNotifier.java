/*
 * Runnable that walks the host's listener list once; the constructor keeps only the callbacks and
 * ignores its other arguments.
 */
package camera;

import android.graphics.PointF;

import com.otaliastudios.cameraview.CameraView;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import scan.ScanCameraListener;
import host.CameraCallbacks;

public final class CameraViewNotifier implements Runnable {
    public final CameraCallbacks view;

    public CameraViewNotifier(CameraCallbacks callbacks, float f, float[] fArr, PointF[] pointFArr) {
        this.view = callbacks;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The cast needs listeners() to return a CopyOnWriteArrayList, or a ClassCastException is
        // thrown; its iterator works on a snapshot, so listeners can change while it runs.
        Iterator it = ((CopyOnWriteArrayList) this.view.listeners()).iterator();
        while (it.hasNext()) {
            ((ScanCameraListener) it.next()).getClass();
        }
    }
}
