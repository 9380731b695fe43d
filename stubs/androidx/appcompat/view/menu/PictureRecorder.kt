// Stand-in for cameraview's picture.PictureRecorder as R8 renamed and merged it (d_2): a holds the
// picture request/result (camera/PictureOptions), b the engine waiting for it; w() takes the
// picture, p() hands the result to the engine once.
package androidx.appcompat.view.menu

import app.camera.CameraController

abstract class d_2(result: Any?, listener: CameraController?) {
    @JvmField var a: Any? = result
    @JvmField var b: CameraController? = listener

    abstract fun w()

    open fun p() {
        b?.onPictureResult(a)
        b = null
        a = null
    }
}
