/*
 * Collects the onboarding screen's skip and next buttons, page pager, dot row and ad slot from
 * activity_onboarding, looked up once by inflate so the activity works with typed fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import arr.scanner.qrcodereader.R

class ActivityOnboardingBinding(
    private val rootView: View,
    val skipButton: View,
    val nextButton: View,
    val pager: ViewPager2,
    val dots: LinearLayout,
    val adContainerOnBoard: FrameLayout
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOnboardingBinding {
            val root = inflater.inflate(R.layout.activity_onboarding, null, false)
            // Each requireViewById throws IllegalArgumentException when its id is missing, so the
            // binding is either built complete or not at all.
            return ActivityOnboardingBinding(root, ViewCompat.requireViewById(root, R.id.skipButton),
                ViewCompat.requireViewById(root, R.id.nextButton), ViewCompat.requireViewById(root, R.id.pager),
                ViewCompat.requireViewById(root, R.id.dots), ViewCompat.requireViewById(root, R.id.adContainerOnBoard))
        }
    }
}
