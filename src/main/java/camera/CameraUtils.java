/*
 * Tells whether the device has a camera facing a given direction, by mapping the facing to the
 * platform constant and scanning every camera's info.
 */
package camera;

import controls.CameraFacing;
import mapping.CameraInfoCache;
import logging.ErrorReporter;
import android.hardware.Camera;
import logging.AppLogger;

public abstract class CameraUtils {
    static {
        // The logger is created and not kept, so the only effect is building it while the class
        // loads.
        Logger.forTag(CameraUtils.class.getSimpleName());
    }

    /**
     * The cache singleton is created on first use, and its static facingMap supplies the platform
     * facing value. One CameraInfo is reused for every index. Any exception, including unboxing a
     * null mapping for an unknown facing, is reported and gives false.
     */
    public static boolean hasCamera(CameraFacing cameraFacing) {
        try {
            if (CameraInfoCache.instance == null) {
                CameraInfoCache.instance = new CameraInfoCache();
            }
            CameraInfoCache.instance.getClass();
            int intValue = ((Integer) CameraInfoCache.facingMap.get(cameraFacing)).intValue();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == intValue) {
                    return true;
                }
            }
            return false;
        } catch (Exception unused) {
            ErrorReporter errorReporter = AppLogger.errorReporter;
            errorReporter.getClass();
            ErrorReporter.report();
            return false;
        }
    }
}
