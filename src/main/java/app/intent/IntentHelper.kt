package app.intent

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import arr.scanner.qrcodereader.R
import com.google.mlkit.vision.barcode.common.Barcode
import java.io.File
import java.net.URLEncoder

/** Intents and small dialogs the screens share. */
object IntentHelper {
    /** Authority of the manifest's FileProvider. */
    const val FILE_AUTHORITY = "arr.scanner.qrcodereader.provider"

    /** Offers [text] to the apps that take plain text. */
    fun shareText(context: Context, text: String?) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as the application, start the
        // chooser without throwing.
        context.startActivity(
            Intent.createChooser(send, context.getString(R.string.history_share_with))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Offers a saved TXT or CSV file through the FileProvider, read permission granted. */
    fun shareFile(context: Context, file: File) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths the
        // provider's XML declares.
        val uri = FileProvider.getUriForFile(context, FILE_AUTHORITY, file)
        // The type follows the extension only: "Scans.CSV" gives text/csv, and any other name
        // gives text/plain.
        val type = if (file.name.endsWith(".csv", ignoreCase = true)) "text/csv" else "text/plain"
        val send = Intent(Intent.ACTION_SEND)
            .setType(type)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Read permission is also set on the chooser intent, so the grant reaches the app picked
        // from it.
        context.startActivity(
            Intent.createChooser(send, context.getString(R.string.history_share_with))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    }

    /** Asks [title]/[message]; [onConfirm] runs only on Yes. */
    fun showConfirmDialog(context: Context, title: String, message: String, onConfirm: () -> Any?) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.history_yes) { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
            .setNegativeButton(R.string.history_no) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /** Starts [intent]; a device with no app for it shows a toast instead of crashing. */
    private fun start(context: Context, intent: Intent) {
        // Only a non-activity context needs NEW_TASK. An activity keeps the new screen in its own
        // task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.result_no_app_found, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Null becomes "", and the text is form-encoded: "a b&c" gives "a+b%26c".
     */
    private fun encode(text: String?): String = URLEncoder.encode(text ?: "", "UTF-8")

    /** Opens [url] in a browser; a bare host gets "http://". */
    fun openUrl(context: Context, url: String) {
        val withScheme = if (url.contains("://")) url else "http://$url"
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(withScheme)))
    }

    /** Opens the map at an address or "lat%2Clon" (already encoded by the callers). */
    fun openMap(context: Context, query: String) {
        // geo:0,0 with q asks the map app to search for query instead of showing the point 0,0.
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$query")))
    }

    fun openDirections(context: Context, destination: String) {
        // Only apps that register the google.navigation scheme handle this. Without one, start
        // shows the no-app toast.
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$destination")))
    }

