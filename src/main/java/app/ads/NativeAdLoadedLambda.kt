/*
 * When a native ad finishes loading, shows the shared holder's ad in the container, then calls the
 * optional shown callback.
 */
package app.ads

import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

internal class NativeAdLoadedLambda(private val holder: Ref.ObjectRef<NativeAdHolder?>, private val container: android.widget.FrameLayout?, private val callback: (() -> Unit)?) : Function1<NativeAd, Unit> {
    override fun invoke(nativeAd: NativeAd) {
        holder.element!!.show(container)
        callback?.invoke()
    }
}
