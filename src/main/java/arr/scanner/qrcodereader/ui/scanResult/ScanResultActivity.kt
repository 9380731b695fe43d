/*
 * Shows the decoded content of one scanned or saved code, turning a MyQrModel's raw scannedData
 * into readable text and keeping the parsed object for the matched type in one of the parsedX
 * fields. Models arrive from the view model's resultLiveData, or from a stored item looked up by
 * the "key_qr_id" intent extra. When a model's type is not one of the named cases,
 * formatResultText infers a type from text prefixes, parser predicates and barcode format. If
 * editableType is still empty, it writes that inferred type back and saves the model through the
 * view model. The activity also requests one in-screen ad per instance and runs a banner countdown
 * timer that onPause cancels and onResume rebuilds once the ad callback has set
 * shouldRestartTimer. fetchProductDetails maps product-like types or formats to a lookup code type
 * and stores the API answer in productDetails.
 */
package arr.scanner.qrcodereader.ui.scanResult

import app.ads.AdConfigManager
import app.ads.AdManager
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.widget.A1_2
import androidx.appcompat.widget.z_2
import androidx.fragment.app.Q_2
import androidx.lifecycle.ViewModelLazy
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.api.fetchResponseFromApi
import arr.scanner.qrcodereader.api.openFood.ProductDetails
import arr.scanner.qrcodereader.model.MyQrModel
import app.ui.BaseBindingActivity
import formats.ViewBindings
import events.CalendarSettings
import contacts.VCardParser
import app.ui.binding.DetailHeaderBindingBase
import geo.GeoPoint
import app.billing.BillingLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.ErrorReporter
import mecard.MeCardData
import parsers.ContactInfo
import parsers.EmailParser
import parsers.MailtoParser
import parsers.QrContentParser
import parsing.ParserHelper
import app.consent.DateFormatUtils
import app.consent.QrCodeUtils
import results.SimpleResult
import com.google.mlkit.vision.barcode.common.Barcode
import app.scanresult.BannerCountDownTimer
import app.scanresult.ScanExceptionHandler
import app.scanresult.ScanResultViewModel
import app.scanresult.SavedModelRenderer
import app.scanresult.ScanResultPostAction
import app.scanresult.ScanResultActions
import app.scanresult.ProductCardObserver
import app.scanresult.loadScanResult
import app.scanresult.ScanResultClickListener
import loading.ActivityLoadingLock
import scopes.ActivityScopes
import sms.Coordinates
import vcard.VCardData
import wifi.ResultHolder

/**
 * Helper classes receive this activity (SavedModelRenderer, ScanResultActions,
 * ProductCardObserver, ScanResultClickListener, BannerCountDownTimer), so the public fields below
 * are state shared with them as well as with the methods here.
 */
class ScanResultActivity : BaseBindingActivity<DetailHeaderBindingBase>() {
    /**
     * Replaced by every emission of resultLiveData before that model is formatted, so it always
     * refers to the latest model seen.
     */
    var myQrModel: MyQrModel? = null
    var savedQrModel: MyQrModel? = null

    /**
     * Copied from the repository in setupViews; a non-null value is what triggers loadScanResult
     * on the IO dispatcher.
     */
    var pendingResult: Barcode? = null
    var resultText: String = ""

    /**
     * Each parsedX field is assigned by formatResultText only when the parser for that type
     * returns non-null, and nothing here resets them, so a value from an earlier model stays when
     * a later model's parse fails.
     */
    var parsedContact: VCardData? = null
    var parsedMeCardContact: MeCardData? = null
    var parsedPhone: SimpleResult? = null
    var parsedEmail: ContactInfo? = null
    var parsedWifi: ResultHolder? = null
    var parsedSms: Coordinates? = null
    var parsedGeo: GeoPoint? = null
    var parsedCalendar: z_2? = null
    var parsedVEvent: A1_2? = null
    /**
     * Also holds the CODABAR result: a SimpleResult(0) whose value is the code with its first and
     * last characters removed.
     */
    var parsedIsbn: SimpleResult? = null
    var productDetails: ProductDetails? = null
    var pendingQuery: String? = null
    var contentSet = false

