// Stand-in for Google UMP's ConsentRequestParameters and its Builder.
package com.google.android.ump

/**
 * Builder keeps debug settings, null by default, and an under-age flag, false by default.
 */
class ConsentRequestParameters private constructor(
    val debugSettings: ConsentDebugSettings?,
    val tagForUnderAgeOfConsent: Boolean
) {
    class Builder {
        private var debugSettings: ConsentDebugSettings? = null
        private var underAge = false

        fun setConsentDebugSettings(settings: ConsentDebugSettings?): Builder {
            debugSettings = settings
            return this
        }

        fun setTagForUnderAgeOfConsent(underAge: Boolean): Builder {
            this.underAge = underAge
            return this
        }

        fun build(): ConsentRequestParameters = ConsentRequestParameters(debugSettings, underAge)
    }
}
