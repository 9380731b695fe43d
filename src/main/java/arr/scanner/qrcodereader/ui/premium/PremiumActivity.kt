/*
 * Runs a paywall that offers one in-app product and two subscriptions, shows their prices, lets
 * the user highlight one plan and starts the matching billing flow. setupData runs initBilling
 * first, which builds the BillingProvider and registers purchase and subscription listeners that
 * receive this activity, and then selects the lifetime plan. updatePrices stores the price strings
 * in fields and text views, then reapplies the current plan so its texts use the new prices. A
 * purchase of a known SKU reaches onPurchaseSuccess, which drops cached ads and closes the screen.
 * onDestroy ends the billing connection and unregisters the network receiver.
 */
package arr.scanner.qrcodereader.ui.premium

import app.premium.ui.PremiumClickListener
import app.premium.ui.ServiceNotReadyAction
import app.ads.AdHelper
import app.ads.AdManager
import android.content.IntentFilter
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ProcessLifecycleOwner
import arr.scanner.qrcodereader.R
import app.ui.BaseBindingActivity
import billing.BillingHolder
import billing.BillingProvider
import billing.PurchaseInfo
import app.consent.FlagStore
import app.ui.binding.PremiumBinding
import app.intent.ViewUtils
import listeners.PurchaseServiceListener
import listeners.SubscriptionServiceListener
import loading.ActivityLoadingLock
import network.NetworkReceiver
import helpers.PermissionHelper

class PremiumActivity : BaseBindingActivity<PremiumBinding>() {

    companion object {


        /**
         * Declared in the companion as an extension, so it can reach the private price fields and
         * the binding. Ids other than the three listed are skipped. Removing ".00" turns "$4.00"
         * into "$4" and leaves "$4.99" as it is.
         */
        fun PremiumActivity.updatePrices(prices: Map<String, String>) {
            prices.forEach { (productId, price) ->
                Log.d("TAG", "setScreenUI: "+productId)
                Log.d("TAG", "setScreenUI: "+price)
                when (productId) {
                    "monthly_sub" ->{
                        monthlyValue=price.removeSuffix(".00")
                        binding.tvMonthlyPrice.text=monthlyValue.toString()
                    }
                    "remove_ads" ->{
                        lifetimeValue=price.removeSuffix(".00")
                        binding.tvLifetimePrice.text=lifetimeValue.toString()
                    }
                    "yearly_sub" ->{
                        yearlyValue=price.removeSuffix(".00")
                        binding.tvYearlyPrice.text=yearlyValue.toString()
                    }
                }
            }

            // Reapply selection to refresh UI
            selectedPlanLayout?.let { selectPlan(it) }
        }
    }
    /**
     * Set by initBilling. While it is null, purchaseSku does nothing and onDestroy skips the
     * billing cleanup.
     */
    private var billingProvider: BillingProvider? = null
    /**
     * The three price fields stay null until updatePrices assigns them. selectPlan reads them as
     * they are at call time, which is why updatePrices reselects the plan afterwards.
     */
    private var yearlyValue: String? = null
    private var monthlyValue: String? = null
    private var networkReceiver: NetworkReceiver? = null
    private var isFirstLoad = true
    private var lifetimeValue: String? = null
    /**
     * The plan last chosen in selectPlan. updatePrices passes it back to selectPlan to redraw its
     * texts.
     */
    private var selectedPlanLayout: ConstraintLayout? = null


    override fun inflateBinding(): PremiumBinding {
        return PremiumBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        // No view setup required
    }

    override fun setupListeners() {
    }

