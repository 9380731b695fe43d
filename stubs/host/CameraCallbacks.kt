// Stand-in for cameraview's CameraView.CameraCallbacks as R8 left it (renamed, the outer view kept
// in cameraView): the recovered callback runnables (camera/ViewUpdater, CameraViewNotifier,
// ShutterNotifier) reach the outer CameraView's package-private/private state through it, read
// from the served CameraView itself.
package host

import android.media.MediaActionSound
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.markers.AutoFocusMarker

class CameraCallbacks(@JvmField val cameraView: CameraView) {

    /**
     * A name the served CameraView lacks throws NoSuchFieldException on each call.
     */
    private fun field(name: String) = CameraView::class.java.getDeclaredField(name).apply { isAccessible = true }

    /** The view's listeners (CameraView.mListeners, the live list the view dispatches to). */
    @Suppress("UNCHECKED_CAST")
    fun listeners(): List<CameraListener> = field("mListeners").get(cameraView) as List<CameraListener>

    /** CameraView.mPlaySounds. */
    fun playSounds(): Boolean = field("mPlaySounds").getBoolean(cameraView)

    /** CameraView.mSound, made once and kept on the view. */
    fun sound(): MediaActionSound? = field("mSound").get(cameraView) as MediaActionSound?

    fun setSound(sound: MediaActionSound) = field("mSound").set(cameraView, sound)

    /** CameraView.mAutoFocusMarker. */
    fun autoFocusMarker(): AutoFocusMarker? = field("mAutoFocusMarker").get(cameraView) as AutoFocusMarker?
}
