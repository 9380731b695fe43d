/*
 * Adapts a one-argument callback to Function1 and picks how to cast the argument from kind. Kinds
 * 2 to 8 cast it to String, and 11 casts to RewardItem. Kinds 1, 9, 10 and any unlisted kind cast
 * to Boolean. Every route then passes the cast value to callback unchanged.
 */
package app.ads

import com.google.android.gms.ads.rewarded.RewardItem

/**
 * Function wrapper whose behaviour is selected by [kind]; the argument is forwarded to [callback].
 */
class IndexedCallback(
    val kind: Int,
    val callback: ((Any?) -> Unit)?
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (kind) {
            // Only kind 0 requires callback to be non-null; other kinds silently do nothing when
            // it is null.
            0 -> callback!!.invoke(p1)
            // A mismatched or null argument makes these casts throw before the callback is
            // reached.
            7 -> dispatchString(p1 as String)
            6 -> dispatchString(p1 as String)
            5 -> dispatchString(p1 as String)
            2 -> dispatchString(p1 as String)
            3 -> dispatchString(p1 as String)
            4 -> dispatchString(p1 as String)
            8 -> dispatchString(p1 as String)
            1 -> invoke(p1 as Boolean)
            10 -> invoke(p1 as Boolean)
            9 -> invoke(p1 as Boolean)
            11 -> (p1 as RewardItem).let { item ->
                callback?.invoke(item)
            }
            else -> invoke(p1 as Boolean)
        }
    }

    fun invoke(z: Boolean) {
        when (kind) {
            9 -> callback?.invoke(z)
            10 -> callback?.invoke(z)
            1 -> callback?.invoke(z)
            else -> callback?.invoke(z)
        }
    }

    fun dispatchString(s: String) {
        when (kind) {
            2 -> callback?.invoke(s)
            3 -> callback?.invoke(s)
            4 -> callback?.invoke(s)
            8 -> callback?.invoke(s)
            5 -> callback?.invoke(s)
            6 -> callback?.invoke(s)
            7 -> callback?.invoke(s)
            else -> callback?.invoke(s)
        }
    }
}
