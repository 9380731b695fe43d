package app.ads

import android.app.Dialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util.AnimationHolder
import loading.ActivityLoadingLock
import androidx.appcompat.app.AppCompatActivity
import kotlin.jvm.internal.Ref

class LoadingDialogObserver(
    private val holderRef: Ref.ObjectRef<AnimationHolder>,
    private val activity: AppCompatActivity,
    val dialogRef: Ref.ObjectRef<Dialog>
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onResume(owner: LifecycleOwner) {
        // Resuming and pausing with the activity keeps the countdown from elapsing while it is in
        // the background.
        holderRef.element?.animator?.resume()
    }

    override fun onPause(owner: LifecycleOwner) {
        holderRef.element?.animator?.pause()
    }

    override fun onStop(owner: LifecycleOwner) {

    }

    /**
     * Releases the loading lock, drops the animator's listeners (so the countdown's end does not
     * act on the destroyed activity) and dismisses and drops the dialog held for it.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        ActivityLoadingLock.setLocked(activity, false)
        holderRef.element?.animator?.removeAllUpdateListeners()
        holderRef.element?.animator?.removeAllListeners()
        dialogRef.element?.dismiss()
        dialogRef.element = null
    }
}
