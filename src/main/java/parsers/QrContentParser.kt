/*
 * Turns scanned or typed code text into the app's small result holders. Every public parser wraps
 * the text in a ZXing Result through result, runs one ZXing client.result parser through parse,
 * and maps the parsed result into an app type such as VCardData, Coordinates, GeoPoint or
 * ContactInfo. Null text and text the parser rejects both come back as null, so callers can test a
 * kind by trying parsers in turn. The phone check adds its own pattern on top of ZXing's tel:
 * parser.
 */
package parsers

import androidx.appcompat.widget.A1_2
import androidx.appcompat.widget.z_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.AddressBookDoCoMoResultParser
import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.CalendarParsedResult
import com.google.zxing.client.result.EmailAddressParsedResult
import com.google.zxing.client.result.EmailAddressResultParser
import com.google.zxing.client.result.GeoParsedResult
import com.google.zxing.client.result.GeoResultParser
import com.google.zxing.client.result.ISBNParsedResult
import com.google.zxing.client.result.ISBNResultParser
import com.google.zxing.client.result.ResultParser
import com.google.zxing.client.result.SMSMMSResultParser
import com.google.zxing.client.result.SMSParsedResult
import com.google.zxing.client.result.SMSTOMMSTOResultParser
import com.google.zxing.client.result.TelParsedResult
import com.google.zxing.client.result.TelResultParser
import com.google.zxing.client.result.URIParsedResult
import com.google.zxing.client.result.URIResultParser
import com.google.zxing.client.result.VCardResultParser
import com.google.zxing.client.result.VEventResultParser
import geo.GeoPoint
import mecard.MeCardData
import results.SimpleResult
import sms.Coordinates
import vcard.VCardData

/**
 * The app's content parsers (one set; the fragment's `parser.` and QrCodeUtils' `content.` names
 * point here). ZXing's client.result parsers do the parsing; each returns null when the text is
 * not of its kind.
 */
object QrContentParser {

    /**
     * The Result carries no raw bytes and no result points; the format matters only to parsers
     * that check it, as the ISBN one does with EAN_13.
     */
    internal fun result(text: String, format: BarcodeFormat = BarcodeFormat.QR_CODE) =
        Result(text, null, null, format)

    /**
     * The cast to T is unchecked, so the caller's type argument must match what the given parser
     * returns.
     */
    private fun <T> parse(parser: ResultParser, text: String?, format: BarcodeFormat = BarcodeFormat.QR_CODE): T? {
        // Null text is answered with null before any parser runs.
        if (text == null) return null
        @Suppress("UNCHECKED_CAST")
        return parser.parse(result(text, format)) as T?
    }

    /**
     * Takes only the first name, nickname, address and URL; the phone and e-mail arrays become
     * lists, empty when ZXing gave none.
     */
    internal fun contactOf(r: AddressBookParsedResult) = VCardData(
        name = r.names?.firstOrNull(),
        nickname = r.nicknames?.firstOrNull(),
        telephones = r.phoneNumbers?.toList() ?: emptyList(),
        emails = r.emails?.toList() ?: emptyList(),
        address = r.addresses?.firstOrNull(),
        organization = r.org,
        title = r.title,
        url = r.urLs?.firstOrNull(),
        birthday = r.birthday,
        note = r.note
    )

    /** "BEGIN:VCARD" contact. */
    fun parseContact(text: String?): VCardData? =
        parse<AddressBookParsedResult>(VCardResultParser(), text)?.let { contactOf(it) }

    /** "MECARD:N:..;TEL:..;EMAIL:..;" contact. */
    fun parseMeCard(text: String?): MeCardData? =
        parse<AddressBookParsedResult>(AddressBookDoCoMoResultParser(), text)?.let { r ->
            MeCardData(
                name = r.names?.firstOrNull(),
                nickname = r.nicknames?.firstOrNull(),
                telephones = r.phoneNumbers?.toList() ?: emptyList(),
                email = r.emails?.firstOrNull(),
                address = r.addresses?.firstOrNull(),
                organization = r.org,
                title = r.title,
                url = r.urLs?.firstOrNull(),
                birthday = r.birthday,
                note = r.note
            )
        }

    /**
     * An optional leading plus, then 3 to 20 digits, spaces, brackets, hyphens or dots.
     */
    private val phonePattern = Regex("^\\+?[0-9 ()\\-.]{3,20}$")

