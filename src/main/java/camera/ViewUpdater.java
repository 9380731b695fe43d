/*
 * Runnable that does one host update chosen by an integer action code. Code 2 resets each
 * listener's scan screen, code 3 asks the camera view to lay out again, and every other code only
 * walks the listener list. The listener list must be a CopyOnWriteArrayList, and iteration works
 * on a snapshot of it.
 */
package camera;

import app.ui.binding.ScanBinding;

import android.widget.TextView;

import arr.scanner.qrcodereader.R;
import arr.scanner.qrcodereader.ui.scan.ScanFragment;

import app.intent.ViewUtils;

import com.google.android.material.slider.Slider;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Flash;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import logging.AppLogger;
import scan.ScanCameraListener;
import logging.ErrorReporter;
import host.CameraCallbacks;

public final class ViewUpdater implements Runnable {
    public final int action;
    public final CameraCallbacks host;

    public ViewUpdater(CameraCallbacks callbacks, int i) {
        this.action = i;
        this.host = callbacks;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.action;
        switch (i) {
            case 0:
                Iterator it = ((CopyOnWriteArrayList) this.host.listeners()).iterator();
                while (it.hasNext()) {
                    ((ScanCameraListener) it.next()).getClass();
                }
                return;
            case 1:
                Iterator it2 = ((CopyOnWriteArrayList) this.host.listeners()).iterator();
                while (it2.hasNext()) {
                    ((ScanCameraListener) it2.next()).getClass();
                }
                return;
            // For each listener, this logs an empty entry, switches the camera flash off, shows
            // the flash-off icon, and sets zoom back to 0 in both the fragment field and the
            // slider.
            case 2:
                Iterator it3 = ((CopyOnWriteArrayList) this.host.listeners()).iterator();
                while (it3.hasNext()) {
                    ScanCameraListener cameraListener = (ScanCameraListener) it3.next();
                    cameraListener.getClass();
                    ErrorReporter errorReporter = AppLogger.errorReporter;
                    Object[] objArr = new Object[0];
                    errorReporter.getClass();
                    ErrorReporter.log(objArr);
                    ScanFragment scanFragment = cameraListener.fragment;
                    // The binding is read again before each view step and every step is skipped
                    // when it is null, yet zoomLevel is still set to 0, so the fragment's state
                    // resets even when there are no views.
                    ScanBinding scanBinding = scanFragment.binding;
                    TextView textView = null;
                    CameraView cameraView = scanBinding != null ? scanBinding.cameraView : null;
                    if (cameraView != null) {
                        cameraView.setFlash(Flash.OFF);
                    }
                    ScanBinding scanBinding2 = scanFragment.binding;
                    if (scanBinding2 != null) {
                        textView = scanBinding2.flashIcon;
                    }
                    if (textView != null) {
                        ViewUtils.applyDrawable(textView, R.drawable.ic_flash_off);
                    }
                    scanFragment.zoomLevel = 0.0f;
                    ScanBinding scanBinding3 = scanFragment.binding;
                    Slider slider = scanBinding3 != null ? scanBinding3.zoomSlider : null;
                    if (slider != null) {
                        slider.setValue(0.0f);
                    }
                }
                return;
            case 3:
                // This reads cameraView straight from the host, so it throws if that field is
                // null.
                this.host.cameraView.requestLayout();
                return;
            default:
                Iterator it4 = ((CopyOnWriteArrayList) this.host.listeners()).iterator();
                while (it4.hasNext()) {
                    ((ScanCameraListener) it4.next()).getClass();
                }
                return;
        }
    }
}
