package androidx.fragment.app

import android.app.Activity
import androidx.activity.OnBackPressedCallback
import app.ads.AdConfigManager
import app.ads.AdManager
import app.binding.FinishActivityAction
import arr.scanner.qrcodereader.ui.create.qr.CreateQrActivity

/**
 * The app's Back-press callback dispatcher (R8 merged it under this name); kind 7 is the language
 * screen, kind 8 the scan result and kind 5 the created-code screen, whose Back closes them; kind 4 is the create screen, whose Back
 * shows the create interstitial and closes it when the ad is gone or none shows.
 */
class Q_2(private val activity: Activity, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Any other kind does nothing, but the callback stays enabled, so Back is still consumed.
        when (kind) {
            4 -> {
                // Kind 4 must be built with a CreateQrActivity, or this cast throws.
                val create = activity as CreateQrActivity
                val close = FinishActivityAction(create, 1)
                // The same action runs on failure and on dismissal, so the screen closes either
                // way.
                AdManager.showAd(create, AdConfigManager.INTER_AD_CREATE_QR, onFailed = close, onDismissed = close)
            }
            5 -> activity.finish()
            // The favourites screen: Back first leaves selection mode (nothing stays selected).
            6 -> {
                val favourites = activity as arr.scanner.qrcodereader.ui.favourite.FavouriteActivity
                if (favourites.viewModel.adapter.isSelectionMode) {
                    favourites.viewModel.refresh()
                    favourites.setSelectionMode(false)
                } else {
                    activity.finish()
                }
            }
            7 -> activity.finish()
            8 -> activity.finish()
        }
    }
}
