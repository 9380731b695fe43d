/*
 * Shows ad placeholders, gates ads behind a timed loading dialog, and answers the premium, network
 * and skip checks that decide whether an ad is shown at all. Load callbacks registered before the
 * ad SDK is ready wait in pendingCallbacks, keyed by config name. notifyPendingLoads fires them
 * once InitCompleteListener sets AdManager.isReady. The loading dialog, its countdown animator and
 * LoadingDialogObserver share Ref holders, so the observer can pause, resume or tear down what
 * showLoadingDialog built. The remaining static members are thin wrappers over logging, Firebase
 * events, string resources and adaptive banner sizing.
 */
package app.ads

import android.animation.ValueAnimator
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.MediaView
import com.google.firebase.analytics.FirebaseAnalytics
import com.hm.admanagerx.AdConfig
import app.util.AnimationHolder
import app.util.ViewTreeIterator
import loading.ActivityLoadingLock
import app.main.DismissCallbackListener
import app.main.LiveDataObserverAdapter
import app.splash.AnimationListenerDispatcher
import app.splash.AnimationUpdateDispatcher
import batch.LoadingDismissAction
import androidx.appcompat.app.AppCompatActivity
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

object AdHelper {

    /**
     * One pending callback per config name: a second registration under the same name replaces the
     * first.
     */
    @JvmField val pendingCallbacks = ConcurrentHashMap<String, MutableLiveData<Any?>>()

    private const val IS_PREMIUM = "is_premium"

    /**
     * Does nothing when layout is null; otherwise it replaces everything in layout with a greyed,
     * shimmering copy of layoutRes.
     */
    fun Application.showShimmerPlaceholder(layout: FrameLayout?, layoutRes: Int) {
        val containerLayout = layout ?: return

        containerLayout.removeAllViews()
        val adView = LayoutInflater.from(this).inflate(layoutRes, null, false)
        // A root that is not a ViewGroup yields no views, so nothing is greyed and the view is
        // wrapped as inflated.
        val views: Iterator<View> =
            if (adView !is ViewGroup) emptyList<View>().iterator() else ViewTreeIterator(adView)
        // Each yielded view is painted grey; images also lose their drawable. Plain ViewGroups
        // other than ConstraintLayout keep their background, so only leaves and constraint
        // containers show grey blocks.
        views.forEach { view ->
            when (view) {
                is MediaView -> {
                    view.setBackgroundColor(Color.GRAY)
                }

                is ImageView -> {
                    view.setBackgroundColor(Color.GRAY)
                    view.setImageDrawable(null)
                }

                is ConstraintLayout -> {
                    view.setBackgroundColor(Color.GRAY)
                }

                is ViewGroup -> {}
                else -> {
                    view.setBackgroundColor(Color.GRAY)
                }
            }
        }
        // A repeat count of -1 makes the highlight sweep loop for as long as the placeholder stays
        // attached.
        val param = Shimmer.ColorHighlightBuilder().setRepeatCount(-1).setBaseColor(Color.GRAY).build()
        val shimmerContainer = ShimmerFrameLayout(this)
        shimmerContainer.addView(adView)
        shimmerContainer.setShimmer(param)
        shimmerContainer.startShimmer()
        shimmerContainer.showShimmer(false)
        containerLayout.addView(shimmerContainer)
    }

    /**
     * Either runs onDone at once and returns null, or shows a non-cancelable full-screen dialog
     * and leaves onDone to the countdown's end action.
     */
    fun AdConfig.showLoadingDialog(
        showLoading: Boolean,
        activity: AppCompatActivity,
        layoutRes: Int,
        onDone: () -> Unit,
        callback: LoadingFinishedCallback?
    ): Dialog? {
        // All four conditions must hold; a finishing or destroyed activity skips the dialog, so a
        // dialog is never attached to a dead window.
        val shouldShow = isShowLoadingBeforeAd &&
                showLoading &&
                !activity.isFinishing &&
                !activity.isDestroyed

        if (!shouldShow) {
            onDone()
            return null
        }

        val dialogRef = Ref.ObjectRef<Dialog>()

        val dialog = Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
        dialog.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            setCancelable(false)
            setContentView(layoutRes)
            setOnShowListener(DialogShowListener(callback))
            setOnDismissListener(DismissCallbackListener(1, callback))
        }
        dialog.show()
        dialogRef.element = dialog
        val animHolder = Ref.ObjectRef<AnimationHolder>()
        // The activity stays locked until LoadingDialogObserver.onDestroy unlocks it.
        ActivityLoadingLock.setLocked(activity, true)

        // The observer reads animHolder lazily, so filling animHolder after the animator starts
        // still lets onPause and onResume reach it.
        val observer = LoadingDialogObserver(animHolder, activity, dialogRef)
        activity.lifecycle.removeObserver(observer)

