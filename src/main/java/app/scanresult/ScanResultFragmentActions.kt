/*
 * Reacts to events from the scan result screen through one callable class whose constructor kind
 * picks the behaviour for each call. Kind 0 takes a click event, matches the clicked label against
 * string resources, and starts the matching intent through IntentHelper using whichever parsed
 * result the fragment holds (email, contact, meCard, phone, SMS, geo, calendar, ISBN). Kind 1 only
 * sets the fragment's native-ad flag. Any other kind takes product details, stores them on the
 * fragment and fills the summary views, swapping the shimmer placeholder for content. All state is
 * read from and written to the fragment and its binding, so events that arrive after the view is
 * destroyed mostly fall through the null-safe calls.
 */
package app.scanresult

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.Toast

import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.api.openFood.ProductDetails
import arr.scanner.qrcodereader.ui.scanResult.ScanResultFragment

import app.ads2.ImageLoadListener
import app.consent.QrCodeUtils
import app.intent.IntentHelper
import app.intent.ViewUtils
import app.main.DelayedAction
import events.ActionEvent
import events.ClickedContent
import events.ClickedView
import app.clipboard.ClipboardHelper
import loading.ActivityLoadingLock
import logging.ErrorReporter
import com.bumptech.glide.Glide

/**
 * Used as a plain function value, so one instance serves one event source and kind stays fixed for
 * its lifetime.
 */
