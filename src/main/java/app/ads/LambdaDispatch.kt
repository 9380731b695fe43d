/*
 * Packs a target and a case number into one zero-argument function. Cases 0–3 build an analytics
 * tracker from the target's config manager name, 4 reads a delegate's value, 5 lists peer
 * certificates as X509Certificate, 6 pings a connection, and any other case returns the target as
 * SuppliedValue.
 */
package app.ads

import com.hm.admanagerx.adsanalysis.AdAnalyticsTracker
import connection.MultiplexedConnection
import holder.DelegateHolder
import java.io.IOException
import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda
import supplier.SuppliedValue
import tls.PeerHandshake

class LambdaDispatch(val target: Any, val caseId: Int) : Lambda<Any?>(0), () -> Any? {

    // Cases 0 to 2 pick their holder; every other case reads a RewardedAdHolder.
    fun createTracker(): AdAnalyticsTracker = when (caseId) {
        0 -> AdAnalyticsTracker((target as BannerAdHolder).mAdConfigManager.name)
        1 -> AdAnalyticsTracker((target as SplashInterstitialLoader).adConfigManager.name)
        2 -> AdAnalyticsTracker((target as NativeAdHolder).mAdConfigManager.name)
        else -> AdAnalyticsTracker((target as RewardedAdHolder).adConfigManager.name)
    }

    /**
     * Each case casts target to its own type, so a mismatched target throws ClassCastException;
     * case 3 needs a RewardedAdHolder through createTracker's else branch.
     */
    override fun invoke(): Any? = when (caseId) {
        0 -> createTracker()
        1 -> createTracker()
        2 -> createTracker()
        3 -> createTracker()
        4 -> (target as DelegateHolder).delegate.value()
        5 -> ((target as PeerHandshake).peerCertificates() as Iterable<*>).map { it as X509Certificate }
        6 -> {
            val conn = target as MultiplexedConnection
            try {
                conn.writer.ping(false, 2, 0)
            } catch (e: IOException) {
                // A failed ping fails the connection instead of propagating, and case 6 still
                // returns Unit.
                conn.failConnection(e)
            }
            Unit
        }
        else -> target as SuppliedValue
    }
}
