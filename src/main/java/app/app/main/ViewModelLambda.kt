package app.main

import app.ads2.AdViewModel
import app.ads.RewardedAdHolder
import androidx.lifecycle.G_2
import androidx.lifecycle.a0_2
import camera.CameraController
import com.bumptech.glide.d_2
import com.ironsource.K_2
import eula.EULAViewModel
import events.DataStoreEvent
import extras.ViewModelExtras
import app.favourite.FavouriteViewModel
import helpers.ViewBindings
import app.history.QrHistoryDao
import host.HostActivity
import logs.CameraLogs
import qualifier.ViewModelQualifier
import app.scanresult.ScanResultViewModel
import search.SearchFragment

/**
 * Kinds 0..9 resolve a view model for [owner]: [scope] is the qualifier, [qualifier]
 * produces the creation extras and [extras] supplies the parameters.
 * Any other kind shows the rewarded ad held by [owner] in the activity [scope];
 * [qualifier] receives the reward and [extras] is told when no ad is ready.
 */
@Suppress("UNCHECKED_CAST")
class ViewModelLambda(
    private val kind: Int,
    private val owner: Any,
    private val scope: Any?,
    private val qualifier: Any?,
    private val extras: Any?,
) : () -> Any? {

    /**
     * Kinds 0..9 return a view model; every other kind returns Unit after trying to show the ad.
     */
    override fun invoke(): Any? = when (kind) {
        in 0..9 -> createViewModel()
        else -> {
            val holder = owner as RewardedAdHolder
            // When no rewarded ad is held, the fallback branch runs instead of showing anything.
            holder.rewardedAd?.show(scope as HostActivity, K_2(qualifier as G_2<Unit>, 25)) ?: run {
                val noAdCallback = extras as G_2<Unit>?
                holder.adConfigManager.name
                holder.adConfigManager.adConfig.adType
                // The no-ad callback is optional; a null one is skipped silently.
                noAdCallback?.h(Unit)
            }
            Unit
        }
    }

    /**
     * Only valid when owner is a SearchFragment; any other owner throws ClassCastException on the
     * cast.
     */
    fun createViewModel(): a0_2 {
        val activity = owner as SearchFragment
        val ownerStore = activity.viewModelStore
        // Falls back to the fragment's default creation extras when no qualifier function is given
        // or it returns null.
        val ownerCreationExtras = (qualifier as Function0<*>?)?.invoke() as ViewModelExtras?
            ?: activity.defaultViewModelCreationExtras
        val ownerFactory = ViewBindings.scopeOf(activity)
        val viewModelQualifier = scope as ViewModelQualifier?
        val parameters = extras as Function0<*>?
        return when (kind) {
            0 -> d_2.M(HistoryViewModel::class, ownerStore, ownerCreationExtras, viewModelQualifier, ownerFactory, parameters)
            1 -> d_2.M(QrHistoryDao::class, ownerStore, ownerCreationExtras, viewModelQualifier, ownerFactory, parameters)
            2 -> d_2.M(CameraController::class, ownerStore, ownerCreationExtras, viewModelQualifier, ownerFactory, parameters)
            3 -> d_2.M(CameraLogs::class, ownerStore, ownerCreationExtras, viewModelQualifier, ownerFactory, parameters)
            4 -> d_2.M(DataStoreEvent::class, ownerStore, ownerCreationExtras, viewModelQualifier, ownerFactory, parameters)
            // Kinds 4 and 5 both resolve DataStoreEvent.
            5 -> d_2.M(DataStoreEvent::class, ownerStore, ownerCreationExtras, viewModelQualifier, ownerFactory, parameters)
            6 -> d_2.M(AdViewModel::class, ownerStore, ownerCreationExtras, viewModelQualifier, ownerFactory, parameters)
            7 -> d_2.M(FavouriteViewModel::class, ownerStore, ownerCreationExtras, viewModelQualifier, ownerFactory, parameters)
            // Kind 9, and any value reaching here outside 0..8, resolves ScanResultViewModel.
            8 -> d_2.M(EULAViewModel::class, ownerStore, ownerCreationExtras, viewModelQualifier, ownerFactory, parameters)
            else -> d_2.M(ScanResultViewModel::class, ownerStore, ownerCreationExtras, viewModelQualifier, ownerFactory, parameters)
        }
    }
}
