// Stand-in for outlined helpers that R8 merged into an SDK class: m() is Kotlin's
// String.format(format, *args) (the last argument is the call's original text); t() is
// LocalizationActivity.setLanguage(language) on the given activity.
package com.mbridge.msdk.d

import com.akexorcist.localizationactivity.ui.LocalizationActivity

object c_2 {
    @JvmStatic
    fun m(args: Array<out Any?>, count: Int, format: String, call: String): String =
        String.format(format, *args.copyOf(count))

    @JvmStatic
    fun t(language: String, activity: LocalizationActivity) = activity.setLanguage(language)
}
