/*
 * Runs the onboarding pager: pages come from OnBoardPagerAdapter, and a row of dot images tracks
 * the current page. A native ad is requested and shown once it is ready. Skip, or Next on the last
 * page, shows the onboarding interstitial; when it has been shown, MainActivity opens with
 * from_Splash true and this screen finishes. canShowAd ties the ad callback to this activity's
 * lifetime.
 */
package arr.scanner.qrcodereader.ui.onboarding

import app.ads.AdConfigManager
import app.ads.AdManager
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import arr.scanner.qrcodereader.R
import app.ui.BaseBindingActivity
import databinding.ActivityOnboardingBinding
import onboard.OnBoardPagerAdapter
import app.consent.FlagStore
import app.intent.ViewUtils
import android.content.Intent
import arr.scanner.qrcodereader.ui.MainActivity

class OnBoardingActivity : BaseBindingActivity<ActivityOnboardingBinding>()
{
    // Adapter for managing ViewPager2 pages
    private var pagerAdapter: OnBoardPagerAdapter? = null
    // True while the screen lives: the loaded native ad is shown; onDestroy clears it.
    private var canShowAd = true


    override fun setupViews()
    {
    }

    override fun setupListeners()
    {
        // Listener for the "Skip" button
        binding.skipButton.setOnClickListener {
            showInterstitialAd()
        }

        // Listener for the "Next" button
        binding.nextButton.setOnClickListener {
            // Next turns the page; on the last page it takes Skip's path.
            if (binding.pager.currentItem < (pagerAdapter?.itemCount ?: 0) - 1) binding.pager.currentItem += 1
            else showInterstitialAd()
        }
    }

    @Suppress("DEPRECATION")
    override fun setupData()
    { // Ensure full-screen layout
        // Clears the translucent status flag; reassigning attributes on the next line makes the
        // window apply the change.
        window.attributes.flags = window.attributes.flags and
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
        window.attributes = window.attributes
        // Content is laid out behind the status bar, which is then made transparent.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // Set status bar and navigation bar colors to transparent
        val transparentColor = ContextCompat.getColor(this, android.R.color.transparent)
        FlagStore.setSystemBarColors(this, transparentColor, transparentColor, true)

        // Initialize the pager adapter
        pagerAdapter = OnBoardPagerAdapter(this)
        binding.pager.adapter = pagerAdapter
        // Keeps the dots in step with swipes as well as with Next.
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateDots(binding.dots, position)
            }
        })

        // Show ads and handle ad readiness
        AdManager.showNativeAd(
            this,
            AdConfigManager.NATIVE_AD_ONBOARDING.apply {
                config.setNativeAdLayout(R.layout.native_ad_layout_big)
            },
            null,
            { showNativeAdIfReady(this) },
            { }
        )

        // Dynamically generate navigation dots
        val dots = binding.dots
        val dotCount = pagerAdapter?.itemCount ?: 0
        val dotViews = arrayOfNulls<ImageView>(dotCount)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // A 4 dp left margin is converted with the system density; e.g. density 2.0 gives 8
            // px. One params object is shared by all the dots.
            setMargins((4 * Resources.getSystem().displayMetrics.density).toInt(), 0, 0, 0)
        }

        for (i in dotViews.indices) {
            dotViews[i] = ImageView(applicationContext).apply {
                setImageResource(R.drawable.default_dot)
                layoutParams = params
            }.also { dots.addView(it) }
        }
        // Marks the first page so that a dot is highlighted before any page change.
        updateDots(binding.dots, 0)
    }

    // Updates navigation dot based on the current page index
    private fun updateDots(dotLayout: LinearLayout?, index: Int) {
        // Returns early on a null layout; every child is cast to ImageView, so the container must
        // hold only the dots.
        val dotsCount = dotLayout?.childCount ?: return
        for (i in 0 until dotsCount) {
            (dotLayout.getChildAt(i) as ImageView).apply {
                // Example: index 1 of three dots gives default, select, default.
                setImageResource(if (i == index) R.drawable.select_dot else R.drawable.default_dot)
            }
        }
    }

    override fun inflateBinding(): ActivityOnboardingBinding  = ActivityOnboardingBinding.inflate(layoutInflater)

    override fun onDestroy() {
        super.onDestroy()
        // From here on, a late ready callback shows nothing.
        canShowAd = false
        ViewUtils.hide(binding.adContainerOnBoard)
    }

    private fun showInterstitialAd() {
        AdManager.showInterstitialAd(
            this,
            AdConfigManager.INTER_AD_ONBOARDING,
            {},
            onAdCompleted = { },
            {},
            onShowAdComplete = { openMain() }
        )
    }

    /** The end of onboarding: the main screen, as the start path opens it. */
    private fun openMain() {
        // from_Splash is true here, while the language screen's restart passes false.
        startActivity(Intent(this, MainActivity::class.java).putExtra("from_Splash", true))
        finish()
    }

    private fun showNativeAdIfReady(activity: OnBoardingActivity) {
        // The flag stops a callback that comes after onDestroy from showing the ad.
        if (activity.canShowAd) {
            AdManager.showLoadedAd(
                AdConfigManager.NATIVE_AD_ONBOARDING.apply {
                    config.setNativeAdLayout(R.layout.native_ad_layout_big)
                },
                activity.binding.adContainerOnBoard
            )
            // The navigation bar turns gray only when the ad is actually shown.
            activity.window.navigationBarColor = ContextCompat.getColor(
                activity,
                R.color.gray_light
            )
            ViewUtils.show(activity.binding.adContainerOnBoard)
        }
    }
}
