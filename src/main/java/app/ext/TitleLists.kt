package app.ext

import android.content.Context
import arr.scanner.qrcodereader.R

/**
 * Action labels shown under a result, per content type. Each list holds only labels whose branch
 * in ScanResultActions acts on what that type parses (see the string texts for what each does).
 */
fun getTitlesForType(context: Context, type: String?): List<String> {
    // A type must match a case exactly, case included. Null or any other value gets the generic
    // copy, save and search list.
    val ids = when (type) {
        "Wifi" -> listOf(R.string.show, R.string.copy_password, R.string._copy_text, R.string._save)
        "Contact" -> listOf(R.string.add_to_Contacts, R.string.open_link, R.string.save, R.string.show_in_google_maps, R.string._copy_text)
        "Phone" -> listOf(R.string.open_link, R.string.add_to_Contacts, R.string._copy_text)
        "Email" -> listOf(R.string.save, R.string.add_to_Contacts, R.string._copy_text)
        "SMS" -> listOf(R.string.send_sms, R.string._copy_text)
        "Geo" -> listOf(R.string.show_in_google_maps, R.string.get_directions, R.string._copy_text)
        "Calendar" -> listOf(R.string.add_to_calendar, R.string._copy_text)
        "ISBN" -> listOf(R.string.add_to_reading_list, R.string.search_in_google_shopping, R.string.search, R.string._copy_text)
        "Product", "Barcode" -> listOf(R.string.search_in_google_shopping, R.string.search, R.string._copy_text)
        "URL" -> listOf(R.string.save_to_Contacts, R.string._save, R.string._copy_text, R.string.search)
        else -> listOf(R.string._copy_text, R.string._save, R.string.search)
    }
    // The labels keep the order of each list above and use the context's current locale.
    return ids.map { context.getString(it) }
}
