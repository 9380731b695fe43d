/*
 * Routes one click to one of three behaviours chosen by the constructor type, with data and extra
 * cast to the types that branch expects. A wrong pairing of type and arguments fails with a
 * ClassCastException at click time, not at construction.
 */
package app.main

import android.view.View
import app.ads.AdConfigManager
import app.ads.AdManager
import arr.scanner.qrcodereader.ui.MainActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.inmobi.media.N7
import com.inmobi.media.m7_2

class ClickHandler(
    private val type: Int,
    private val data: Any,
    private val extra: Any
) : View.OnClickListener {

    companion object {
        const val TYPE_SHEET_YES = 0
        const val TYPE_SNACK_BAR_ACTION = 1
        /**
         * Any type other than 0 or 1 falls into the last branch, not only TYPE_ELSE.
         */
        const val TYPE_ELSE = 2
    }

    override fun onClick(v: View) {
        when (type) {
            TYPE_SHEET_YES -> {
                val dialog = data as BottomSheetDialog
                val activity = extra as MainActivity
                dialog.dismiss()
                AdManager.loadForManager(AdConfigManager.INTER_AD_CREATE_QR_MAIN)
                activity.finishAffinity()
            }

            TYPE_SNACK_BAR_ACTION -> {
                val snackbar = data as Snackbar
                val listener = extra as View.OnClickListener
                // The wrapped listener runs with the same view before the snackbar is dismissed.
                listener.onClick(v); snackbar.dismiss()
            }

            else -> {
                val adsHelper = data as N7
                val adData = extra as m7_2
                N7.a(adsHelper, adData, v)
            }

        }
    }
}
