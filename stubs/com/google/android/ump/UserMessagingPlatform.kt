// Stand-in for Google UMP's UserMessagingPlatform: consent obtained, no form required.
package com.google.android.ump

import android.app.Activity
import android.content.Context

object UserMessagingPlatform {
    private val information = object : ConsentInformation {
        // This is always true here. In UMP it depends on the user's consent status.
        override fun canRequestAds(): Boolean = true

        override fun requestConsentInfoUpdate(
            activity: Activity,
            params: ConsentRequestParameters,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
        ) {
            onSuccess.onConsentInfoUpdateSuccess()
        }
    }

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = information

    /** No form is required, so the listener is told at once, without an error. */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        listener.onConsentFormDismissed(null)
    }
}
