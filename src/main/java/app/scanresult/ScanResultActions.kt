/*
 * Handles callbacks from the scan result screen, and each instance is fixed at construction to one
 * of three branches by its action code. Code 0 takes a click event. A clicked label is matched
 * against string resources and becomes a clipboard copy, a settings screen or an IntentHelper
 * call, built from whichever parsed payloads the activity holds; a click on the cover image
 * toggles the favourite flag instead. Code 1 only marks the activity's content as set. Any other
 * code takes product details, fills the product card and hides the shimmer placeholder, or posts a
 * follow-up action when no details arrived.
 */
package app.scanresult

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.widget.Toast

import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.api.openFood.ProductDetails
import arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity

import app.ads2.ImageLoadListener
import com.bumptech.glide.Glide
import app.clipboard.ClipboardHelper
import app.consent.QrCodeUtils
import app.intent.IntentHelper
import app.intent.ViewUtils
import logging.ErrorReporter
import app.main.DelayedAction
import loading.ActivityLoadingLock
import events.ActionEvent
import events.ClickedContent
import events.ClickedView

/**
 * The type of the invoke argument depends on action: an ActionEvent for 0, ignored for 1, and a
 * nullable ProductDetails otherwise. A value of any other type makes the cast throw
 * ClassCastException.
 */
