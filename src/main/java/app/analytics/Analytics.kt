package app.analytics

import android.content.Context
import app.ads.AdHelper

/** Logs [event] as an analytics event. */
fun Context.logEvent(event: String) = with(AdHelper) { logFirebaseEvent(event) }