    /** "tel:..." or a bare number made of digits and phone punctuation. */
    fun isPhone(text: String?): Boolean {
        val t = text?.trim() ?: return false
        // The digit count rules out punctuation-only text: "(-)" fits the pattern but has no
        // digits, while "(555) 123-4567" passes; any tel: prefix passes without further checks.
        return t.startsWith("tel:", ignoreCase = true) ||
            (phonePattern.matches(t) && t.count { it.isDigit() } >= 3)
    }

    fun parsePhone(text: String?): SimpleResult? {
        val t = text?.trim() ?: return null
        // A tel: form yields ZXing's number; otherwise a bare number that passes isPhone is kept
        // as trimmed text, and anything else returns null.
        val number = parse<TelParsedResult>(TelResultParser(), t)?.number
            ?: if (isPhone(t)) t else return null
        return SimpleResult(1).also { it.value = number }
    }

    /**
     * Prefixes are matched without case; "smsto:" does not start with "sms:", so isSms and isSmsTo
     * never both hold for one text.
     */
    fun isSms(text: String?): Boolean =
        text?.trim()?.let { it.startsWith("sms:", true) || it.startsWith("mms:", true) } ?: false

    fun isSmsTo(text: String?): Boolean =
        text?.trim()?.let { it.startsWith("smsto:", true) || it.startsWith("mmsto:", true) } ?: false

    /**
     * Only the first recipient number is kept, together with the body.
     */
    private fun smsOf(r: SMSParsedResult) = Coordinates(r.numbers?.firstOrNull(), r.body)

    /** "sms:number?body=..." (or mms:). */
    fun parseSms(text: String?): Coordinates? = parse<SMSParsedResult>(SMSMMSResultParser(), text)?.let { smsOf(it) }

    /** "smsto:number:message" (or mmsto:). */
    fun parseSmsTo(text: String?): Coordinates? =
        parse<SMSParsedResult>(SMSTOMMSTOResultParser(), text)?.let { smsOf(it) }

    /**
     * Answers by running the full URL parse and discarding the result.
     */
    fun isUrl(text: String?): Boolean = parseUrl(text) != null

    /**
     * URL text is trimmed before parsing; ZXing's URI parser decides what counts as a URL.
     */
    fun parseUrl(text: String?): UrlResult? =
        parse<URIParsedResult>(URIResultParser(), text?.trim())?.let { UrlResult(it.uri) }

    /** ISBN from an EAN-13 starting 978/979. */
    fun parseIsbn(text: String?): SimpleResult? =
        parse<ISBNParsedResult>(ISBNResultParser(), text?.trim(), BarcodeFormat.EAN_13)?.let { r ->
            SimpleResult(2).also { it.value = r.isbn }
        }

    /** "geo:lat,lon[,alt]". */
    fun parseGeo(text: String?): GeoPoint? =
        parse<GeoParsedResult>(GeoResultParser(), text?.trim())?.let { GeoPoint(it.latitude, it.longitude, it.altitude) }

    /**
     * Dates become epoch-millis text, the form ViewBindings.formatCalendarField turns back into a
     * shown date and time; a missing date stays null.
     */
    private fun millis(date: java.util.Date?): String? = date?.time?.toString()

    /** "BEGIN:VEVENT ... END:VEVENT": summary, location, description, start and end. */
    fun parseCalendar(text: String?): z_2? =
        parse<CalendarParsedResult>(VEventResultParser(), text)?.let { r ->
            z_2(r.summary, r.location, r.description, millis(r.start), millis(r.end))
        }

    /** The same event as [parseCalendar], in the second holder with the organizer too. */
    fun parseVEvent(text: String?): A1_2? =
        parse<CalendarParsedResult>(VEventResultParser(), text)?.let { r ->
            A1_2(r.organizer, r.summary, r.location, r.description, millis(r.start), millis(r.end))
        }

    /** A bare address or "SMTP:"/"mailto:" form. */
    fun parseEmail(text: String?): ContactInfo? =
        parse<EmailAddressParsedResult>(EmailAddressResultParser(), text?.trim())?.let { r ->
            ContactInfo(r.tos?.joinToString("\n"), r.subject, r.body)
        }

    // The names QrCodeUtils and the fragment use for the same parsers.
    fun parseVCard(text: String?): VCardData? = parseContact(text)
    fun parseSmsMessage(text: String?): Coordinates? = parseSms(text)
    fun parseCalendarEvent(text: String?): A1_2? = parseVEvent(text)
    fun parseIcs(text: String?): A1_2? = parseVEvent(text)
    fun parseEmailFallback(text: String?): ContactInfo? = parseEmail(text)

    /** What parseUrl gives: the URL text. */
    class UrlResult(private val value: String) {
        // Returns the URI text exactly as ZXing's result gave it.
        fun url(): CharSequence = value
    }
}
