package billing

import android.content.Context

/**
 * Starts the billing service for the app's one-time products ([nonConsumables]) and
 * subscriptions ([subscriptions]); [billingService] is that service.
 */
class BillingProvider(context: Context, nonConsumables: List<String>, subscriptions: List<String>) {
    /**
     * The application context keeps this long-lived service from holding an activity.
     */
    private val service = BillingHolder(context.applicationContext, nonConsumables, subscriptions)

    fun billingService() = service
}
