package arr.scanner.qrcodereader.onboarding

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.ui.MainActivity
import arr.scanner.qrcodereader.ui.onboarding.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {
    private fun OnBoardingActivity.selectedDot(): Int {
        val dots = binding.dots
        return (0 until dots.childCount).single {
            shadowOf((dots.getChildAt(it) as ImageView).drawable).createdFromResId == R.drawable.select_dot
        }
    }

    private fun OnBoardingActivity.pageTitle(): String {
        shadowOf(Looper.getMainLooper()).idle()
        val page = supportFragmentManager.fragments.single { it.isResumed }
        return page.requireView().findViewById<TextView>(R.id.titleTv)!!.text.toString()
    }

    @Test
    fun nextWalksThePagesWithTheDotsAndTheLastPageOpensMain() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        assertEquals(3, activity.binding.dots.childCount)
        assertEquals(0, activity.selectedDot())
        assertEquals(activity.getString(R.string.title_ob_1), activity.pageTitle())

        activity.binding.nextButton.performClick()
        assertEquals(1, activity.binding.pager.currentItem)
        assertEquals(1, activity.selectedDot())
        assertEquals(activity.getString(R.string.title_ob_2), activity.pageTitle())
        activity.binding.nextButton.performClick()
        assertEquals(2, activity.selectedDot())
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)

        activity.binding.nextButton.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun skipOnTheFirstPageOpensMain() {
        val activity = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        activity.binding.skipButton.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
