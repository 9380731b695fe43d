/*
 * Turns one scanned code into display text and runs the result screen's ad and countdown timer.
 * formatScanResult dispatches on the model's type string and tries that type's parsers in a fixed
 * order, using the first usable result or else the raw text. Along the way it stores the parsed
 * object in one of the typed fields. For an unrecognised type it detects one, loads that type's
 * actions and saves the model. onViewCreated binds the view model, observes resultLiveData
 * (showResult, then loadNativeAd) and hands any pending Barcode to processPayload on the IO
 * dispatcher. The ad callback arms shouldRestartTimer, which lets onResume restart the
 * BannerCountDownTimer that onPause cancels.
 */
package arr.scanner.qrcodereader.ui.scanResult

import app.ads.AdConfigManager
import app.ads.AdManager
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.A1_2
import androidx.appcompat.widget.z_2
import androidx.lifecycle.Observer
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.api.openFood.ProductDetails
import arr.scanner.qrcodereader.model.MyQrModel
import events.CalendarSettings
import vcard.VCardData as ContactData
import androidx.lifecycle.lifecycleScope
import logging.ErrorReporter
import arr.scanner.qrcodereader.databinding.FragmentScanResultBinding
import formats.ViewBindings as DateTextFormatter
import app.consent.DateFormatUtils
import app.consent.QrCodeUtils
import geo.GeoPoint
import hz.scanner.two.basemodule.fragment.BaseFragment
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import mecard.MeCardData
import org.koin.androidx.viewmodel.ext.android.viewModel
import parsers.ContactInfo as EmailData
import parsers.EmailParser
import parsers.MailtoParser
import parsers.QrContentParser
import com.google.mlkit.vision.barcode.common.Barcode
import app.scanresult.setResultScreenShown
import results.SimpleResult as ParsedValue
import app.scanresult.BannerCountDownTimer
import app.scanresult.showResult
import app.scanresult.observeResultActions
import app.scanresult.ScanResultViewModel
import sms.Coordinates as SmsData
import parsing.ParserHelper
import app.billing.BillingLogger.formatName as barcodeFormatName
import app.scanresult.logScreenView
import app.billing.BillingLogger.parseWifi
import app.scanresult.resultActions
import contacts.VCardParser
import wifi.ResultHolder as WifiData

/**
 * The binding comes from FragmentScanResultBinding::inflate through BaseFragment and is read as
 * nullable throughout, so every view access here is skipped when no binding exists.
 */
