/*
 * Inflates the premium screen and finds each of its views by id, failing at once if any is absent.
 * Every view is fixed at construction: the three plan cards, their price and title texts, the info
 * and disclaimer texts, the detail panels, the back, restore and continue buttons, and the scroll
 * view. Unlike the other bindings in this document, the properties are not @JvmField, so Java
 * reads them through getters such as getClMonthly.
 */
package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import arr.scanner.qrcodereader.R

/** Binding of the premium screen, layout activity_premium. */
class PremiumBinding(
    private val rootView: View,
    val clMonthly: ConstraintLayout,
    val clYearly: ConstraintLayout,
    val clInapp: ConstraintLayout,
    val tvMonthlyPrice: TextView,
    val tvYearlyPrice: TextView,
    val tvLifetimePrice: TextView,
    val tvMonthlyTitle: TextView,
    val tvYearlyTitle: TextView,
    val tvLifetimeTitle: TextView,
    val tvSubscriptionInfo: TextView,
    val tvDescription: TextView,
    val tvPlanDisclaimer: TextView,
    val tvLifetimeInfo: TextView,
    val lnMYDetails: View,
    val lnLifetimePlanDetails: View,
    val btnBack: View,
    val btnRestore: View,
    val btnContinue: View,
    val scrollView: ScrollView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PremiumBinding {
            // No parent is given, so the XML layout_ attributes of the root are not applied here.
            val root = inflater.inflate(R.layout.activity_premium, null, false)
            // Requires the id under root and throws IllegalArgumentException if it is missing. T
            // is inferred from the constructor parameter that each call fills.
            fun <T : View> find(id: Int): T = ViewCompat.requireViewById(root, id)
            // The arguments follow the constructor order. Since many of them share a type, a
            // swapped id would bind the wrong view with no compile error.
            return PremiumBinding(root, find(R.id.clMonthly), find(R.id.clYearly), find(R.id.clInapp),
                find(R.id.tvMonthlyPrice), find(R.id.tvYearlyPrice), find(R.id.tvLifetimePrice),
                find(R.id.tvMonthlyTitle), find(R.id.tvYearlyTitle), find(R.id.tvLifetimeTitle),
                find(R.id.tvSubscriptionInfo), find(R.id.tvDescription), find(R.id.tvPlanDisclaimer),
                find(R.id.tvLifetimeInfo), find(R.id.lnMYDetails), find(R.id.lnLifetimePlanDetails),
                find(R.id.btnBack), find(R.id.btnRestore), find(R.id.btnContinue), find(R.id.scrollView))
        }
    }
}
