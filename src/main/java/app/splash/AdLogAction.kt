/*
 * A no-argument callback that only writes an error-level log line.
 */
package app.splash

import android.util.Log
import kotlin.Unit
import kotlin.jvm.internal.Lambda

object AdLogAction : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        Log.e("TAG", "showIntersAd: 8387973958  12 ")
    }
}