class ScanResultFragmentActions(
    private val fragment: ScanResultFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Every branch reads the fragment at call time rather than caching it, so each call sees the
     * current binding and parsed fields.
     */
    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                        // The value must be an ActionEvent for kind 0, or the cast throws; a null
                        // payload ends the call with nothing done.
                        val content = (value as ActionEvent).payload() ?: return
                        // Clicks that the fragment marks as rapid are dropped whole, including
                        // favourite toggles.
                        if (!fragment.isRapidClick) {
                            when (content) {
                                is ClickedContent -> {
                                    // Matching is by the resource text, so the label carried in
                                    // the event must equal the string resolved now; the first
                                    // equal branch wins and an unmatched label does nothing.
                                    when (content.content) {
                                        fragment.getString(R.string.copyText) -> {
                                            ClipboardHelper.copyText(fragment.requireContext(), fragment.binding?.valueView?.text.toString())
                                        }
                                        fragment.getString(R.string.saveAsPhotos) -> {
                                            // Acts only while QrCodeUtils.autoSave is true and
                                            // clears it first, so further clicks are ignored until
                                            // something sets the flag again.
                                            if (QrCodeUtils.autoSave) {
                                                QrCodeUtils.autoSave = false
                                                fragment.context?.let { ActivityLoadingLock.setLoading(it, false) }
                                                // DelayedAction(11) runs on the main thread about
                                                // half a second after the click, after the share
                                                // below has been started.
                                                Handler(Looper.getMainLooper()).postDelayed(DelayedAction(11), 500L)
                                                val name = fragment.binding?.valueView?.text.toString()
                                                fragment.activity?.let { IntentHelper.shareText(it, name) }
                                            }
                                        }
                                        fragment.getString(R.string.saveAsPDF) -> {
                                            fragment.context?.let { ActivityLoadingLock.setLoading(it, false) }
                                            val name = fragment.binding?.valueView?.text.toString()
                                            fragment.activity?.let { IntentHelper.openUrl(it, name) }
                                        }
                                        fragment.getString(R.string.wifi_settings) -> {
                                            // The settings screen opens only when a wifi network
                                            // was parsed; any exception from startActivity is
                                            // swallowed, so a missing settings activity causes no
                                            // crash.
                                            if (fragment.wifiNetwork != null) {
                                                val ctx = fragment.requireActivity()
                                                try {
                                                    ctx.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                                                } catch (e: Exception) {
                                                }
                                            }
                                        }
                                        fragment.getString(R.string.wifi_password) -> {
                                            val wifi = fragment.wifiNetwork
                                            if (wifi != null) {
                                                    // Nothing is copied when the network has no password. An
                                                    // empty clipboard entry is never written.
                                                    if (wifi.password != null) {
                                                        ClipboardHelper.copyText(
                                                            fragment.requireContext(),
                                                            wifi.password.toString()
                                                        )
                                                    }
                                            }
                                        }
                                        // Guarded by the same autoSave flag as the photo branch,
                                        // so whichever of the two runs first clears it for both.
                                        fragment.getString(R.string.saveToContacts) -> {
                                            if (QrCodeUtils.autoSave) {
                                                QrCodeUtils.autoSave = false
                                                Handler(Looper.getMainLooper()).postDelayed(DelayedAction(12), 500L)
                                                // The email, contact and meCard checks are
                                                // independent, so every one that is set starts its
                                                // own compose intent.
                                                fragment.email?.let { c ->
                                                    val phone = (c.address ?: "").substringBefore("\n")
                                                    val subject = c.subject ?: ""
                                                    val body = c.body ?: ""
                                                    fragment.activity?.let { IntentHelper.composeEmail(it, phone, subject, body) }
                                                }
                                                fragment.contact?.let { c ->
                                                    c.emails.firstOrNull()?.let { em ->
                                                        fragment.activity?.let { ctx -> IntentHelper.composeEmail(ctx, em, "", "") }
                                                    }
                                                }
                                                fragment.meCard?.let { mc ->
                                                    mc.email?.let { em ->
                                                        fragment.activity?.let { ctx -> IntentHelper.composeEmail(ctx, em, "", "") }
                                                    }
                                                }
                                            }
                                        }
                                        // As with the other actions, each parsed source present
                                        // here launches its own insert-contact intent.
                                        fragment.getString(R.string.addToContacts) -> {
                                            fragment.email?.let { c ->
                                                IntentHelper.insertContact(
                                                    fragment.requireActivity(),
                                                    primaryEmail = (c.address ?: "").substringBefore("\n"),
                                                )
                                            }
                                            // At most three emails and three phones are passed;
                                            // any beyond the third are dropped, and missing slots
                                            // become empty strings.
                                            fragment.contact?.let { c ->
                                                val emails = c.emails
                                                val phones = c.telephones
                                                // For a contact with two emails, p1 and p2 take them
                                                // and p3 is "".
                                                val p1 = if (emails.size > 0) emails[0] else ""
                                                val p2 = if (emails.size > 1) emails[1] else ""
                                                val p3 = if (emails.size > 2) emails[2] else ""
                                                val t1 = if (phones.size > 0) phones[0] else ""
                                                val t2 = if (phones.size > 1) phones[1] else ""
                                                val t3 = if (phones.size > 2) phones[2] else ""
                                                fragment.activity?.let { ctx ->
                                                    IntentHelper.insertContact(
                                                        ctx,
                                                        name = c.name ?: "",
                                                        nick = c.nickname ?: "",
                                                        company = c.organization ?: "",
                                                        primaryPhone = t1 ?: "",
                                                        secondaryPhone = t2 ?: "",
                                                        tertiaryPhone = t3 ?: "",
                                                        primaryEmail = p1 ?: "",
                                                        secondaryEmail = p2 ?: "",
                                                        tertiaryEmail = p3 ?: "",
                                                        address = c.address ?: "",
                                                        website = c.url ?: "",
                                                        note = c.note ?: "",
                                                        company2 = c.organization ?: "",
                                                    )
                                                }
                                            }
                                            fragment.meCard?.let { me ->
                                                fragment.activity?.let { ctx ->
                                                    IntentHelper.insertContact(
                                                        ctx,
                                                        name = me.name ?: "",
                                                        nick = me.nickname ?: "",
                                                        primaryPhone = if (me.telephones.isNotEmpty()) me.telephones[0] else "",
                                                        primaryEmail = me.email ?: "",
                                                        address = me.address ?: "",
                                                        website = me.url ?: "",
                                                        note = me.note ?: "",
                                                        company2 = me.organization ?: "",
                                                    )
                                                }
                                            }
                                            // A bare phone number fills just the primary phone
                                            // field.
                                            fragment.phoneNumber?.let { pn ->
                                                fragment.activity?.let { ctx ->
                                                    IntentHelper.insertContact(
                                                        ctx,
                                                        primaryPhone = pn.text ?: "",
                                                    )
                                                }
                                            }
                                        }
                                        // Contact, meCard and geo sources are tried in turn and
                                        // each one found opens its own map intent.
                                        fragment.getString(R.string.viewOnMap) -> {
                                            fragment.contact?.let { c ->
                                                c.address?.let { addr ->
                                                    fragment.activity?.let { ctx -> IntentHelper.openMap(ctx, addr) }
                                                }
                                            }
                                            fragment.meCard?.let { mc ->
                                                mc.address?.let { addr ->
                                                    fragment.activity?.let { ctx -> IntentHelper.openMap(ctx, addr) }
                                                }
                                            }
                                            fragment.geoLocation?.let { geo ->
                                                fragment.activity?.let { ctx -> IntentHelper.openMap(ctx, "${geo.latitude}%2C${geo.longitude}") }
                                            }
                                        }
                                        fragment.getString(R.string.makeCall) -> {
                                            // Only the first telephone of a contact or meCard is
                                            // dialled; an empty list skips that source.
                                            fragment.contact?.let { c -> c.telephones.firstOrNull()?.let { t ->
                                                fragment.activity?.let { ctx -> IntentHelper.dial(ctx, t) }
                                            } }
                                            fragment.meCard?.let { mc -> mc.telephones.firstOrNull()?.let { t ->
                                                fragment.activity?.let { ctx -> IntentHelper.dial(ctx, t) }
                                            } }
                                            fragment.phoneNumber?.text?.let { t -> fragment.activity?.let { ctx -> IntentHelper.dial(ctx, t) } }
                                        }
                                        fragment.getString(R.string.navigateTo) -> {
                                            // Same encoded "lat%2Clon" form as the map branch, but
                                            // sent to the directions intent.
                                            fragment.geoLocation?.let { geo -> fragment.activity?.let { ctx -> IntentHelper.openDirections(ctx, "${geo.latitude}%2C${geo.longitude}") } }
                                        }
                                        fragment.getString(R.string.sendSMS) -> {
                                            fragment.sms?.let { s ->
                                                val number = s.number ?: ""
                                                val message = s.message ?: ""
                                                fragment.activity?.let { ctx -> IntentHelper.sendSms(ctx, number, message) }
                                            }
                                        }
                                        fragment.getString(R.string.sendEmail) -> {
                                            fragment.email?.let { e ->
                                                val address = (e.address ?: "").substringBefore("\n")
                                                val subject = e.subject ?: ""
                                                fragment.activity?.let { ctx -> IntentHelper.composeEmail(ctx, address, subject, e.body ?: "") }
                                            }
                                        }
                                        fragment.getString(R.string.addToCalendar) -> {
                                            // The event fields are passed positionally; a missing
                                            // start or end time becomes 0 rather than skipping the
                                            // event.
                                            fragment.calendarEvent?.let { ev ->
                                                fragment.activity?.let { ctx -> IntentHelper.addCalendarEvent(
                                                    ctx, ev.a, ev.c, ev.b,
                                                    ev.dtStart?.toLong() ?: 0L, ev.dtEnd?.toLong() ?: 0L) }
                                            }
                                            // Same call as above for the other event source, with
                                            // its own field order; if both sources are set, two
                                            // insert intents start.
                                            fragment.icsEvent?.let { ev ->
                                                fragment.activity?.let { ctx -> IntentHelper.addCalendarEvent(
                                                    ctx, ev.b, ev.d, ev.c,
                                                    ev.dtStart?.toLong() ?: 0L, ev.dtEnd?.toLong() ?: 0L) }
                                            }
                                        }
                                        fragment.getString(R.string.searchOnline) -> {
                                            // Runs only when the fragment holds an ISBN result;
                                            // otherwise this label does nothing.
                                            fragment.isbn?.let { s -> fragment.activity?.let { ctx -> IntentHelper.addToReadingList(ctx, s.text) } }
                                        }
                                        fragment.getString(R.string.viewProduct) -> {
                                            // Open the product page if known, otherwise search for the code, then for the scanned text
                                            fragment.isbn?.let { s ->
                                                val result = fragment.productDetails?.productUrl?.let { url ->
                                                    fragment.activity?.let { ctx -> IntentHelper.openUrl(ctx, url); Unit }
                                                } ?: fragment.activity?.let { ctx ->
                                                    IntentHelper.searchAmazon(ctx, s.text); Unit
                                                }
                                                // A non-null result means an intent was started, so
                                                // the call ends here and the fallbacks below are
                                                // skipped; a null result occurs only when no
                                                // activity is attached.
                                                if (result != null) return
                                            }
                                            // Reached when there is no ISBN, or no activity was
                                            // available for it; a known product URL is opened
                                            // next.
                                            fragment.productDetails?.productUrl?.let { url ->
                                                val result = fragment.activity?.let { ctx -> IntentHelper.openUrl(ctx, url); Unit }
                                                // Returning here keeps the text search below from
                                                // starting as well.
                                                if (result != null) return
                                            }
                                            // The last fallback searches for the raw scanned text
                                            // shown in valueView.
                                            fragment.activity?.let { ctx ->
                                                IntentHelper.searchAmazon(ctx, fragment.binding?.valueView?.text.toString())
                                            }
                                        }
                                        fragment.getString(R.string.searchWeb) -> {
                                            // The product name in the summary subtitle is
                                            // preferred; an empty or missing subtitle falls back
                                            // to the scanned value text.
                                            val q = fragment.binding?.summary?.subtitleText?.text?.toString()?.takeIf { it.isNotEmpty() }
                                                ?: fragment.binding?.valueView?.text.toString()
                                            fragment.activity?.let { ctx -> IntentHelper.searchWeb(ctx, q) }
                                        }
                                    }
                                }
                                is ClickedView -> {
                                    // Matched by view identity, so only the favourite button is
                                    // handled; other clicked views are ignored.
                                    if (content.view == fragment.binding?.favorite) {
                                        fragment.qrModel?.let { model ->
                                            if (model.isFav == 1) {
                                                model.isFav = 0
                                                fragment.activity?.let {
                                                    val toast = Toast.makeText(
                                                        it, R.string.removeItemFav,
                                                        Toast.LENGTH_SHORT
                                                    )
                                                    toast.show()
                                                }
                                            } else {
                                                model.isFav = 1
                                                // The timestamp is set only when adding a favourite;
                                                // removing one leaves the previous value in place.
                                                model.dateFavSorting = System.currentTimeMillis()
                                                fragment.activity?.let {
                                                    val toast = Toast.makeText(
                                                        it, R.string.addItemFav,
                                                        Toast.LENGTH_SHORT
                                                    )
                                                    toast.show()
                                                }
                                            }
                                            // Saved after either toggle, so the stored model
                                            // always reflects the flag just changed.
                                            fragment.viewModel.saveFavorite(model)
                                        }
                                    }
                                }
                            }
                        }
            }
            1 -> {
                        // Only records the request on the fragment; loading the ad itself happens
                        // elsewhere.
                        fragment.shouldLoadNativeAd = true
            }
            else -> {
                // Any kind other than 0 or 1 lands here, and the value must be ProductDetails or
                // null, or the cast throws.
                val result2 = value as ProductDetails?
                if (result2 != null) {
                        // Stored before the views are filled, so a later viewProduct click can
                        // open productUrl even if image loading fails.
                        fragment.productDetails = result2
                        // "N/A" is treated the same as no image URL, and both hide the bottom
                        // group.
                        if (result2.imageUrl != null && result2.imageUrl != "N/A") {
                            try {
                                val ctx = fragment.requireContext()
                                val requestManager = Glide.with(ctx)
                                val imageUrl = result2.imageUrl
                                val requestBuilder = requestManager.load(imageUrl)
                                    .listener(ImageLoadListener(fragment, 2))
                                // The not-null assertion throws when the binding or image view is
                                // gone; the catch below then logs the error and hides the bottom
                                // group.
                                requestBuilder.into(fragment.binding?.summary?.logImageView!!)
                            } catch (e: Exception) {
                                ErrorReporter.logError()
                                fragment.binding?.summary?.bottomGroup?.let { ViewUtils.hide(it) }
                            }
                        } else {
                            fragment.binding?.summary?.bottomGroup?.let { ViewUtils.hide(it) }
                        }
                        // The product code is shown as text even when the other fields are
                        // missing.
                        fragment.binding?.summary?.titleText?.text = result2.code.toString()
                        val name = result2.name
                        // A missing name hides the subtitle instead of leaving it empty, which
                        // also makes searchWeb fall back to the scanned text.
                        if (name != null) {
                            fragment.binding?.summary?.subtitleText?.text = name
                        } else {
                            fragment.binding?.summary?.subtitleText?.let { ViewUtils.hide(it) }
                        }
                        val nutriScore = result2.nutriScore
                        // Nutri Score wins over price; "b" is shown as "Nutri Score: B". With
                        // neither, the value line is hidden.
                        if (nutriScore != null) {
                            fragment.binding?.summary?.valueText?.text = "Nutri Score: ${nutriScore.uppercase()}"
                        } else {
                            val price = result2.price
                            if (price != null) {
                                fragment.binding?.summary?.valueText?.text = price
                            } else {
                                fragment.binding?.summary?.valueText?.let { ViewUtils.hide(it) }
                            }
                        }
                        // The top group is shown only after all of its text fields have been set
                        // or hidden.
                        fragment.binding?.summary?.topGroup?.let { ViewUtils.show(it) }
                        fragment.binding?.placeholder?.shimmerAlt?.let { shimmer ->
                            shimmer.stopShimmer()
                            ViewUtils.hide(shimmer)
                            // Returning after the shimmer is hidden skips the post below, so
                            // ViewPostAction runs only when the details are null or no shimmer
                            // placeholder exists.
                            return
                        }
                }
                // No product data or no placeholder to replace
                fragment.binding?.valueView?.post(ViewPostAction(fragment, 0))
            }
        }
    }
}
