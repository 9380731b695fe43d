// Stand-ins for Play Billing's obfuscated helpers (com.google.android.gms.internal.play_billing):
// zzb is its logging and bundle-reading helper, zzu its ImmutableList, zzz its Iterables.
package com.google.android.gms.internal.play_billing

import android.os.Bundle
import android.util.Log

object zzb {
    /** The response code a service bundle carries; none means OK, an unreadable one ERROR (6). */
    @JvmStatic
    fun zzb(bundle: Bundle?, tag: String): Int {
        if (bundle == null) {
            Log.w(tag, "Unexpected null bundle received!")
            return 6
        }
        return when (val code = bundle.get("RESPONSE_CODE")) {
            null -> 0
            is Int -> code
            else -> {
                Log.w(tag, "Unexpected type for bundle response code: " + code.javaClass.name)
                6
            }
        }
    }

    /** The debug message a service bundle carries, or "". */
    @JvmStatic
    fun zzf(bundle: Bundle?, tag: String): String = bundle?.getString("DEBUG_MESSAGE") ?: ""

    @JvmStatic
    fun zzj(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun zzk(tag: String, message: String, error: Throwable) {
        Log.w(tag, message, error)
    }
}

object zzu {
    /** ImmutableList.of(): the empty list. */
    @JvmStatic
    fun zzk(): List<Any?> = emptyList()
}

object zzz {
    /** Iterables.getFirst: the first item, or [default] when there is none. */
    @JvmStatic
    fun <T> zza(items: Iterable<T>, default: T?): T? {
        val iterator = items.iterator()
        return if (iterator.hasNext()) iterator.next() else default
    }
}