    /**
     * Cancelled and nulled in onPause, so onResume can use null to tell that a restart is needed.
     */
    var bannerCountDownTimer: BannerCountDownTimer? = null
    /**
     * Fifteen seconds, handed to each BannerCountDownTimer that startCountDownTimer creates.
     */
    var bannerTimeoutMillis: Long = 15000
    /**
     * Key passed to startCountDownTimer when onResume restarts the banner timer.
     */
    var bannerKey: String = ""
    /**
     * Set only by the ad load callback; until the ad reports back, onResume never starts a timer.
     */
    var shouldRestartTimer: Boolean = false

    val scanExceptionHandler = ScanExceptionHandler(CoroutineExceptionHandler)

    /**
     * One-shot guard: loadNativeAdScanResult clears it on its first run, so later calls do nothing
     * for the life of this instance.
     */
    var adLoadAllowed = true

    companion object {
        const val DEFAULT_INT = 0
    }

    /**
     * Builds the binding from this activity's layoutInflater; actionIcon, captionText,
     * subtitleText, headerContainer and bodyContainer used below all come from it.
     */
    override fun inflateBinding(): DetailHeaderBindingBase {
        return DetailHeaderBindingBase.inflate(layoutInflater)
    }

    /**
     * ViewModelLazy over viewModelStore gives the same ScanResultViewModel across configuration
     * changes. LazyThreadSafetyMode.NONE skips locking, so the first access must not race between
     * threads.
     */
    val viewModel: ScanResultViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelLazy(
            ScanResultViewModel::class,
            { viewModelStore },
            { defaultViewModelProviderFactory }
        ).value
    }

    /**
     * Wires two input paths: a stored item identified by an intent extra, and the live result
     * LiveData. It then starts the ad request and, if a pending barcode exists, loads it in the
     * background.
     */
    override fun setupViews() {
        // containsKey is checked first, so getInt returns the stored value; the -1 fallback
        // applies only when extras vanish between the two reads, and -1 means no stored item.
        if (intent.extras != null && intent.extras!!.containsKey("key_qr_id")) {
            val qrId = intent.extras?.getInt("key_qr_id") ?: -1
            if (qrId != -1) {
                // The DAO flow is collected in the activity's lifecycle scope. Each non-null
                // emission is rendered by SavedModelRenderer, null emissions are skipped, and
                // errors are logged instead of crashing the collector.
                viewModel.repository.dao.getAllItems(qrId)
                    .onEach {
                        it?.let { SavedModelRenderer(this).run(it) }
                    }.onCompletion {
                    }.catch {
                        Log.e("TAG", "setupViews: saved model error: ${it.message} ")
                    }.launchIn(ActivityScopes.lifecycleScope(this))
                // launchIn returns at once, so clearPendingInit runs right after collection
                // starts, not after any item has been rendered.
                viewModel.clearPendingInit()
            }
        }

        // The String returned by formatResultText is dropped here; what matters on this path is
        // its side effects (parsedX fields, label and any saved type).
        viewModel.resultLiveData.observe(this) { model ->
            myQrModel = model
            formatResultText(model)
        }

        viewModel.actions.observe(this) { ScanResultActions(this, 0).invoke(it) }
        // The second argument records whether models already held a value when the observer was
        // registered.
        viewModel.models.observe(this, ProductCardObserver(this, viewModel.models.value != null))
        Log.e("TAG", "onViewCreated: checking result activity")
        // Runs before the pending result is loaded, so the ad request is not delayed by result
        // parsing.
        loadNativeAdScanResult()
        if (viewModel.repository.pendingResult != null) {
            pendingResult = viewModel.repository.pendingResult
        }

        if (pendingResult != null) {
            // Uses the lifecycle scope, so the IO work is cancelled when the activity's lifecycle
            // ends.
            ActivityScopes.lifecycleScope(this).launch(Dispatchers.IO) {
                loadScanResult()
            }
        }
    }

    override fun setupListeners() {
        // The toolbar icon goes through the dispatcher, so backPressedCallback handles it the same
        // way as a system back press.
        binding.actionIcon.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.captionText.setOnClickListener(ScanResultClickListener(this, 0))
    }

    override fun setupData() {
        // Posts an empty runnable to the main looper with a 500 ms delay.
        Handler(Looper.getMainLooper()).postDelayed({
        }, 500)

        // Needed so LiveData expressions in the layout refresh while this activity is active.
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        // Records this screen under the name "SCAN_RESULT".
        BillingLogger.logScreen(this, "SCAN_RESULT")
        // Errors while configuring the action bar are printed and ignored, so the rest of
        // setupData still runs.
        try {
            supportActionBar?.apply {
                title = getString(R.string.scan_results)
                setDisplayHomeAsUpEnabled(true)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Marks this activity as locked in ActivityLoadingLock.
        ActivityLoadingLock.setLocked(this, true)

        // Registered with this activity as the LifecycleOwner, so the dispatcher removes the
        // callback when the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    /**
     * Property initializers run during construction, so this is non-null by the time setupData
     * registers it.
     */
    val backPressedCallback = Q_2(this, 8)

    /**
     * Stops the banner timer while the activity is not in the foreground; clearing the reference
     * lets onResume build a fresh one.
     */
    override fun onPause() {
        super.onPause()
        bannerCountDownTimer?.cancel()
        bannerCountDownTimer = null
    }

    override fun onResume() {
        super.onResume()
        // A timer is rebuilt only when none is running and the ad callback has already fired;
        // before the ad reports back, nothing is started.
        if (bannerCountDownTimer == null && shouldRestartTimer) {
            println("HomeNativeBannerExperiment restartCountDownTimer native not null")
            startCountDownTimer(bannerKey) {
            }
        } else {
            println("HomeNativeBannerExperiment restartCountDownTimer native  null")
        }
    }

    /**
     * Toolbar up navigation is routed through the same back dispatcher as actionIcon.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Chooses a branch on model.type; within a branch, parsers are tried in a fixed order and the
     * first one whose joined text is non-null wins, otherwise the raw scannedData is returned. For
     * example, a "Phone" model whose parsePhone returns null yields scannedData unchanged. Any
     * exception is reported and yields an empty string.
     */
    fun formatResultText(model: MyQrModel): String {

        try {

            val safeValue = model.scannedData
            return when (model.type) {
                "Contact" -> {

                    // If the contact parses but joinNonEmpty finds no text, control falls through
                    // to the MeCard attempt instead of returning.
                    QrContentParser.parseContact(safeValue)?.let { c ->
                        parsedContact = c
                        QrCodeUtils.joinNonEmpty(
                            c.firstName(), c.lastName(),
                            c.organization(), c.title(),
                            ParserHelper.cleanField(c.phone()), ParserHelper.cleanField(c.mobile()), c.website(),
                            DateFormatUtils.formatIsoDate(c.birthday()), c.note()
                        )?.let { return it }
                    }

                    // Unlike the vCard attempts around it, a parsed MeCard always returns: its joined
                    // text, or the raw text when every field is empty, so the vCard parser below
                    // never runs once MeCard parsing succeeds.
                    QrContentParser.parseMeCard(safeValue)?.let { me ->
                        parsedMeCardContact = me
                        return QrCodeUtils.joinNonEmpty(
                            me.firstName(),
                            me.lastName(),
                            me.organization(), ParserHelper.cleanField(me.phone()),
                            me.email(),
                            me.website(),
                            DateFormatUtils.formatIsoDate(me.birthday()),
                            me.note()
                        ) ?: safeValue
                    }

                    // This vCard attempt joins fewer fields, ending at the mobile number, and
                    // returns only when that joined text is non-null.
                    VCardParser.parseVCard(safeValue)?.let { c ->
                        parsedContact = c
                        QrCodeUtils.joinNonEmpty(
                            c.firstName(), c.lastName(),
                            c.organization(), c.title(),
                            ParserHelper.cleanField(c.phone()),
                            ParserHelper.cleanField(c.mobile())
                        )?.let { return it }
                    }

                    safeValue
                }

                "Phone" -> {

                    QrContentParser.parsePhone(safeValue)?.let { phone ->
                        parsedPhone = phone
                        return phone.phone().toString()
                    }

                    safeValue
                }

                "Wifi" -> {

                    // hidden is a nullable Boolean, so null counts as not hidden. Example: ssid
                    // Home, type WPA, password x, hidden true gives "Network Name: Home\nType:
                    // WPA\nPassword: x\nHidden".
                    BillingLogger.parseWifi(safeValue)?.let { wifi ->
                        parsedWifi = wifi
                        return if (wifi.hidden == true) {
                            "Network Name: " + wifi.ssid() + "\nType: " + wifi.networkType() + "\nPassword: " + wifi.password() + "\nHidden"
                        } else {
                            "Network Name: " + wifi.ssid() + "\nType: " + wifi.networkType() + "\nPassword: " + wifi.password()
                        }

                    }

                    safeValue
                }

                "SMS" -> {

                    // parseSmsTo is tried when parseSms returns null or gives no non-empty number
                    // or message; both write to parsedSms, so the later success overwrites it.
                    QrContentParser.parseSms(safeValue)?.let { sms ->
                        parsedSms = sms

                        QrCodeUtils.joinNonEmpty(
                            sms.number(),
                            sms.message()
                        )?.let { return it }
                    }
                    QrContentParser.parseSmsTo(safeValue)?.let { sms ->
                        parsedSms = sms
                        QrCodeUtils.joinNonEmpty(
                            sms.number(),
                            sms.message()
                        )?.let { return it }
                    }

                    safeValue
                }

                "URL" -> {

                    // Unlike the other typed branches, no parsedX field is set for URLs; only the
                    // text is returned.
                    QrContentParser.parseUrl(safeValue)?.let { url ->
                        return url.url().toString()
                    }

                    safeValue
                }

                "ISBN" -> {
                    // ISBN parsing is tried only for the barcode format returned by
                    // formatName(Barcode.FORMAT_EAN_13). Other formats show the raw text.
                    if (model.format == BillingLogger.formatName(Barcode.FORMAT_EAN_13)) {
                        QrContentParser.parseIsbn(safeValue)?.let { isbn ->
                            parsedIsbn = isbn

                            return isbn.isbn().toString()
                        }
                        safeValue
                    } else {
                        safeValue
                    }
                }

                "Product" -> safeValue

                "Geo" -> {

                    // Altitude exactly 0.0 gives the two-value form with " , " between values. For
                    // example, latitude 1.5, longitude 2.5, altitude 10.0 gives "1.5, 2.5, 10.0m".
                    QrContentParser.parseGeo(safeValue)?.let { geo ->
                        parsedGeo = geo

                        val text = if (geo.altitude() == 0.0) {
                            "" + geo.latitude() + " , " + geo.longitude()
                        } else {
                            "" + geo.latitude() + ", " + geo.longitude() + ", " + geo.altitude() + "m"
                        }

                        return text
                    }
                    safeValue
                }

                "Calendar" -> {

                    // Both dates go through ViewBindings.formatDate with the current
                    // CalendarSettings. If parseCalendar fails or joins to null, parseVEvent is
                    // tried, and a parsed VEvent always returns, falling back to the raw text.
                    QrContentParser.parseCalendar(safeValue)?.let { cal ->
                        parsedCalendar = cal

                        QrCodeUtils.joinNonEmpty(
                            cal.a as String?,
                            ViewBindings.formatDate(cal.e as String?, CalendarSettings.current()),
                            ViewBindings.formatDate(cal.f as String?, CalendarSettings.current()),
                            cal.b as String?,
                            cal.c as String?
                        )?.let { return it }
                    }

                    QrContentParser.parseVEvent(safeValue)?.let { vevent ->
                        parsedVEvent = vevent

                        return QrCodeUtils.joinNonEmpty(
                            vevent.a as String?,
                            vevent.b as String?,
                            ViewBindings.formatDate(vevent.f as String?, CalendarSettings.current()),
                            ViewBindings.formatDate(vevent.g as String?, CalendarSettings.current()),
                            vevent.c as String?,
                            vevent.d as String?
                        ) ?: safeValue
                    }

                    safeValue
                }

                "Email" -> {

                    // Three parsers are tried in order. The mailto result always returns, so
                    // QrContentParser.parseEmail is reached only when the first two return null or
                    // the first joins to null.
                    EmailParser.parseEmail(safeValue)?.let { info ->
                        parsedEmail = info

                        QrCodeUtils.joinNonEmpty(
                            info.address,
                            info.body,
                            info.subject
                        )?.let { return it }
                    }

                    MailtoParser.parseMailto(safeValue)?.let { info ->
                        parsedEmail = info

                        return QrCodeUtils.joinNonEmpty(
                            info.address,
                            info.body,
                            info.subject
                        ) ?: safeValue
                    }

                    QrContentParser.parseEmail(safeValue)?.let { info ->
                        parsedEmail = info

                        QrCodeUtils.joinNonEmpty(
                            info.address,
                            info.body,
                            info.subject
                        )?.let { return it }
                    }

                    safeValue
                }

                else -> {

                    // With no known type, checks run in this order on the normalized text or
                    // format: BIZCARD, BEGIN:VCARD, MECARD, phone, EAN-13, CODABAR, URL, SMS,
                    // SMSTO and mailto. In every branch that writes a type, the label is set, but
                    // type and editableType are written and saved only while editableType is
                    // empty, so an existing editableType is never overwritten.
                    if (ParserHelper.normalize(safeValue).startsWith("BIZCARD:")) {

                        viewModel.setLabel(BillingLogger.labelFor(this, "Contact"))
                        if (model.editableType.isEmpty()) {
                            model.type = "Contact"
                            model.editableType = "Contact"
                            viewModel.saveModel(model)
                        }

                        VCardParser.parseVCard(safeValue)?.let { c ->
                            parsedContact = c
                            QrCodeUtils.joinNonEmpty(
                                c.firstName(), c.lastName(),
                                c.organization(), c.title(),
                                ParserHelper.cleanField(c.phone()),
                                ParserHelper.cleanField(c.mobile())
                            )?.let { return it }
                        }

                        // The branch returns even when parsing fails, so later checks such as the
                        // URL test never see text starting with BIZCARD:.
                        return safeValue
                    }

                    if (ParserHelper.normalize(safeValue).startsWith("BEGIN:VCARD")) {

                        viewModel.setLabel(BillingLogger.labelFor(this, "Contact"))
                        if (model.editableType.isEmpty()) {
                            model.type = "Contact"
                            model.editableType = "Contact"
                            viewModel.saveModel(model)
                        }

                        QrContentParser.parseContact(safeValue)?.let { c ->
                            parsedContact = c
                            QrCodeUtils.joinNonEmpty(
                                c.firstName(), c.lastName(),
                                c.organization(), c.title(),
                                ParserHelper.cleanField(c.phone()), ParserHelper.cleanField(c.mobile()), c.website(),
                                DateFormatUtils.formatIsoDate(c.birthday()), c.note()
                            )?.let { return it }
                        }

                        return safeValue
                    }

                    if (ParserHelper.normalize(safeValue).startsWith("MECARD:")) {

                        viewModel.setLabel(BillingLogger.labelFor(this, "Contact"))
                        if (model.editableType.isEmpty()) {
                            model.type = "Contact"
                            model.editableType = "Contact"
                            viewModel.saveModel(model)
                        }

                        QrContentParser.parseMeCard(safeValue)?.let { me ->
                            parsedMeCardContact = me
                            QrCodeUtils.joinNonEmpty(
                                me.firstName(),
                                me.lastName(),
                                me.organization(), ParserHelper.cleanField(me.phone()),
                                me.email(),
                                me.website(),
                                DateFormatUtils.formatIsoDate(me.birthday()),
                                me.note()
                            )?.let { return it }
                        }

                        return safeValue
                    }

                    // Reached only when none of the three contact prefixes matched.
                    if (QrContentParser.isPhone(safeValue)) {

                        viewModel.setLabel(BillingLogger.labelFor(this, "Phone"))
                        if (model.editableType.isEmpty()) {
                            model.type = "Phone"
                            model.editableType = "Phone"
                            viewModel.saveModel(model)
                        }

                        QrContentParser.parsePhone(safeValue)?.let { phone ->
                            parsedPhone = phone
                            return phone.phone().toString()
                        }

                        return safeValue
                    }

                    // An EAN-13 code with no type is treated and saved as ISBN before any URL or
                    // SMS check runs.
                    if (model.format == BillingLogger.formatName(Barcode.FORMAT_EAN_13)) {

                        viewModel.setLabel(BillingLogger.labelFor(this, "ISBN"))
                        if (model.editableType.isEmpty()) {
                            model.type = "ISBN"
                            model.editableType = "ISBN"
                            viewModel.saveModel(model)
                        }

                        QrContentParser.parseIsbn(safeValue)?.let { isbn ->
                            parsedIsbn = isbn
                            return isbn.isbn().toString()
                        }

                        return safeValue
                    }

                    if (model.format == BillingLogger.formatName(Barcode.FORMAT_CODABAR)) {

                        viewModel.setLabel(BillingLogger.labelFor(this, "Barcode"))
                        if (model.editableType.isEmpty()) {
                            model.type = "Barcode"
                            model.editableType = "Barcode"
                            viewModel.saveModel(model)
                        }

                        val rawData = safeValue
                        // Only these four letters count as start and stop characters; a code must
                        // begin and end with one of them to be stripped.
                        val forbiddenChars = charArrayOf('A', 'B', 'C', 'D')

                        // Strip the leading and trailing start/stop characters
                        val result = if (rawData.length >= 3) {
                            if (forbiddenChars.contains(rawData.first()) &&
                                forbiddenChars.contains(rawData.last())
                            ) {
                                rawData.drop(1).dropLast(1)
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                        // Example: "A12345B" becomes "12345" and is stored in parsedIsbn. "123"
                        // keeps its raw text because its ends are not in the set, and "AB" is too
                        // short to strip, so it stays raw.
                        if (result != null) {
                            val isbn = SimpleResult(0)
                            parsedIsbn = isbn
                            isbn.value = result
                            return result
                        }
                        return safeValue
                    }

                    if (QrContentParser.isUrl(safeValue)) {

                        viewModel.setLabel(BillingLogger.labelFor(this, "URL"))
                        if (model.editableType.isEmpty()) {
                            model.type = "URL"
                            model.editableType = "URL"
                            viewModel.saveModel(model)
                        }

                        QrContentParser.parseUrl(safeValue)?.let { url ->
                            return url.url().toString()
                        }

                        return safeValue
                    }

                    // Here the label and saved type change only after parseSms succeeds; when it
                    // returns null, the raw text comes back and the model keeps no type.
                    if (QrContentParser.isSms(safeValue)) {

                        QrContentParser.parseSms(safeValue)?.let { sms ->
                            parsedSms = sms

                            viewModel.setLabel(BillingLogger.labelFor(this, "SMS"))
                            if (model.editableType.isEmpty()) {
                                model.type = "SMS"
                                model.editableType = "SMS"
                                viewModel.saveModel(model)
                            }

                            QrCodeUtils.joinNonEmpty(
                                sms.number(),
                                sms.message()
                            )?.let { return it }
                        }
                        return safeValue
                    }

                    if (QrContentParser.isSmsTo(safeValue)) {

                        QrContentParser.parseSmsTo(safeValue)?.let { sms ->
                            parsedSms = sms

                            viewModel.setLabel(BillingLogger.labelFor(this, "SMS"))
                            if (model.editableType.isEmpty()) {
                                model.type = "SMS"
                                model.editableType = "SMS"
                                viewModel.saveModel(model)
                            }

                            QrCodeUtils.joinNonEmpty(
                                sms.number(),
                                sms.message()
                            )?.let { return it }
                        }
                        return safeValue
                    }

                    // Only the EmailParser and MailtoParser paths label and save the Email type; a
                    // result from QrContentParser.parseEmail is shown without changing the model.
                    if (MailtoParser.isMailto(safeValue)) {

                        EmailParser.parseEmail(safeValue)?.let { info ->
                            parsedEmail = info

                            viewModel.setLabel(BillingLogger.labelFor(this, "Email"))
                            if (model.editableType.isEmpty()) {
                                model.type = "Email"
                                model.editableType = "Email"
                                viewModel.saveModel(model)
                            }

                            QrCodeUtils.joinNonEmpty(
                                info.address,
                                info.body,
                                info.subject
                            )?.let { return it }
                        }

                        MailtoParser.parseMailto(safeValue)?.let { info ->
                            parsedEmail = info

                            viewModel.setLabel(BillingLogger.labelFor(this, "Email"))
                            if (model.editableType.isEmpty()) {
                                model.type = "Email"
                                model.editableType = "Email"
                                viewModel.saveModel(model)
                            }

                            return QrCodeUtils.joinNonEmpty(
                                info.address,
                                info.body,
                                info.subject
                            ) ?: safeValue
                        }

                        QrContentParser.parseEmail(safeValue)?.let { info ->
                            parsedEmail = info

                            QrCodeUtils.joinNonEmpty(
                                info.address,
                                info.body,
                                info.subject
                            )?.let { return it }
                        }

                        return safeValue
                    }

                    // Text matching none of the checks is shown as is, with no label or type
                    // change.
                    return safeValue
                }
            }

        } catch (e: Exception) {
            // The observer in setupViews ignores the return value, so on failure the caller sees
            // no text change, only the report.
            ErrorReporter.report()
            return ""
        }
    }

    /**
     * Runs only for product-like types or barcode formats. The code type sent is "ISBN" when the
     * model type is ISBN. Otherwise UPC_A and UPC_E give "UPC" and every other format, including
     * CODE_128, ITF and CODABAR, gives "EAN". Example: type Product with format UPC_E sends "UPC".
     */
    fun fetchProductDetails(model: MyQrModel) {
        if (model.type == "ISBN" || model.type == "Product" ||
            model.type == "Barcode" || model.format == "UPC_A" || model.format == "UPC_E" ||
            model.format == "ITF" || model.format == "EAN_8" || model.format == "EAN_13" ||
            model.format == "CODE_128" ||
            model.format == "CODABAR") {

            var codeType = "ISBN" // Assume ISBN or other product searches
            if (model.type != "ISBN") {
                when (model.format) {
                    "EAN_8" -> {
                        codeType = "EAN"
                    }
                    "UPC_A" -> {
                        codeType = "UPC"
                    }
                    "EAN_13" -> {
                        codeType = "EAN"
                    }
                    "UPC_E" -> {
                        codeType = "UPC"
                    }
                    else -> {
                        codeType = "EAN"
                    }
                }
            }

            // Queued on subtitleText's message queue, so the action runs on the main thread after
            // the current frame, while the request below starts at once.
            binding.subtitleText.post(ScanResultPostAction(this, 0))

            // The lookup sends showData, not scannedData, and productDetails is filled
            // asynchronously by the listener, so it stays null until the response arrives.
            fetchResponseFromApi(
                scope = ActivityScopes.lifecycleScope(this),
                productApi = viewModel,
                codeData = model.showData,
                codeType = codeType,
                listener = { details ->
                    productDetails = details
                }
            )
        }

    }

    /**
     * Fetches the NATIVE_AD_SCAN_RESULT config and sets nativeAdLayout before the load. The
     * container depends on the fetched adType: "native" uses headerContainer and any other value
     * uses bodyContainer.
     */
    fun loadNativeAdScanResult() {
        if (adLoadAllowed) {
            adLoadAllowed = false
            val configManager = AdConfigManager.NATIVE_AD_SCAN_RESULT
            val adConfig = configManager.adManager.fetchAdConfigFromRemote("NATIVE_AD_SCAN_RESULT")
            Log.e("TAG", "loadNativeAdScanResult: 3346343 " + adConfig.adType + " ")

            adConfig.nativeAdLayout = R.layout.native_ad_result
            AdManager.loadInScreenAd(
                adManager = AdManager.instance,
                activity = this,
                adUnitName = configManager,
                container = if (adConfig.adType == "native") binding?.headerContainer else binding?.bodyContainer,
                callback = {
                    shouldRestartTimer = true
                },
                nativeAdSetter = {
                },
                isNativeReloadSetter = {
                    Log.e("TAG", "loadNativeAdScanResult: reload " + adConfig.adType)
                })
        }
    }

    /**
     * Any existing timer is cancelled first, so at most one BannerCountDownTimer referenced by
     * this activity runs at a time; CountDownTimer.start returns the same timer, which is also
     * kept in bannerCountDownTimer.
     */
    fun startCountDownTimer(str: String, callBackTimerFinish: () -> Unit): CountDownTimer {
        println("HomeNativeBannerExperiment startCountDownTimer called $bannerTimeoutMillis ")
        bannerCountDownTimer?.cancel()
        bannerCountDownTimer = null
        // Built with this activity, the given key, bannerTimeoutMillis and 0.
        val timer = BannerCountDownTimer(this, str, bannerTimeoutMillis, 0)
        bannerCountDownTimer = timer
        return timer.start()
    }

}