class ScanResultFragment : BaseFragment<FragmentScanResultBinding>(FragmentScanResultBinding::inflate) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * Set to true only inside the ad callback in loadNativeAd. No code in this class sets it back
     * to false, so once armed, every later onResume that finds no timer starts a new one.
     */
    var shouldRestartTimer = false
    var qrModel: MyQrModel? = null

    val viewModel: ScanResultViewModel by viewModel()
    private var scanText: String = ""
    /**
     * Read each time startCountDownTimer builds a timer, so changing it affects only timers
     * created afterwards; the default 15000 ms is 15 seconds.
     */
    var timeoutMillis: Long = 15000L
    /**
     * Passed to every BannerCountDownTimer this class creates, both from the ad callback and from
     * onResume; it starts empty and nothing in this class assigns it.
     */
    var timerLabel: String = ""
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> }
    var shouldLoadNativeAd = true
    /**
     * Filled from viewModel.repository.pendingResult in onViewCreated and then handed to
     * processPayload; it stays null when the repository holds none.
     */
    private var pendingResult: Barcode? = null
    var productDetails: ProductDetails? = null


    /**
     * formatScanResult fills the typed fields below as a side effect. They start null and are only
     * ever assigned, never cleared, so a field set by an earlier call can still hold a value after
     * a later call for another type.
     */
    var contact: ContactData? = null
    var meCard: MeCardData? = null
    /**
     * phoneNumber and isbn share the ParsedValue type. isbn is filled either by
     * QrContentParser.parseIsbn or by the ParsedValue built in the Codabar branch.
     */
    var phoneNumber: ParsedValue? = null
    var email: EmailData? = null
    var wifiNetwork: WifiData? = null
    var sms: SmsData? = null
    var geoLocation: GeoPoint? = null
    var calendarEvent: z_2? = null
    var icsEvent: A1_2? = null
    var isbn: ParsedValue? = null

    /**
     * Returns the text to display for model. A known type runs its parsers in order, and a
     * parser's result is used only when the joined text is non-null; otherwise the next parser is
     * tried, and the last fallback is model.scannedData. Where joinNonEmpty's result is returned
     * without a fallback, as in the MeCard and mailto branches, the result can be null. Any
     * Exception thrown inside returns the raw text instead.
     */
    fun formatScanResult(model: MyQrModel): String? {

        return try {
            val formattedText = when (model.type) {
                "Wifi" -> {
                    // wifiNetwork is set only when parseWifi succeeds; a failed parse shows the
                    // raw text and leaves the field as it was.
                    val wifiResult = parseWifi(model.scannedData)
                    if (wifiResult != null) {
                        wifiNetwork = wifiResult
                        // A null hidden counts as not hidden. For example, ssid Home, type WPA and
                        // password x give three lines, and a fourth line "Hidden" is added only
                        // when hidden is exactly true.
                        if (wifiResult.hidden == true) {
                            "Network Name: ${wifiResult.ssid}\n" +
                                    "Type: ${wifiResult.encryptionType}\n" +
                                    "Password: ${wifiResult.password}\nHidden"
                        } else {
                            "Network Name: ${wifiResult.ssid}\n" +
                                    "Type: ${wifiResult.encryptionType}\n" +
                                    "Password: ${wifiResult.password}"
                        }
                    } else model.scannedData
                }

                "Contact" -> {
                    // The Contact order is parseVCard, then parseMeCard, then VCardParser.parse,
                    // then the raw text. The first and third both store into contact, but the
                    // third joins only six fields, with no website, birthday or note.
                    val contactResult = QrContentParser.parseVCard(model.scannedData)
                    val contactText = if (contactResult != null) {
                        contact = contactResult
                        QrCodeUtils.joinNonEmpty(
                            arrayOf(
                                contactResult.name(),
                                contactResult.organization(),
                                contactResult.title(),
                                contactResult.address(),
                                ParserHelper.joinList(contactResult.phones()),
                                ParserHelper.joinList(contactResult.emails()),
                                contactResult.website(),
                                DateFormatUtils.formatIsoDate(contactResult.birthday()),
                                contactResult.note()
                            )
                        )
                    } else null
                    // This falls through to MeCard both when parseVCard returned null and when it
                    // parsed but every joined part was empty, so contact may already be set before
                    // meCard is tried.
                    if (contactText != null) {
                        contactText
                    } else {
                        val meCardResult = QrContentParser.parseMeCard(model.scannedData)
                        if (meCardResult != null) {
                            meCard = meCardResult
                            QrCodeUtils.joinNonEmpty(
                                arrayOf(
                                    meCardResult.name(),
                                    meCardResult.nickname(),
                                    meCardResult.address(),
                                    ParserHelper.joinList(meCardResult.phones()),
                                    meCardResult.email(),
                                    meCardResult.website(),
                                    DateFormatUtils.formatIsoDate(meCardResult.birthday()),
                                    meCardResult.note()
                                )
                            )
                        } else {
                            // Reached only when both parseVCard and parseMeCard returned null.
                            val vCardResult = VCardParser.parse(model.scannedData)
                            val vCardText = if (vCardResult != null) {
                                contact = vCardResult
                                QrCodeUtils.joinNonEmpty(
                                    arrayOf(
                                        vCardResult.name(),
                                        vCardResult.organization(),
                                        vCardResult.title(),
                                        vCardResult.address(),
                                        ParserHelper.joinList(vCardResult.phones()),
                                        ParserHelper.joinList(vCardResult.emails())
                                    )
                                )
                            } else null
                            vCardText ?: model.scannedData
                        }
                    }
                }

                "Product" -> {
                    // Product text is shown unparsed, and productDetails is not touched here.
                    model.scannedData
                }

                "Phone" -> {
                    // phoneNumber keeps the parsed object, while the display uses
                    // phone().toString(); a failed parse shows the raw text.
                    val phoneResult = QrContentParser.parsePhone(model.scannedData)
                    if (phoneResult != null) {
                        phoneNumber = phoneResult
                        phoneResult.phone().toString()
                    } else model.scannedData
                }

                "Email" -> {
                    // The Email order is EmailParser.parse, then MailtoParser.parseMailto, then
                    // QrContentParser.parseEmail. Each successful parse overwrites email, so a
                    // parser whose joined text was null can still leave its object in email for
                    // the next one to replace.
                    val emailResult = EmailParser.parse(model.scannedData)
                    val emailText = if (emailResult != null) {
                        email = emailResult
                        QrCodeUtils.joinNonEmpty(
                            arrayOf(
                                emailResult.address(),
                                emailResult.subject(),
                                emailResult.body()
                            )
                        )
                    } else null
                    if (emailText != null) {
                        emailText
                    } else {
                        val mailtoResult = MailtoParser.parseMailto(model.scannedData)
                        if (mailtoResult != null) {
                            email = mailtoResult
                            QrCodeUtils.joinNonEmpty(
                                arrayOf(
                                    mailtoResult.address(),
                                    mailtoResult.subject(),
                                    mailtoResult.body()
                                )
                            )
                        } else {
                            val qrEmailResult = QrContentParser.parseEmail(model.scannedData)
                            val qrEmailText = if (qrEmailResult != null) {
                                email = qrEmailResult
                                QrCodeUtils.joinNonEmpty(
                                    arrayOf(
                                        qrEmailResult.address(),
                                        qrEmailResult.subject(),
                                        qrEmailResult.body()
                                    )
                                )
                            } else null
                            qrEmailText ?: model.scannedData
                        }
                    }
                }

                "SMS" -> {
                    // parseSmsTo is tried only when parseSms returned null or produced no joined
                    // text; both store into sms.
                    val smsResult = QrContentParser.parseSms(model.scannedData)
                    val smsText = if (smsResult != null) {
                        sms = smsResult
                        QrCodeUtils.joinNonEmpty(arrayOf(smsResult.number(), smsResult.message()))
                    } else null
                    if (smsText != null) {
                        smsText
                    } else {
                        val smsToResult = QrContentParser.parseSmsTo(model.scannedData)
                        val smsToText = if (smsToResult != null) {
                            sms = smsToResult
                            QrCodeUtils.joinNonEmpty(arrayOf(smsToResult.number(), smsToResult.message()))
                        } else null
                        smsToText ?: model.scannedData
                    }
                }

                "Geo" -> {
                    // Altitude exactly 0.0 selects the two-value form. For example, lat 1.5 and
                    // lon 2.5 give "1.5 , 2.5", with a space before the comma, while altitude 10.0
                    // gives "1.5, 2.5, 10.0m".
                    val geoResult = QrContentParser.parseGeo(model.scannedData)
                    if (geoResult != null) {
                        geoLocation = geoResult
                        if (geoResult.altitude() == 0.0) {
                            "${geoResult.latitude()} , ${geoResult.longitude()}"
                        } else {
                            "${geoResult.latitude()}, ${geoResult.longitude()}, ${geoResult.altitude()}m"
                        }
                    } else model.scannedData
                }

                "Calendar" -> {
                    // The parsed fields are cast to String? before joining. Two of them go through
                    // DateTextFormatter.format with CalendarSettings.current(), which is read
                    // again for each call. parseIcs is tried only when this joined text is null.
                    val calendarResult = QrContentParser.parseCalendar(model.scannedData)
                    val calendarText = if (calendarResult != null) {
                        calendarEvent = calendarResult
                        QrCodeUtils.joinNonEmpty(
                            arrayOf(
                                calendarResult.a as String?,
                                DateTextFormatter.format(calendarResult.e as String?, CalendarSettings.current()),
                                DateTextFormatter.format(calendarResult.f as String?, CalendarSettings.current()),
                                calendarResult.b as String?,
                                calendarResult.c as String?
                            )
                        )
                    } else null
                    if (calendarText != null) {
                        calendarText
                    } else {
                        // The ICS result is stored in icsEvent, leaving calendarEvent untouched.
                        // Its fields are joined in a different order and with six entries instead
                        // of five.
                        val icsResult = QrContentParser.parseIcs(model.scannedData)
                        if (icsResult != null) {
                            icsEvent = icsResult
                            QrCodeUtils.joinNonEmpty(
                                arrayOf(
                                    icsResult.a as String?,
                                    icsResult.b as String?,
                                    DateTextFormatter.format(icsResult.f as String?, CalendarSettings.current()),
                                    DateTextFormatter.format(icsResult.g as String?, CalendarSettings.current()),
                                    icsResult.c as String?,
                                    icsResult.d as String?
                                )
                            )
                        } else model.scannedData
                    }
                }

                "URL" -> {
                    // The URL result is shown but not stored in any field.
                    val urlResult = QrContentParser.parseUrl(model.scannedData)
                    if (urlResult != null) urlResult.url().toString() else model.scannedData
                }

                "ISBN" -> {
                    // ISBN parsing runs only when the model's format string equals the name for
                    // Barcode.FORMAT_EAN_13; any other format shows the raw text and leaves isbn
                    // unchanged.
                    if (model.format == barcodeFormatName(Barcode.FORMAT_EAN_13)) {
                        val isbnResult = QrContentParser.parseIsbn(model.scannedData)
                        if (isbnResult != null) {
                            isbn = isbnResult
                            isbnResult.isbnCode().toString()
                        } else model.scannedData
                    } else model.scannedData
                }

                else -> {
                    // For any other type string, the conditions below are checked in order and the
                    // first true one wins. Most branches call setItems for the detected type, and
                    // rewrite and save the type only while editableType is empty.
                    val scannedText = model.scannedData
                    when {
                        ParserHelper.normalize(scannedText)
                            .startsWith("BIZCARD:") -> {
                            // When no activity is attached, resultActions is not called and
                            // setItems receives null.
                            viewModel.setItems(this@ScanResultFragment.getActivity()?.resultActions("Contact"))
                            // The type is only rewritten and saved when editableType is empty. A
                            // type the user has already set is kept, and updateQrModel is not called
                            // again on later formatting passes.
                            if (model.editableType.isEmpty()) {
                                model.type = "Contact"
                                model.editableType = "Contact"
                                viewModel.updateQrModel(model)
                            }
                            // The BIZCARD prefix is parsed with VCardParser.parse, not
                            // QrContentParser.parseVCard, so only the six-field join applies here.
                            val vCardResult = VCardParser.parse(model.scannedData)
                            if (vCardResult != null) {
                                contact = vCardResult
                                QrCodeUtils.joinNonEmpty(
                                    arrayOf(
                                        vCardResult.name(),
                                        vCardResult.organization(),
                                        vCardResult.title(),
                                        vCardResult.address(),
                                        ParserHelper.joinList(vCardResult.phones()),
                                        ParserHelper.joinList(vCardResult.emails())
                                    )
                                ) ?: model.scannedData
                            } else model.scannedData
                        }

                        // Prefixes are compared after ParserHelper.normalize, so each check sees
                        // the normalised text rather than the raw data.
                        ParserHelper.normalize(model.scannedData)
                            .startsWith("BEGIN:VCARD") -> {
                            viewModel.setItems(this@ScanResultFragment.getActivity()?.resultActions("Contact"))
                            if (model.editableType.isEmpty()) {
                                model.type = "Contact"
                                model.editableType = "Contact"
                                viewModel.updateQrModel(model)
                            }
                            // Unlike the BIZCARD branch, BEGIN:VCARD uses parseVCard and the full
                            // nine-field join.
                            val vCardResult = QrContentParser.parseVCard(model.scannedData)
                            if (vCardResult != null) {
                                contact = vCardResult
                                QrCodeUtils.joinNonEmpty(
                                    arrayOf(
                                        vCardResult.name(),
                                        vCardResult.organization(),
                                        vCardResult.title(),
                                        vCardResult.address(),
                                        ParserHelper.joinList(vCardResult.phones()),
                                        ParserHelper.joinList(vCardResult.emails()),
                                        vCardResult.website(),
                                        DateFormatUtils.formatIsoDate(vCardResult.birthday()),
                                        vCardResult.note()
                                    )
                                ) ?: model.scannedData
                            } else model.scannedData
                        }

                        ParserHelper.normalize(model.scannedData)
                            .startsWith("MECARD:") -> {
                            viewModel.setItems(this@ScanResultFragment.getActivity()?.resultActions("Contact"))
                            if (model.editableType.isEmpty()) {
                                model.type = "Contact"
                                model.editableType = "Contact"
                                viewModel.updateQrModel(model)
                            }
                            val meCardResult = QrContentParser.parseMeCard(model.scannedData)
                            if (meCardResult != null) {
                                meCard = meCardResult
                                QrCodeUtils.joinNonEmpty(
                                    arrayOf(
                                        meCardResult.name(),
                                        meCardResult.nickname(),
                                        meCardResult.address(),
                                        ParserHelper.joinList(meCardResult.phones()),
                                        meCardResult.email(),
                                        meCardResult.website(),
                                        DateFormatUtils.formatIsoDate(meCardResult.birthday()),
                                        meCardResult.note()
                                    )
                                ) ?: model.scannedData
                            } else model.scannedData
                        }

                        // isPhone is checked before the format tests, so text that isPhone accepts
                        // becomes Phone even when the format is EAN-13 or Codabar.
                        QrContentParser.isPhone(model.scannedData) -> {
                            viewModel.setItems(this@ScanResultFragment.getActivity()?.resultActions("Phone"))
                            if (model.editableType.isEmpty()) {
                                model.type = "Phone"
                                model.editableType = "Phone"
                                viewModel.updateQrModel(model)
                            }
                            val phoneResult = QrContentParser.parsePhone(model.scannedData)
                            if (phoneResult != null) {
                                phoneNumber = phoneResult
                                phoneResult.phone().toString()
                            } else model.scannedData
                        }


                        // The type is saved as ISBN before parsing, so a failed parseIsbn still
                        // leaves the model typed ISBN, with the raw text displayed.
                        model.format == barcodeFormatName(Barcode.FORMAT_EAN_13) -> {
                            viewModel.setItems(this@ScanResultFragment.getActivity()?.resultActions("ISBN"))
                            if (model.editableType.isEmpty()) {
                                model.type = "ISBN"
                                model.editableType = "ISBN"
                                viewModel.updateQrModel(model)
                            }
                            val isbnResult = QrContentParser.parseIsbn(model.scannedData)
                            if (isbnResult != null) {
                                isbn = isbnResult
                                isbnResult.isbnCode().toString()
                            } else model.scannedData
                        }

                        // Example: "A12345B" has length 7 and A and B at its ends, so "12345" is
                        // shown. "AB" is too short and "X123A" has no leading guard, so both show
                        // the raw text. Only uppercase guards are matched.
                        model.format == barcodeFormatName(Barcode.FORMAT_CODABAR) -> {
                            viewModel.setItems(this@ScanResultFragment.getActivity()?.resultActions("Barcode"))
                            if (model.editableType.isEmpty()) {
                                model.type = "Barcode"
                                model.editableType = "Barcode"
                                viewModel.updateQrModel(model)
                            }
                            // Strip the A-D guard characters at both ends
                            val guardChars = charArrayOf('A', 'B', 'C', 'D')
                            val scannedBarcode = model.scannedData
                            // A length of at least 3 leaves at least one character between the two
                            // guards.
                            if (scannedBarcode.length >= 3 &&
                                scannedBarcode[0] in guardChars &&
                                scannedBarcode.last() in guardChars
                            ) {
                                scannedBarcode.drop(1).dropLast(1)
                            } else {
                                null
                            }.let {
                                // A non-local return from the inline let ends formatScanResult
                                // with the raw text. The type has already been saved as Barcode,
                                // and isbn is left unchanged.
                                it ?: return model.scannedData
                                // isbn receives a ParsedValue built here with barcode set to the
                                // stripped text, not a result of parseIsbn.
                                isbn = ParsedValue(0).apply {
                                    barcode = it
                                }
                                it
                            }
                        }

                        // Comparing with == true treats a null from isUrl as false, so the chain
                        // moves on.
                        QrContentParser.isUrl(model.scannedData) == true -> {
                            viewModel.setItems(this@ScanResultFragment.getActivity()?.resultActions("URL"))
                            if (model.editableType.isEmpty()) {
                                model.type = "URL"
                                model.editableType = "URL"
                                viewModel.updateQrModel(model)
                            }
                            val urlResult = QrContentParser.parseUrl(model.scannedData)
                            if (urlResult != null) urlResult.url().toString() else model.scannedData
                        }

                        // Unlike the branches above, setItems and the type rewrite happen only
                        // after parseSms succeeds. If it fails, the raw text is returned and
                        // isSmsTo is never checked, because this branch has already been chosen.
                        QrContentParser.isSms(model.scannedData) == true -> {
                            val smsResult = QrContentParser.parseSms(model.scannedData)
                            if (smsResult != null) {
                                sms = smsResult
                                viewModel.setItems(this@ScanResultFragment.getActivity()?.resultActions("SMS"))
                                if (model.editableType.isEmpty()) {
                                    model.type = "SMS"
                                    model.editableType = "SMS"
                                    viewModel.updateQrModel(model)
                                }
                                QrCodeUtils.joinNonEmpty(
                                    arrayOf(
                                        smsResult.number(),
                                        smsResult.message()
                                    )
                                ) ?: model.scannedData
                            } else model.scannedData
                        }

                        // Reached only when isSms is not true; the same rule applies: type and
                        // actions change only after a successful parse.
                        QrContentParser.isSmsTo(model.scannedData) == true -> {
                            val smsToResult = QrContentParser.parseSmsTo(model.scannedData)
                            if (smsToResult != null) {
                                sms = smsToResult
                                viewModel.setItems(this@ScanResultFragment.getActivity()?.resultActions("SMS"))
                                if (model.editableType.isEmpty()) {
                                    model.type = "SMS"
                                    model.editableType = "SMS"
                                    viewModel.updateQrModel(model)
                                }
                                QrCodeUtils.joinNonEmpty(
                                    arrayOf(
                                        smsToResult.number(),
                                        smsToResult.message()
                                    )
                                ) ?: model.scannedData
                            } else model.scannedData
                        }

                        // Only the first two parsers update actions and type. If only
                        // QrContentParser.parseEmail succeeds, email is set but the type and
                        // actions stay as they were.
                        MailtoParser.isEmail(model.scannedData) -> {
                            val emailParseResult = EmailParser.parse(model.scannedData)
                            val emailParseText = if (emailParseResult != null) {
                                email = emailParseResult
                                viewModel.setItems(this@ScanResultFragment.getActivity()?.resultActions("Email"))
                                if (model.editableType.isEmpty()) {
                                    model.type = "Email"
                                    model.editableType = "Email"
                                    viewModel.updateQrModel(model)
                                }
                                QrCodeUtils.joinNonEmpty(
                                    arrayOf(
                                        emailParseResult.address(),
                                        emailParseResult.subject(),
                                        emailParseResult.body()
                                    )
                                )
                            } else null
                            if (emailParseText != null) {
                                emailParseText
                            } else {
                                val mailtoParseResult = MailtoParser.parseMailto(model.scannedData)
                                if (mailtoParseResult != null) {
                                    email = mailtoParseResult
                                    viewModel.setItems(this@ScanResultFragment.getActivity()?.resultActions("Email"))
                                    if (model.editableType.isEmpty()) {
                                        model.type = "Email"
                                        model.editableType = "Email"
                                        viewModel.updateQrModel(model)
                                    }
                                    QrCodeUtils.joinNonEmpty(
                                        arrayOf(
                                            mailtoParseResult.address(),
                                            mailtoParseResult.subject(),
                                            mailtoParseResult.body()
                                        )
                                    )
                                } else {
                                    // The last fallback in the email chain: it stores into email
                                    // but calls neither setItems nor updateQrModel.
                                    val qrEmailResult = QrContentParser.parseEmail(model.scannedData)
                                    val qrEmailText = if (qrEmailResult != null) {
                                        email = qrEmailResult
                                        QrCodeUtils.joinNonEmpty(
                                            arrayOf(
                                                qrEmailResult.address(),
                                                qrEmailResult.subject(),
                                                qrEmailResult.body()
                                            )
                                        )
                                    } else null
                                    qrEmailText ?: model.scannedData
                                }
                            }
                        }

                        else -> model.scannedData
                    }
                }
            }
            // This may be null when a branch returned joinNonEmpty's result without a fallback.
            formattedText
        } catch (ex: Exception) {
            AppLogger.instance
            ErrorReporter.report()
            // Any field assigned before the exception keeps its new value, while the caller gets
            // the unformatted text.
            model.scannedData
        }
    }


    /**
     * Loads the scan-result ad into one of two frames. Config is fetched by the key
     * NATIVE_AD_SCAN_RESULT, and the ad type picks the frame. The second of the three lambdas
     * passed to AdManager.showNativeAd arms shouldRestartTimer and starts the countdown.
     */
    fun loadNativeAd() {
        // The flag is cleared before loading starts, so the calls from onViewCreated and from
        // every resultLiveData emission load at most one ad per fragment instance.
        if (shouldLoadNativeAd) {
            shouldLoadNativeAd = false
            val placement = AdConfigManager.NATIVE_AD_SCAN_RESULT
            val adModel = placement.remoteConfig.fetchAdConfigFromRemote("NATIVE_AD_SCAN_RESULT")
            Log.e("TAG", "loadNativeAdScanResult: 3346343 ${adModel.adType} ")
            // The layout resource is set on the fetched model before showNativeAd receives the
            // placement.
            adModel.nativeAdLayout = R.layout.native_ad_result
            // An adType of exactly "native" selects nativeAdFrame, and any other value selects
            // bannerAdFrame. A null binding passes a null layout.
            val layout: FrameLayout? =
                if (adModel.adType == "native")
                    binding?.nativeAdFrame
                else
                    binding?.bannerAdFrame
            AdManager.showNativeAd(
                this, placement, layout,
                {},
                {
                    // The flag is set before the timer starts, so a pause after this point lets
                    // onResume restart the timer.
                    shouldRestartTimer = true
                    startCountDownTimer(timerLabel)
                },
                {}
            )
        }
    }

    /**
     * Holds the only reference to the running countdown and is null when none runs. onPause and
     * startCountDownTimer clear it, but nothing in this class clears it when a timer finishes by
     * itself, so onResume then sees it as non-null and starts nothing.
     */
    var nativeAdTimer: BannerCountDownTimer? = null
    /**
     * Any running timer is cancelled before a new one is created, so at most one
     * BannerCountDownTimer is active. The new timer runs for timeoutMillis, which is 15 seconds by
     * default, ticking once a second.
     */
    fun startCountDownTimer(label: String): CountDownTimer {


        println("HomeNativeBannerExperiment startCountDownTimer called ${timeoutMillis} ")
        nativeAdTimer?.cancel()
        nativeAdTimer = null

        val timer = BannerCountDownTimer(this, label, timeoutMillis, 1)
        nativeAdTimer = timer
        // The timer is stored before start() is called, so onPause can always find and cancel the
        // one that is running.
        return timer.start()
    }

    /**
     * No timer cleanup is needed here because onPause, which runs before onDestroy, already
     * cancels the timer.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling and nulling the field makes onResume start a fresh full-length timer rather
        // than resume the old one. For example, a pause with 4 s left restarts at timeoutMillis,
        // 15 s by default.
        nativeAdTimer?.cancel();
        nativeAdTimer = null
    }

    override fun onResume() {
        super.onResume()

        // A restart needs both no running timer and an ad callback that has already fired; before
        // the ad callback, resuming starts nothing.
        if (nativeAdTimer == null && shouldRestartTimer) {
            println("HomeNativeBannerExperiment restartCountDownTimer native not null")
            startCountDownTimer(timerLabel)
        } else {
            println("HomeNativeBannerExperiment restartCountDownTimer native  null")
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.e("TAG", "onViewCreated: checking result fragment")
        Handler(Looper.getMainLooper()).postDelayed({
        }, 500)
        // The binding observes LiveData with the fragment as lifecycle owner and gets the view
        // model as its variable, so layout expressions update while the fragment is active.
        binding?.setLifecycleOwner(this)
        binding?.setViewModel(viewModel)
        // The actions observer is registered before any result is delivered or processed.
        observeResultActions()
        context?.logScreenView("SCAN_RESULT")
        context?.setResultScreenShown(true)
        // Every resultLiveData emission calls loadNativeAd. After the first load, these calls return
        // without doing anything because shouldLoadNativeAd is now false.
        viewModel.resultLiveData.observe(viewLifecycleOwner, Observer {
            showResult(it)
            loadNativeAd()
        })
        // A direct call makes the ad load start even if resultLiveData never emits; later calls
        // are ignored once the flag is cleared.
        loadNativeAd()
        // A scan left pending in the repository takes the place of pendingResult. If it holds
        // none, any earlier pendingResult is kept.
        if (viewModel.repository.pendingResult != null)
            pendingResult = viewModel.repository.pendingResult

        if (pendingResult != null) {
            // processPayload runs on Dispatchers.IO inside the fragment's lifecycleScope, so it is
            // cancelled when the fragment is destroyed. Results reach the screen through the
            // resultLiveData observer registered above.
            lifecycleScope.launch(Dispatchers.IO) {
                viewModel.processPayload(pendingResult)
            }
        }

        // The back and close buttons both call activity?.onBackPressed, so they behave the same
        // way and do nothing when the fragment has no activity.
        binding?.backButton?.setOnClickListener {
            activity?.onBackPressed()
        }

        binding?.closeButton?.setOnClickListener {
            activity?.onBackPressed()
        }
    }
}