    fun dial(context: Context, number: String) {
        // Uri.encode turns "#" into "%23", which would otherwise begin the URI fragment and be
        // lost.
        start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(number))))
    }

    fun sendSms(context: Context, number: String, message: String) {
        // SENDTO with smsto: limits handlers to messaging apps. The body goes in the "sms_body"
        // extra.
        start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number))).putExtra("sms_body", message))
    }

    fun composeEmail(context: Context, to: String, subject: String, body: String) {
        // The bare mailto: limits handlers to email apps. Recipient, subject and body travel as
        // extras.
        start(
            context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, arrayOf(to))
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, body)
        )
    }

    /** The calendar's new-event screen; a zero time is left out. */
    fun addCalendarEvent(
        context: Context, title: String?, description: String?, location: String?, startMillis: Long, endMillis: Long
    ) {
        val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        // Since 0 means "not given", a time of exactly epoch 0 cannot be passed.
        if (startMillis != 0L) intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
        if (endMillis != 0L) intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
        start(context, intent)
    }

    /** The new-contact screen, pre-filled; blank fields are left out. */
    fun addContact(
        context: Context, name: String = "", nickname: String = "", note: String = "",
        phone: String = "", phone2: String = "", phone3: String = "",
        email: String = "", email2: String = "", email3: String = "",
        address: String = "", company: String = "", jobTitle: String = "", website: String = ""
    ) {
        val intent = Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
        // The check is for blank, not just empty, so a value of "  " is also left out.
        fun put(key: String, value: String) { if (value.isNotBlank()) intent.putExtra(key, value) }
        put(ContactsContract.Intents.Insert.NAME, name)
        put(ContactsContract.Intents.Insert.NOTES, note)
        put(ContactsContract.Intents.Insert.PHONE, phone)
        put(ContactsContract.Intents.Insert.SECONDARY_PHONE, phone2)
        put(ContactsContract.Intents.Insert.TERTIARY_PHONE, phone3)
        put(ContactsContract.Intents.Insert.EMAIL, email)
        put(ContactsContract.Intents.Insert.SECONDARY_EMAIL, email2)
        put(ContactsContract.Intents.Insert.TERTIARY_EMAIL, email3)
        put(ContactsContract.Intents.Insert.POSTAL, address)
        put(ContactsContract.Intents.Insert.COMPANY, company)
        put(ContactsContract.Intents.Insert.JOB_TITLE, jobTitle)
        // Nickname and website have no Insert extra of their own, so they travel as data rows
        // under Insert.DATA.
        val extra = ArrayList<ContentValues>()
        if (nickname.isNotBlank()) extra.add(ContentValues().apply {
            put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
            put(ContactsContract.CommonDataKinds.Nickname.NAME, nickname)
        })
        if (website.isNotBlank()) extra.add(ContentValues().apply {
            put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
            put(ContactsContract.CommonDataKinds.Website.URL, website)
        })
        if (extra.isNotEmpty()) intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, extra)
        start(context, intent)
    }

    /** Google Books for an ISBN, the "reading list" action. */
    fun addToReadingList(context: Context, isbn: String?) =
        openUrl(context, "https://books.google.com/books?vid=isbn" + encode(isbn))

    /**
     * tbm=shop selects the Shopping results, and the query is URL-encoded.
     */
    fun searchGoogleShopping(context: Context, query: String?) =
        openUrl(context, "https://www.google.com/search?tbm=shop&q=" + encode(query))

    fun searchWeb(context: Context, query: String?) {
        // ACTION_WEB_SEARCH reads its text from the "query" extra (SearchManager.QUERY). Null
        // becomes "".
        start(context, Intent(Intent.ACTION_WEB_SEARCH).putExtra("query", query ?: ""))
    }

    fun searchAmazon(context: Context, query: String?) =
        openUrl(context, "https://www.amazon.com/s?k=" + encode(query))

    /** [addContact] as the overlay names its fields; [company2] stands for the company when [company] is blank. */
    fun insertContact(
        context: Context, name: String = "", nick: String = "", company: String = "",
        primaryPhone: String = "", secondaryPhone: String = "", tertiaryPhone: String = "",
        primaryEmail: String = "", secondaryEmail: String = "", tertiaryEmail: String = "",
        address: String = "", website: String = "", note: String = "", company2: String = ""
    ) = addContact(
        context, name = name, nickname = nick, note = note, phone = primaryPhone, phone2 = secondaryPhone,
        phone3 = tertiaryPhone, email = primaryEmail, email2 = secondaryEmail, email3 = tertiaryEmail,
        address = address, company = company.ifBlank { company2 }, website = website
    )

    /** Hides the soft keyboard through the window's insets controller (the system-bars one). */
    fun configureSystemBars(activity: android.app.Activity) {
        val window = activity.window ?: return
        androidx.core.view.WindowCompat.getInsetsController(window, window.decorView)
            .hide(androidx.core.view.WindowInsetsCompat.Type.ime())
    }

    /**
     * A product code typed in the barcode input dialog opens the result screen as a scanned code
     * would: the code waits in the scan repository as a scan's result does (a product code when
     * it is all digits, in the retail format its length gives; text in Code 128 otherwise), and
     * ScanResultActivity saves and shows it.
     */
    fun createProductBarcode(activity: Activity, code: String, viewModel: scan.callbacks.ScanViewModel) {
        // all() is true for an empty string, so "" counts as digits: a product typed as Code 128.
        val digits = code.all { it in '0'..'9' }
        // Example: "1234567890123" (13 digits) gives EAN-13, "12345678" gives EAN-8, and "12345"
        // gives Code 128 typed as a product.
        val format = when {
            digits && code.length == 13 -> Barcode.FORMAT_EAN_13
            digits && code.length == 12 -> Barcode.FORMAT_UPC_A
            digits && code.length == 8 -> Barcode.FORMAT_EAN_8
            else -> Barcode.FORMAT_CODE_128
        }
        val type = if (digits) Barcode.TYPE_PRODUCT else Barcode.TYPE_TEXT
        // This must be set before start, because the started intent carries no extras and the
        // result screen reads the code from the repository.
        viewModel.repository.pendingResult = Barcode(code, type, format, android.graphics.Rect(), null)
        start(activity, Intent(activity, arr.scanner.qrcodereader.ui.scanResult.ScanResultActivity::class.java))
    }
}

/** [IntentHelper.showConfirmDialog] on this context, as the favourites screen calls it. */
fun android.content.Context.showConfirmDialog(title: String, message: String, onConfirm: () -> Unit) =
    IntentHelper.showConfirmDialog(this, title, message, onConfirm)
