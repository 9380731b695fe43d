package app.callbacks

import android.util.Log
import app.ads.AdConfigManager
import app.ads.AdManager
import app.binding.FinishActivityAction
import arr.scanner.qrcodereader.model.MyQrModel
import arr.scanner.qrcodereader.ui.create.qr.CreateQrActivity
import com.google.android.gms.tasks.Task

/**
 * Callbacks by [kind]: 16 is the splash screen's remote-config completion, which only records it;
 * 6 is the create screen's observer of the code a tab created: the create interstitial shows, then
 * the code is saved, the created flag raised and the screen closed (also when no ad shows).
 */
class DispatchLambda(private val target: Any, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // A null task logs null rather than false.
            16 -> Log.d("Splash", "remote config fetched: ${(value as Task<*>?)?.isSuccessful}")
            6 -> {
                // A null value, meaning no code was created, does nothing.
                val model = value as MyQrModel? ?: return
                val activity = target as CreateQrActivity
                // The save is built once and passed as both outcomes, so the code is saved and the
                // screen closed whether the ad is dismissed or fails.
                val save = {
                    activity.viewModel.saveQr(model)
                    activity.viewModel.updated.postValue(true)
                    FinishActivityAction(activity, 0)()
                }
                AdManager.showAd(activity, AdConfigManager.INTER_AD_CREATE_QR, onDismissed = save, onFailed = save)
            }
            // The favourites screen: 8 is its ad slot, emptied and hidden when the ad fails to load; 7 a
            // long press on a favourite, which starts selection with that row selected.
            8 -> (target as android.widget.FrameLayout).apply { removeAllViews(); visibility = android.view.View.GONE }
            7 -> {
                val viewModel = target as app.favourite.FavouriteViewModel
                // postValue takes effect later on the main thread, so the pressed row is handled
                // before observers see selection mode.
                viewModel.handleShare(value as MyQrModel)
                viewModel.selectionMode.postValue(true)
            }
        }
    }
}
