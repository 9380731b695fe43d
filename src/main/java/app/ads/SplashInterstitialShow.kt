package app.ads

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import callbacks.AdFailureCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Shows the loaded interstitial; without one, [failed] is told at once. On dismissal [dismiss] is
 * told and [dismissCallback] runs. Frequency limits apply at load time, so [ignoreFrequency] only
 * matters to loaders that count shows.
 */
fun SplashInterstitialLoader.showAd(
    activity: Activity,
    click: MutableLiveData<Any?>?,
    load: MutableLiveData<Any?>?,
    impression: MutableLiveData<Any?>?,
    shown: MutableLiveData<Any?>?,
    hidden: MutableLiveData<Any?>?,
    dismiss: MutableLiveData<Any?>?,
    dismissCallback: AdFailureCallback?,
    failed: MutableLiveData<Any?>?,
    ignoreFrequency: Boolean = false,
) {
    val ad = interstitialAd
    if (ad == null) {
        failed?.value = Unit
        return
    }
    // The task is stored on the loader, so it outlives this call. It runs at most once: dismissal
    // runs it and then clears it, while a failed show clears it without running it.
    pendingTask = dismissCallback
    ad.fullScreenContentCallback = object : FullScreenContentCallback() {
        override fun onAdShowedFullScreenContent() {
            // The ad is dropped once on screen, so the next show needs a new load.
            interstitialAd = null
            shown?.value = Unit
        }

        override fun onAdImpression() {
            impression?.value = Unit
        }

        override fun onAdClicked() {
            click?.value = Unit
            hidden?.value = Unit
        }

        override fun onAdDismissedFullScreenContent() {
            dismiss?.value = true
            pendingTask?.run()
            pendingTask = null
        }

        override fun onAdFailedToShowFullScreenContent(error: AdError) {
            interstitialAd = null
            pendingTask = null
            failed?.value = Unit
        }
    }
    ad.show(activity)
}
