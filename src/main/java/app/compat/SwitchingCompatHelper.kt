/*
 * Adapts one object to several callback and helper roles, with the constructor's mode picking the
 * behaviour. Mode 16 silences both profile-installer callbacks, and any other mode logs them.
 * getSummary treats the preference as an EditTextPreference for mode 10 and as a ListPreference
 * for every other mode. The companion adds stateless static helpers that rebuild a
 * SavedStateHandle from bundles, forward lifecycle events, build backticked trigger names and
 * attach the report fragment. Subclasses can override the open no-op methods, which by default
 * pass values through unchanged or report disabled.
 */
package app.compat

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.P_2
import androidx.lifecycle.ReportFragment
import androidx.lifecycle.SavedStateHandle
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.profile.ProfileCallback
import app.ui3.ResultCallback
import arr.scanner.qrcodereader.R

/**
 * mode is fixed at construction, and every branching method reads it on each call, so one instance
 * never changes role.
 */
open class SwitchingCompatHelper(@JvmField val mode: Int) : ResultCallback, ProfileCallback {

    companion object {
        @JvmField
        var fallbackInstance: SwitchingCompatHelper? = null

        @JvmField
        var sharedInstance: SwitchingCompatHelper? = null

        @JvmStatic
        fun restoreState(restoredState: Bundle?, defaultState: Bundle?): SavedStateHandle {
            if (restoredState == null) {
                val savedState: SavedStateHandle
                if (defaultState == null) {
                    savedState = SavedStateHandle()
                } else {
                    val map = HashMap<String, Any?>()
                    for (key in defaultState.keySet()) {
                        map[key] = defaultState.get(key)
                    }
                    savedState = SavedStateHandle(map)
                }
                return savedState
            }
            val classLoader = SavedStateHandle::class.java.classLoader!!
            // The bundle's class loader is set before the lists are read so that Parcelable values
            // can be unmarshalled with classes visible to that loader.
            restoredState.classLoader = classLoader
            val keys: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values: ArrayList<*>? = restoredState.getParcelableArrayList<Parcelable>("values")
            // A missing list or a length mismatch, such as 3 keys against 2 values, is rejected
            // rather than pairing entries partially.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            // The LinkedHashMap keeps the keys in list order; keys[i] pairs with values[i], and a
            // key that is not a String throws ClassCastException.
            val map = LinkedHashMap<String, Any?>()
            for (index in 0 until keys.size) {
                map[keys[index] as String] = values[index]
            }
            return SavedStateHandle(map)
        }

        @JvmStatic
        fun dispatchLifecycleEvent(activity: Activity, event: Lifecycle.Event) {
            // Activities that are not LifecycleOwners, or whose lifecycle is not a
            // LifecycleRegistry, are skipped without error.
            if (activity is LifecycleOwner) {
                val lifecycle = activity.lifecycle
                if (lifecycle is LifecycleRegistry) {
                    lifecycle.handleLifecycleEvent(event)
                }
            }
        }

        @JvmStatic
        fun buildTriggerName(tableName: String, triggerType: String): String {
            // For example, tableName "scans" with triggerType "INSERT" gives
            // `room_table_modification_trigger_scans_INSERT`, with the backticks included.
            return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`"
        }

        @JvmStatic
        fun attachReportFragment(activity: Activity) {
            // On API 29 and above, an extra lifecycle callbacks object is registered in addition
            // to the fragment.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.registerActivityLifecycleCallbacks(P_2())
            }
            val fragmentManager = activity.fragmentManager
            // The tag lookup stops a second fragment from being added on repeated calls, and
            // executePendingTransactions applies the add at once instead of deferring it.
            if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
                fragmentManager.beginTransaction().add(ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit()
                fragmentManager.executePendingTransactions()
            }
        }
    }

    override fun onResult(code: Int, data: Any?) {
        when (mode) {
            16 -> {
            }
            else -> {
                // A code with no case here, such as 9, leaves the message empty, and that empty
                // string is still logged.
                var resultString = ""
                when (code) {
                    1 -> resultString = "RESULT_INSTALL_SUCCESS"
                    2 -> resultString = "RESULT_ALREADY_INSTALLED"
                    3 -> resultString = "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> resultString = "RESULT_NOT_WRITABLE"
                    5 -> resultString = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> resultString = "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> resultString = "RESULT_IO_EXCEPTION"
                    8 -> resultString = "RESULT_PARSE_EXCEPTION"
                    10 -> resultString = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> resultString = "RESULT_DELETE_SKIP_FILE_SUCCESS"
                }
                // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so data must
                // then be a Throwable or null or the cast throws.
                if (code == 6 || code == 7 || code == 8) {
                    Log.e("ProfileInstaller", resultString, data as Throwable?)
                } else {
                    Log.d("ProfileInstaller", resultString)
                }
            }
        }
    }

    override fun onProfileCompressed() {
        when (mode) {
            16 -> {
            }
            else -> Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
        }
    }

    /**
     * Open hooks with inert defaults: install toggles do nothing, isEnabled reports false, and
     * filters and transformations come back unchanged.
     */
    open fun setInstallEnabled(enabled: Boolean) {
    }

    open fun setSkipInstall(skipInstall: Boolean) {
    }

    open fun isEnabled(): Boolean {
        return false
    }

    open fun applyInputFilters(inputFilters: Array<InputFilter>): Array<InputFilter> {
        return inputFilters
    }

    open fun applyTransformation(actual: TransformationMethod?): TransformationMethod? {
        return actual
    }

    fun getSummary(preference: Preference): CharSequence? {
        val summary: CharSequence?
        when (mode) {
            10 -> {
                // The cast throws ClassCastException if mode 10 is paired with any other
                // preference type; the same holds for ListPreference in the other branch.
                val editTextPreference = preference as EditTextPreference
                val text: String? = editTextPreference.text
                // Null and empty text both fall back to the not-set string, so the summary is
                // never blank.
                if (TextUtils.isEmpty(text)) {
                    summary = editTextPreference.context.getString(R.string.pref_summary_not_set)
                } else {
                    summary = text
                }
            }
            else -> {
                val pref = preference as ListPreference
                val entry = pref.entry
                if (!TextUtils.isEmpty(entry)) {
                    summary = entry
                } else {
                    summary = pref.context.getString(R.string.pref_summary_not_set)
                }
            }
        }
        return summary
    }
}