class ScanResultActions(
    private val activity: ScanResultActivity,
    private val action: Int
) : Function1<Any?, Unit> {
    override fun invoke(any: Any?) {
        when (action) {
            // click events coming from the result screen
            0 -> {
                val content = (any as ActionEvent).getContentIfNotHandled()

                // Nothing happens when the event has no content or when activity.isRapidClick()
                // returns true.
                if (content == null)
                    return
                if (activity.isRapidClick()) {
                    return
                } else if (content is ClickedContent) {
                    // Labels are compared by equality with localized resource strings, so the
                    // branch depends on the exact displayed text. The first matching branch wins,
                    // and a label that matches none does nothing.
                    when (content.content) {
                        activity.getString(R.string._copy_text) -> activity.binding.run {
                            // Copies whatever the subtitle view currently shows, not a parsed
                            // field.
                            ClipboardHelper.copyText(
                                activity,
                                subtitleText.text.toString()
                            )
                        }
                        activity.getString(R.string._save) -> {
                            // The branch runs only while QrCodeUtils.autoSave is true. The flag is
                            // cleared at once, so further clicks do nothing until other code sets
                            // it back.
                            if (QrCodeUtils.autoSave) {
                                QrCodeUtils.autoSave = false
                                ActivityLoadingLock.setEnabled(
                                    activity,
                                    false
                                )
                                // postDelayed returns at once, so DelayedAction(7) runs on the
                                // main thread 500 ms later, after the share call below has already
                                // been made.
                                Handler(Looper.getMainLooper()).postDelayed(
                                    DelayedAction(7),
                                    500
                                )

                                IntentHelper.shareText(
                                    activity,
                                    activity.binding.subtitleText.text.toString(),
                                )
                            }
                        }
                        activity.getString(R.string.save_to_Contacts) -> {
                            activity.binding.run {
                                // The loading lock is disabled before the subtitle text is handed
                                // to IntentHelper.openUrl.
                                ActivityLoadingLock.setEnabled(
                                    activity,
                                    false
                                )

                                IntentHelper.openUrl(
                                    activity,
                                    subtitleText.text.toString(),
                                )
                            }
                        }
                        // The parsed Wi-Fi payload is only a gate here and none of its fields are
                        // read. An exception from startActivity, such as when no activity handles
                        // the settings intent, is caught and ignored.
                        activity.getString(R.string.show) -> activity.parsedWifi?.let {
                            try {
                                activity.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                            } catch (_: Exception) {
                            }
                        }
                        activity.getString(R.string.copy_password) -> activity.parsedWifi?.let {
                            // Copies only when both the Wi-Fi payload and its password are
                            // non-null.
                            it.password?.let { password ->
                                ClipboardHelper.copyText(
                                    activity,
                                    password
                                )
                            }
                        }
                        activity.getString(R.string.save) -> {
                            // This branch uses the same autoSave gate as _save. Here the loading
                            // lock is disabled only inside each email source that is present, and
                            // if none is present DelayedAction(8) is still posted.
                            if (QrCodeUtils.autoSave) {
                                QrCodeUtils.autoSave = false
                                Handler(Looper.getMainLooper()).postDelayed(
                                    DelayedAction(8),
                                    500
                                )

                                activity.parsedEmail?.let { email ->
                                    ActivityLoadingLock.setEnabled(
                                        activity,
                                        false
                                    )

                                    IntentHelper.composeEmail(
                                        activity,
                                        (email.address ?: "").substringBefore("\n"),
                                        email.subject ?: "",
                                        email.body ?: ""
                                    )
                                }

                                // Only the first vCard email is used, with an empty subject and
                                // body; a vCard without emails opens nothing.
                                activity.parsedContact?.let { contact ->
                                    contact.emails.firstOrNull()?.let { email ->
                                        ActivityLoadingLock.setEnabled(
                                            activity,
                                            false
                                        )

                                        IntentHelper.composeEmail(
                                            activity,
                                            email,
                                            "",
                                            ""
                                        )
                                    }
                                }

                                // A MeCard gives a single email, and nothing happens when it is
                                // null.
                                activity.parsedMeCardContact?.let { meCardContact ->
                                    meCardContact.email?.let { email ->
                                        ActivityLoadingLock.setEnabled(
                                            activity,
                                            false
                                        )

                                        IntentHelper.composeEmail(
                                            activity,
                                            email,
                                            "",
                                            ""
                                        )
                                    }
                                }
                            }
                        }
                        // Every non-null source adds its own contact, in the order email, vCard,
                        // MeCard, phone. Unlike the save branches, this one neither checks
                        // autoSave nor touches the loading lock.
                        activity.getString(R.string.add_to_Contacts) -> {
                            val vCard = activity.parsedContact
                            val meCard = activity.parsedMeCardContact
                            val phone = activity.parsedPhone

                            activity.parsedEmail?.let { email ->
                                IntentHelper.addContact(
                                    activity,
                                    email = (email.address ?: "").substringBefore("\n")
                                )
                            }
                            vCard?.let {
                                val name = vCard.name ?: ""
                                val nickname = vCard.nickname ?: ""
                                val note = vCard.note ?: ""
                                // Up to three phones and emails are taken, and missing positions
                                // become empty strings. Telephones ["111", "222"] give phone3 =
                                // "", and entries after the third are dropped.
                                val phone1 = vCard.telephones.getOrNull(0) ?: ""
                                val phone2 = vCard.telephones.getOrNull(1) ?: ""
                                val phone3 = vCard.telephones.getOrNull(2) ?: ""
                                val email1 = vCard.emails.getOrNull(0) ?: ""
                                val email2 = vCard.emails.getOrNull(1) ?: ""
                                val email3 = vCard.emails.getOrNull(2) ?: ""
                                val address = vCard.address ?: ""
                                val company = vCard.organization ?: ""
                                val jobTitle = vCard.title ?: ""
                                val website = vCard.url ?: ""

                                IntentHelper.addContact(
                                    activity,
                                    name = name,
                                    nickname = nickname,
                                    note = note,
                                    phone = phone1,
                                    phone2 = phone2,
                                    phone3 = phone3,
                                    email = email1,
                                    email2 = email2,
                                    email3 = email3,
                                    address = address,
                                    company = company,
                                    jobTitle = jobTitle,
                                    website = website
                                )
                            }
                            meCard?.let { meCard ->
                                val name = meCard.name ?: ""
                                val nickname = meCard.nickname ?: ""
                                // A MeCard adds its first phone, or an empty string when the list
                                // is empty, and one email; no note is passed.
                                val phone1 = if (0 < meCard.telephones.size) meCard.telephones[0] else ""
                                val email = meCard.email ?: ""
                                val address = meCard.address ?: ""
                                val company = meCard.organization ?: ""
                                val jobTitle = meCard.title ?: ""
                                val website = meCard.url ?: ""
                                IntentHelper.addContact(
                                    activity,
                                    name = name,
                                    nickname = nickname,
                                    phone = phone1,
                                    email = email,
                                    address = address,
                                    company = company,
                                    jobTitle = jobTitle,
                                    website = website
                                )
                            }
                            phone?.let {
                                // A phone payload whose value is null still adds a contact, with
                                // an empty phone.
                                IntentHelper.addContact(
                                    activity,
                                    phone = phone.value ?: ""
                                )
                            }
                        }
                        // Each present source opens its own map. The geo pair is joined with %2C,
                        // the URL-encoded comma: latitude 48.85 and longitude 2.35 give
                        // "48.85%2C2.35".
                        activity.getString(R.string.show_in_google_maps) -> {
                            activity.parsedContact?.let { contact ->
                                contact.address?.let {
                                    IntentHelper.openMap(
                                        activity,
                                        it
                                    )
                                }
                            }
                            activity.parsedMeCardContact?.let { meCard ->
                                meCard.address?.let {
                                    IntentHelper.openMap(
                                        activity,
                                        it
                                    )
                                }
                            }
                            activity.parsedGeo?.let {
                                IntentHelper.openMap(activity, "${it.latitude}%2C${it.longitude}")
                            }
                        }
                        // Dials the first number of a vCard, the first number of a MeCard and the
                        // phone payload's value. Each present source disables the loading lock and
                        // then makes its own dial call.
                        activity.getString(R.string.open_link) -> {
                            activity.parsedContact?.let { contact ->
                                contact.telephones.firstOrNull()?.let { number ->
                                    ActivityLoadingLock.setEnabled(
                                        activity,
                                        false
                                    )

                                    IntentHelper.dial(
                                        activity,
                                        number
                                    )
                                }
                            }
                            activity.parsedMeCardContact?.let { meCard ->
                                meCard.telephones.firstOrNull()?.let { number ->
                                    ActivityLoadingLock.setEnabled(
                                        activity,
                                        false
                                    )

                                    IntentHelper.dial(
                                        activity,
                                        number
                                    )
                                }
                            }
                            activity.parsedPhone?.let { phone ->
                                phone.value?.let {
                                    ActivityLoadingLock.setEnabled(
                                        activity,
                                        false
                                    )

                                    IntentHelper.dial(
                                        activity,
                                        it
                                    )
                                }
                            }
                        }
                        activity.getString(R.string.get_directions) -> activity.parsedGeo?.let {
                            // Uses the same URL-encoded "latitude%2Clongitude" pair as the map
                            // branch.
                            IntentHelper.openDirections(
                                activity,
                                "${it.latitude}%2C${it.longitude}"
                            )
                        }
                        // send_sms and send_message run the same call. A missing number or message
                        // is passed on as an empty text.
                        activity.getString(R.string.send_sms) -> activity.parsedSms?.let {
                            // Both labels lead to the same call. A missing number or message is
                            // passed on as an empty text.
                            IntentHelper.sendSms(
                                activity,
                                it.number ?: "",
                                it.message ?: ""
                            )
                        }
                        activity.getString(R.string.send_message) -> activity.parsedSms?.let {
                            IntentHelper.sendSms(
                                activity,
                                it.number ?: "",
                                it.message ?: ""
                            )
                        }
                        activity.getString(R.string.add_to_calendar) -> {
                            // Both calendar payloads may be present, and each adds its own event.
                            // A missing start or end time is passed as 0L.
                            activity.parsedCalendar?.let {
                                IntentHelper.addCalendarEvent(
                                    activity,
                                    it.a,
                                    it.c,
                                    it.b,
                                    it.dtStart?.toLong() ?: 0L,
                                    it.dtEnd?.toLong() ?: 0L
                                )
                            }
                            activity.parsedVEvent?.let {
                                IntentHelper.addCalendarEvent(
                                    activity,
                                    it.b,
                                    it.d,
                                    it.c,
                                    it.dtStart?.toLong() ?: 0L,
                                    it.dtEnd?.toLong() ?: 0L
                                )
                            }
                        }
                        activity.getString(R.string.add_to_reading_list) -> {
                            // Needs a parsed ISBN; without one this label does nothing.
                            activity.parsedIsbn?.let {
                                val isbn = it.value

                                IntentHelper.addToReadingList(activity, isbn)
                            }
                        }
                        activity.getString(R.string.search_in_google_shopping) -> {
                            // A product URL from loaded details is opened first. Otherwise a
                            // shopping search runs with the ISBN value when an ISBN was parsed, or
                            // with the subtitle text when none was.
                            activity.parsedIsbn?.let {
                                activity.productDetails?.productUrl?.let { url ->
                                    IntentHelper.openUrl(
                                        activity,
                                        url
                                    )
                                } ?: run {
                                    IntentHelper.searchGoogleShopping(
                                        activity,
                                        it.value
                                    )
                                }
                            } ?: run {
                                activity.productDetails?.productUrl?.let { url ->
                                    IntentHelper.openUrl(
                                        activity,
                                        url
                                    )
                                } ?: run {
                                    IntentHelper.searchGoogleShopping(
                                        activity,
                                        activity.binding.subtitleText.text.toString()
                                    )
                                }
                            }
                        }
                        activity.getString(R.string.search) -> {
                            // The product name that the details branch set is preferred. While
                            // tvName has no text, the subtitle text is searched instead.
                            if (activity.binding.ilProduct.tvName.text.isNullOrEmpty()) {
                                IntentHelper.searchWeb(
                                    activity,
                                    activity.binding.subtitleText.text.toString()
                                )
                            } else {
                                IntentHelper.searchWeb(
                                    activity,
                                    activity.binding.ilProduct.tvName.text.toString()
                                )
                            }
                        }
                    }
                } else {
                    // Any other content type is ignored, and so is a view click anywhere but the
                    // cover image.
                    if (content !is ClickedView) return
                    // a click on the cover image toggles the favourite state
                    if (content.view == activity.binding.coverImage) {
                        // An isFav of 1 means favourite and becomes 0. Any other value becomes 1,
                        // and dateFavSorting is stamped with the current epoch milliseconds.
                        // myQrModel and savedQrModel are handled separately, so both are toggled
                        // and passed to updateQrModel when both exist.
                        activity.myQrModel?.let {
                            if (it.isFav == 1) {
                                it.isFav = 0
                                Toast.makeText(activity, R.string.not_fav, Toast.LENGTH_SHORT).show()
                            } else {
                                it.isFav = 1
                                it.dateFavSorting = System.currentTimeMillis()
                                Toast.makeText(activity, R.string.fav_saved, Toast.LENGTH_SHORT).show()
                            }
                            activity.viewModel.updateQrModel(it)
                        }
                        activity.savedQrModel?.let {
                            if (it.isFav == 1) {
                                it.isFav = 0
                                Toast.makeText(activity, R.string.not_fav, Toast.LENGTH_SHORT).show()
                            } else {
                                it.isFav = 1
                                it.dateFavSorting = System.currentTimeMillis()
                                Toast.makeText(activity, R.string.fav_saved, Toast.LENGTH_SHORT).show()
                            }
                            activity.viewModel.updateQrModel(it)
                        }
                    }
                }
            }
            1 -> {
                // The argument is ignored; this branch only sets the activity's contentSet flag.
                activity.contentSet = true
            }
            // product details loaded for the scanned code
            else -> {
                // The nullable cast lets null through to the else branch at the end.
                val details = any as ProductDetails?
                if (details != null) {
                    activity.productDetails = details
                    // The literal "N/A" is treated like a missing image, and the image frame is
                    // hidden instead of loaded.
                    if (details.imageUrl != null && details.imageUrl != "N/A") {
                        try {
                            val applicationContext = activity.applicationContext
                            // Glide tied to the application context keeps the request on the
                            // application's lifecycle. A failure while the request is built is
                            // logged and hides the frame, while later load results go to the
                            // ImageLoadListener.
                            val requestManager = Glide.with(applicationContext)
                            val imageUrl = details.imageUrl
                            requestManager
                                .load(imageUrl)
                                .listener(
                                    ImageLoadListener(
                                        activity,
                                        1
                                    )
                                )
                                .into(activity.binding.ilProduct.ivProduct)
                        } catch (e: Exception) {
                            ErrorReporter.logError()
                            ViewUtils.gone(activity.binding.ilProduct.flObject)
                        }
                    } else {
                        ViewUtils.gone(activity.binding.ilProduct.flObject)
                    }

                    // The code is shown through toString, whatever its type.
                    activity.binding.ilProduct.tvCode.text = details.code.toString()

                    // When the name is missing, tvName is hidden and its text is left unset, which
                    // the search branch checks.
                    details.name?.let {
                        activity.binding.ilProduct.tvName.text = it
                    } ?: run {
                        ViewUtils.gone(activity.binding.ilProduct.tvName)
                    }

                    // nutriScore takes precedence over price, and "b" is shown as "Nutri Score:
                    // B". With neither one, the line is hidden.
                    details.nutriScore?.let {
                        activity.binding.ilProduct.tvNutri.text = "Nutri Score: ${it.uppercase()}"
                    } ?: run {
                        details.price?.let {
                            activity.binding.ilProduct.tvNutri.text = it
                        } ?: run {
                            ViewUtils.gone(activity.binding.ilProduct.tvNutri)
                        }
                    }

                    // The product card is shown, and the shimmer is stopped and hidden, only after
                    // every field above has been set.
                    ViewUtils.show(activity.binding.ilProduct.clProduct)
                    activity.binding.ilShimmer.shimmerLayout.apply {
                        stopShimmer()
                        ViewUtils.gone(this)
                    }
                } else {
                    // With no details, ScanResultPostAction(activity, 1) is posted to the subtitle
                    // view's queue and runs later on the UI thread.
                    activity.binding.subtitleText.post(ScanResultPostAction(activity, 1))
                }
            }
        }
    }
}
