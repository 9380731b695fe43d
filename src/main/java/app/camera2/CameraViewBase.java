/*
 * Abstract base that forwards picture options and the camera controller to its superclass and
 * holds one logger tagged with this class's simple name.
 */
package app.camera2;

import app.camera.CameraController;

import camera.Logger;
import camera.PictureOptions;

public abstract class CameraViewBase extends androidx.appcompat.view.menu.d_2 {

    public static final Logger logger = Logger.forTag(CameraViewBase.class.getSimpleName());

    public CameraViewBase(PictureOptions pictureOptions, CameraController cameraController) {
        super(pictureOptions, cameraController);
    }
}