    /**
     * initBilling has to run before any click can reach purchaseSku. resetSelection then makes the
     * lifetime plan the starting choice.
     */
    override fun setupData() {
        initBilling()
        resetSelection(binding.clInapp)
        binding.clMonthly.setOnClickListener(PremiumClickListener(this, 0))
        binding.clYearly.setOnClickListener(PremiumClickListener(this, 1))
        binding.clInapp.setOnClickListener(PremiumClickListener(this, 2))
        binding.btnBack.setOnClickListener(PremiumClickListener(this, 3))
        binding.btnRestore.setOnClickListener(
            PremiumClickListener(
                this,
                4
            )
        )
        binding.btnContinue.setOnClickListener(PremiumClickListener(this, 5))
        networkReceiver =
            NetworkReceiver({ })

        // The receiver is registered here and unregistered in onDestroy, so each screen instance
        // registers it exactly once.
        registerReceiver(networkReceiver, IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        binding.scrollView.scrollTo(0, 500)
    }

    /**
     * The casts assume billingService returns a BillingHolder and throw ClassCastException if it
     * does not. Clearing purchases and skuDetails empties that holder's cached data after its
     * connection is ended.
     */
    override fun onDestroy() {
        super.onDestroy()
        billingProvider?.let {
            val services = (it.billingService() as BillingHolder)
            services.mBillingClient.endConnection()
            services.purchases.clear()
            services.skuDetails.clear()
        }
        networkReceiver?.let { unregisterReceiver(it) }
    }

    override fun onResume() {
        super.onResume()
        ActivityLoadingLock.setLocked(this, false)
    }

    /**
     * Marks the user premium and shows a toast. It then empties every ad cache in AdManager and
     * finishes the screen.
     */
    fun onPurchaseSuccess() {
        PermissionHelper.permissionCallback?.invoke(false)
        AdHelper.setPremium(this, true)
        val text = getString(R.string.purchased_successfully)
        FlagStore.showToast(this, text)
        val adManager = AdManager
        // Native ads are destroyed and their references set to null before the map is cleared, so
        // no cached entry keeps a live ad.
        adManager.nativeAds.entries.forEach {
            it.value?.run {
                nativeAd?.destroy()
                nativeAd = null
            }
        }
        adManager.nativeAds.clear()
        adManager.destroyBanners()
        adManager.interstitialAds.clear()
        adManager.rewardedAds.clear()
        adManager.appOpenAds.let { map ->
            map.values.forEach {
                // Only app-level app-open ads have their observer on the process lifecycle
                // removed. After that they no longer receive process lifecycle events once the map
                // is cleared.
                if (it != null && it.adConfig.isAppOpenAdAppLevel()) {
                    ProcessLifecycleOwner.get().lifecycle.removeObserver(it.observer)
                }
            }
            map.clear()
        }
        finish()
    }

    /**
     * With no network, only a toast is shown. "remove_ads" is bought as an "inapp" product with
     * ServiceNotReadyAction(this, 0). Every other id is bought as "subs" with
     * ServiceNotReadyAction(this, 1).
     */
    fun purchaseSku(productId: String) {
        val isConnected = FlagStore.isNetworkAvailable(this)
        if (isConnected) {
            if (productId == "remove_ads") {
                billingProvider?.let {
                    val serviceListener = ServiceNotReadyAction(this, 0)
                    val services = (it.billingService() as BillingHolder)
                    val productType = "inapp"
                    // If the product details are not ready yet, the not-ready action runs and a
                    // log line is written instead of launching the flow.
                    if (!services.isSkuReady(productId)) {
                        serviceListener.invoke()
                        services.log("buy. Google billing service is not ready yet.")
                    } else {
                        services.launchBillingFlow(this, productId, productType)
                    }

                }
            } else {
                billingProvider?.let {
                    val serviceListener = ServiceNotReadyAction(this, 1)
                    val services = (it.billingService() as BillingHolder)
                    val productType = "subs"
                    if (!services.isSkuReady(productId)) {
                        serviceListener.invoke()
                        services.log("buy. Google billing service is not ready yet.")
                    } else {
                        services.launchBillingFlow(this, productId, productType)
                    }
                }
            }
        } else {
            val noInternet = resources.getString(R.string.please_check_your_internet)
            FlagStore.showToast(this, noInternet)
        }
    }

    /**
     * The first list holds the one-time product and the second the subscriptions. These ids match
     * those handled in updatePrices, purchaseSku and handlePurchase.
     */
    fun initBilling() {
        val provider = BillingProvider(
            this,
            listOf("remove_ads")
            , listOf("yearly_sub", "monthly_sub")
        )
        billingProvider = provider
        provider.billingService().purchaseServiceListeners.add(PurchaseServiceListener(this, 1))
        provider.billingService().subscriptionServiceListeners.add(SubscriptionServiceListener(this, 1))
    }

    /**
     * Any of the three known SKUs counts as a success and finishes the screen. Any other SKU, for
     * example "weekly", sets premium to false on the passed activity and leaves the screen open.
     */
    fun handlePurchase(activity: PremiumActivity, purchaseInfo: PurchaseInfo) {
        when (purchaseInfo.sku) {
            "yearly_sub", "remove_ads", "monthly_sub" -> {
                onPurchaseSuccess()
            }

            else -> AdHelper.setPremium(activity, false)
        }
    }

    /**
     * Only sets the chosen plan's selected flags and texts. It never clears the other plans;
     * resetSelection clears all three before calling here. A layout that matches none of the three
     * changes nothing.
     */
    fun selectPlan(plan: ConstraintLayout) {
        if (plan == binding.clMonthly) {
            ViewUtils.show(binding.lnMYDetails)
            ViewUtils.hide(binding.lnLifetimePlanDetails)
            binding.clMonthly.isSelected = true
            binding.tvMonthlyPrice.isSelected = true
            binding.tvMonthlyTitle.isSelected = true
            selectedPlanLayout = binding.clMonthly

            val text1 = getString(R.string.converts_to_subscription, monthlyValue)
            // Built by concatenation: the lead-in text, a space, the price, a space, the period
            // word and a final period.
            val text2 = getString(R.string.then_the_price_will_be)+" "+monthlyValue+" "+ getString(R.string.month)+"."
            binding.tvSubscriptionInfo.text = text1
            binding.tvDescription.text = text2
            binding.tvPlanDisclaimer.text = getString(
                R.string.after_trial_period_the_plan_will_cost_per_week,
                monthlyValue,
                getString(R.string.month)
            )

        } else if (plan == binding.clYearly) {
            ViewUtils.show(binding.lnMYDetails)
            ViewUtils.hide(binding.lnLifetimePlanDetails)
            binding.clYearly.isSelected = true
            binding.tvYearlyPrice.isSelected = true
            binding.tvYearlyTitle.isSelected = true
            selectedPlanLayout = binding.clYearly
            val text1 = getString(R.string.converts_to_subscription, yearlyValue)
            val text2 =
                getString(
                    R.string.then_the_price_will_be
                ) + " " + yearlyValue + " " + getString(
                    R.string.year,
                )+"."
            binding.tvSubscriptionInfo.text = text1
            binding.tvDescription.text = text2
            binding.tvPlanDisclaimer.text = getString(
                R.string.after_trial_period_the_plan_will_cost_per_week,
                yearlyValue,
                getString(R.string.year)
            )
        } else if (plan == binding.clInapp) {
            // The lifetime plan hides the subscription details block and uses the disclaimer
            // string that takes no price argument.
            ViewUtils.hide(binding.lnMYDetails)
            ViewUtils.show(binding.lnLifetimePlanDetails)
            binding.clInapp.isSelected = true
            binding.tvLifetimePrice.isSelected = true
            binding.tvLifetimeTitle.isSelected = true
            selectedPlanLayout = binding.clInapp
            val text1 = getString(R.string.one_time_payment_of_s, lifetimeValue)
            binding.tvLifetimeInfo.text = text1
            binding.tvPlanDisclaimer.text =
                getString(R.string.after_trial_period_the_plan_will_cost_per_week_without)
        }
    }

    /**
     * Clears the selected flags on all three plan cards, their titles and their prices. It then
     * delegates to selectPlan, so exactly one plan is highlighted afterwards.
     */
    fun resetSelection(initialLayout: ConstraintLayout) {
        binding.clYearly.isSelected = false
        binding.tvYearlyTitle.isSelected = false
        binding.tvYearlyPrice.isSelected = false

        binding.clMonthly.isSelected = false
        binding.tvMonthlyTitle.isSelected = false
        binding.tvMonthlyPrice.isSelected = false

        binding.clInapp.isSelected = false
        binding.tvLifetimeTitle.isSelected = false
        binding.tvLifetimePrice.isSelected = false
        selectPlan(initialLayout)
    }

}
