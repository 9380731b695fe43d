/*
 * Runs the consent check that comes before ads. Premium users skip it. For everyone else, a
 * consent-info update is requested while a six-second timer runs. The success handler, the failure
 * handler and the timer share one boolean flag: whichever fires first sets it, and the others then
 * return without calling the callback. On success a consent form may be shown, and its dismissal
 * calls the callback. One process-wide instance is kept.
 */
package app.consent

import android.app.Activity
import android.content.Context
import android.provider.Settings
import android.util.Log
import app.ads.AdHelper.isPremium
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import kotlin.jvm.internal.Ref

class ConsentManager(context: Context) {

    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    companion object {
        @JvmStatic
        fun log(message: String) {
            Log.d("showCmpAndInitAds", message)
        }

        @Volatile
        private var instance: ConsentManager? = null

        // Double-checked locking: the volatile field is read without a lock first, then checked
        // again inside synchronized so only one instance is created; it is built from the
        // application context, not the caller's.
        @JvmStatic
        fun getInstance(context: Context): ConsentManager =
            instance ?: synchronized(this) {
                instance ?: ConsentManager(context.applicationContext).also { instance = it }
            }

    }

    fun requestConsent(
        activity: Activity,
        consentCompleteListener: ConsentCallback,
        consentFailedListener: Any?
    ) {
        // Premium users get the callback at once, and no request or timer is started.
        if (isPremium(activity)) {
            consentCompleteListener.onConsentProcessed()
            return
        }

        val debugSettings = ConsentDebugSettings.Builder(activity)
            .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)

        try {
            val androidId = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID)
            val digest = MessageDigest.getInstance("MD5")
            digest.update(androidId.toByteArray())
            val md5 = digest.digest()
            val hexStringMd5 = StringBuilder()
            // Each digest byte becomes two hex digits: masking with 0xFF turns a negative byte
            // such as -1 into 255, printed as ff, and a byte of 10 gives a, padded to 0a.
            for (i in md5.indices) {
                var hex = Integer.toHexString(0xFF and md5[i].toInt())
                while (hex.length < 2) hex = "0$hex"
                hexStringMd5.append(hex)
            }
            debugSettings.addTestDeviceHashedId(hexStringMd5.toString().uppercase(Locale.ROOT))
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            debugSettings.addTestDeviceHashedId("")
        }

        // The built debug settings are not applied to the request below.
        debugSettings.build()

        val params = ConsentRequestParameters.Builder()
            .setConsentDebugSettings(null)
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Shared flag so that only the first of timeout, success or failure completes the flow.
        val consentProcessed = Ref.BooleanRef()
        // The timer starts before the request, so a request that never answers still ends the
        // flow.
        val adsConsentTimeOutTimer = ConsentTimeoutTimer(this, consentProcessed, consentCompleteListener)
        adsConsentTimeOutTimer.start()

        val onConsentInfoUpdateSuccessListener = ConsentSuccessHandler(
            this,
            consentProcessed,
            adsConsentTimeOutTimer,
            activity,
            consentCompleteListener
        )

        val onConsentInfoUpdateFailureListener = ConsentFailureHandler(
            this,
            consentProcessed,
            adsConsentTimeOutTimer,
            consentCompleteListener
        )

        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            onConsentInfoUpdateSuccessListener,
            onConsentInfoUpdateFailureListener
        )
    }
}
