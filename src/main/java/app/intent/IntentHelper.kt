package app.intent

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import app.dialog.BaseSheetDialog
import arr.scanner.qrcodereader.R
import arr.scanner.qrcodereader.model.MyQrModel
import java.io.File
import java.net.URLEncoder
import kotlin.jvm.internal.Ref

/**
 * Intents the app hands to other apps (share, dial-free contact insert, maps, calendar, searches)
 * and the two small dialogs (confirm, rename). Every start goes through [start], so a device with
 * no app for the intent shows a toast instead of crashing.
 */
object IntentHelper {

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.result_no_app_found, Toast.LENGTH_SHORT).show()
        }
    }

    private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8")

    fun shareText(context: Context, text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        start(context, Intent.createChooser(send, null))
    }

    /** Shares a file written by the app through its FileProvider (authority `<package>.provider`). */
    fun shareFile(context: Context, file: File) {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        val type = if (file.name.endsWith(".csv")) "text/csv" else "text/plain"
        val send = Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        send.clipData = ClipData.newRawUri(file.name, uri)
        start(context, Intent.createChooser(send, null))
    }

    /** Asks before a destructive step; [onConfirm] runs only on the positive button. */
    fun showConfirmDialog(context: Context, title: String, message: String, onConfirm: () -> Unit) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.result_ok) { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
            .setNegativeButton(R.string.result_cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Rename dialog: the field starts with the model's name; the code's own rename listeners save
     * it through the given view model (button and keyboard Done).
     */
    fun showEditDialog(activity: FragmentActivity, model: MyQrModel, viewModel: ViewModel) {
        val dialog = BaseSheetDialog(activity)
        val pad = (16 * activity.resources.displayMetrics.density).toInt()
        val editText = EditText(activity).apply {
            setText(model.editableType)
            setSelection(text.length)
            imeOptions = EditorInfo.IME_ACTION_DONE
            isSingleLine = true
        }
        val save = TextView(activity).apply {
            setText(R.string.result_rename)
            setPadding(pad, pad, pad, pad)
        }
        val oldText = Ref.ObjectRef<String?>()
        oldText.element = model.editableType
        save.setOnClickListener(RenameItemClickListener(editText, model, viewModel, oldText, activity, dialog))
        editText.setOnEditorActionListener(RenameItemEditorActionListener(editText, model, viewModel, activity, dialog))
        dialog.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(pad, pad, pad, pad)
            addView(editText)
            addView(save)
        })
        dialog.show()
    }

    fun openUrl(context: Context, url: String) {
        val withScheme = if (url.contains("://")) url else "http://$url"
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(withScheme)))
    }

    fun openLink(context: Context, url: String) = openUrl(context, url)

    /** Opens the map at an address or "lat%2Clon" (already encoded by the callers). */
    fun openMap(context: Context, query: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$query")))
    }

    fun openMapSearch(context: Context, query: String) = openMap(context, query)

    fun openDirections(context: Context, destination: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$destination")))
    }

    fun addCalendarEvent(
        context: Context, title: String?, description: String?, location: String?, startMillis: Long, endMillis: Long
    ) {
        val intent = Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        if (startMillis != 0L) intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
        if (endMillis != 0L) intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
        start(context, intent)
    }

    /** New-contact screen, pre-filled; blank fields are left out. */
    fun addContact(
        context: Context, name: String = "", nickname: String = "", note: String = "",
        phone: String = "", phone2: String = "", phone3: String = "",
        email: String = "", email2: String = "", email3: String = "",
        address: String = "", company: String = "", jobTitle: String = "", website: String = ""
    ) {
        val intent = Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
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
        val extra = ArrayList<android.content.ContentValues>()
        if (nickname.isNotBlank()) extra.add(android.content.ContentValues().apply {
            put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
            put(ContactsContract.CommonDataKinds.Nickname.NAME, nickname)
        })
        if (website.isNotBlank()) extra.add(android.content.ContentValues().apply {
            put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE)
            put(ContactsContract.CommonDataKinds.Website.URL, website)
        })
        if (extra.isNotEmpty()) intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, extra)
        start(context, intent)
    }

    /** The fragment's form of [addContact]; `company2` is its second company slot. */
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

    fun openGoogleBooks(context: Context, isbn: String?) =
        openUrl(context, "https://books.google.com/books?vid=isbn" + encode(isbn ?: ""))

    fun addToReadingList(context: Context, isbn: String?) = openGoogleBooks(context, isbn)

    fun searchGoogleShopping(context: Context, query: String?) =
        openUrl(context, "https://www.google.com/search?tbm=shop&q=" + encode(query ?: ""))

    fun searchAmazon(context: Context, query: String?) =
        openUrl(context, "https://www.amazon.com/s?k=" + encode(query ?: ""))

    fun searchWeb(context: Context, query: String?) {
        start(context, Intent(Intent.ACTION_WEB_SEARCH).putExtra("query", query ?: ""))
    }

    fun webSearch(context: Context, query: String?) = searchWeb(context, query)
}