        val holder = AnimationHolder()
        holder.startAction = null
        holder.endAction = LoadingDismissAction(onDone, activity, observer)
        // The animator counts from 0 to the configured wait over that same wait; for example, 1500
        // ms gives values 0 to 1500 across 1.5 seconds, after which endAction runs onDone.
        val animator = ValueAnimator.ofInt(0, beforeAdLoadingTimeInMs.toInt())
        animator.duration = beforeAdLoadingTimeInMs
        animator.addUpdateListener(AnimationUpdateDispatcher(holder, 4))
        animator.addListener(AnimationListenerDispatcher(holder, 4))
        holder.animator = animator
        animator.start()
        animHolder.element = holder
        // Unlock when the activity is destroyed
        activity.lifecycle.addObserver(observer)
        return dialogRef.element
    }

    /**
     * Written asynchronously with apply; isPremium reads the same key and defaults to false.
     */
    @JvmStatic fun setPremium(context: Context, enabled: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit().putBoolean(IS_PREMIUM, enabled).apply()
    }


    @JvmStatic fun isPremium(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean(IS_PREMIUM, false)
    }

    /** Ad free means premium: the same read as [isPremium]. */
    @JvmStatic fun isAdFree(context: Context): Boolean = isPremium(context)

    /**
     * Reports true only for a usable connection, not merely an attached interface.
     */
    @JvmStatic fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        // On API 23 and up, the network needs one of five transports plus both INTERNET and
        // VALIDATED, so a Wi-Fi link behind a captive portal counts as offline.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = cm.activeNetwork ?: return false
            val capabilities = cm.getNetworkCapabilities(network) ?: return false

            val hasTransport =
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)

            hasTransport &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                    capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            // Older releases fall back to the deprecated NetworkInfo connected and available
            // flags.
            val networkInfo = cm.activeNetworkInfo ?: return false
            @Suppress("DEPRECATION")
            networkInfo.isConnected && networkInfo.isAvailable
        }
    }


    /**
     * Fires at once when the SDK is ready; otherwise it queues the LiveData under the config name
     * until notifyPendingLoads runs.
     */
    fun registerAdLoadCallback(
        adConfigManager: AdConfigManager,
        onAdLoadFunBlock: MutableLiveData<Any?>
    ) {
        if (AdManager.isReady) {
            // setValue must run on the main thread, so this path has to be called from there.
            onAdLoadFunBlock.value = Unit
        } else {
            pendingCallbacks[adConfigManager.name] = onAdLoadFunBlock
        }
    }

    /**
     * True if any one holds: premium user, no validated network, or the config disables this ad.
     */
    fun Application.shouldSkipAd(adConfig: AdConfig): Boolean {
        return isPremium(this) || !isNetworkAvailable(this) || !adConfig.isAdShow
    }

    fun bindLoadingObserver(layout: FrameLayout?, lifecycleOwner: LifecycleOwner) {
        // The holder is passed to the observer's constructor and then filled with that observer,
        // so the constructor receives a reference that points back at the instance itself.
        val observer = Ref.ObjectRef<LifecycleObserver>()

        observer.element = AdViewLifecycleObserver(layout, observer, lifecycleOwner)

        lifecycleOwner.lifecycle.removeObserver(observer.element)
        lifecycleOwner.lifecycle.addObserver(observer.element)
    }

    /**
     * Entries without active observers are skipped but still cleared, so their callbacks never
     * fire later. Each fired entry is followed by a 2.5 second pause, and entries added during
     * those pauses may or may not be visited before clear removes them.
     */
    suspend fun notifyPendingLoads() {
        for ((_, callback) in pendingCallbacks) {
            if (!callback.hasActiveObservers()) continue
            callback.value = Unit
            delay(2500)
        }
        pendingCallbacks.clear()
    }

    /** Creates a LiveData observed by this owner that forwards every value to [listener]. */
    @JvmStatic fun observeAsLiveData(owner: LifecycleOwner, listener: (Any?) -> Unit): MutableLiveData<Any?> {
        val liveData = MutableLiveData<Any?>()
        // Kind 0 hands every emitted value straight to listener.
        liveData.observe(owner, LiveDataObserverAdapter(10, IndexedCallback(0, listener)))
        return liveData
    }

    fun Context.logFirebaseEvent(name: String) {
        val analytics = FirebaseAnalytics.getInstance(this)
        val bundle = Bundle()
        // The event is sent with an empty bundle, so it carries no parameters.
        analytics.logEvent(name, bundle)
    }

    /**
     * The width falls back to the screen width while the layout is still 0 wide. For example, a
     * screen 1080 px wide at density 2.75 gives 392 dp.
     */
    fun FrameLayout.getAdSize(): AdSize {
        val displayMetrics = Resources.getSystem().displayMetrics
        val density = displayMetrics.density
        // Width of the layout, or screen width if not laid out yet
        val width = if (this.width.toFloat() == 0f)
            displayMetrics.widthPixels.toFloat()
        else
            this.width.toFloat()
        // Convert width to dp
        val adWidthPixels = (width / density).toInt()
        // The float dp width is truncated, never rounded, before the adaptive banner size is
        // requested.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this.context,
            adWidthPixels
        )
    }

    /** The static form the created-code screen calls (AdHelper.getAdSize(container)). */
    @JvmStatic @JvmName("adSizeOf") fun getAdSize(layout: FrameLayout): AdSize = layout.getAdSize()

    fun logDebug(string: String) {
        // Logs at error level under the fixed tag "-->".
        logError(string, "-->")
    }

    /** [logDebug] under the caller's tag. */
    @JvmStatic fun logDebug(message: String, tag: String) = logError(message, tag)

    @JvmStatic fun log(message: String, tag: String) = logError(message, tag)

    @JvmStatic fun logEvent(context: Context, name: String) = context.logFirebaseEvent(name)

    @JvmStatic fun logError(message: String, tag: String): Int {
        return Log.e(tag, message)
    }

    /**
     * A resource id is looked up as a string and a String is returned unchanged; any other type
     * yields an empty string.
     */
    @JvmStatic fun resolveAdId(context: Context, adId: Any): String {
        return when (adId) {
            is Int -> context.getString(adId)
            is String -> adId
            else -> ""
        }

    }
}
