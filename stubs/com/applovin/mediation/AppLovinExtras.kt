// Stand-in for the AppLovin GMA mediation adapter's AppLovinExtras: builds the extras Bundle.
package com.applovin.mediation

import android.os.Bundle

object AppLovinExtras {
    class Builder {
        private var muteAudio = false

        fun setMuteAudio(mute: Boolean): Builder {
            muteAudio = mute
            return this
        }

        fun build(): Bundle = Bundle().apply { putBoolean("mute_audio", muteAudio) }
    }
}
