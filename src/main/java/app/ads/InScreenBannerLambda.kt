package app.ads

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.ads.LoadAdError
import fetch.ViewFetchCallback
import listener.AdClickCallback

/** [BannerAdLambda] for an in-screen slot: [viewFetchResult] hears whether a banner was shown. */
class InScreenBannerLambda(
    container: FrameLayout,
    context: LifecycleOwner,
    adConfigManager: AdConfigManager,
    onAdCreated: AdManagerBase,
    onAdRetry: (() -> Unit)?,
    onAdShown: (() -> Unit)?,
    onClick: AdClickCallback?,
    onImpression: ((LoadAdError?) -> Unit)?,
    viewFetchResult: ViewFetchCallback,
) : (Any?) -> Unit by BannerAdLambda(
    container, context, adConfigManager, onAdCreated, onAdRetry, onAdShown, null, onClick, onImpression, viewFetchResult
)
