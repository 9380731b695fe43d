/*
 * Feeds fixed sample strings to the static content parsers and checks the fields each one returns.
 * The parsers are called directly, with no activity. Robolectric supplies only the application
 * context, which the action-title lookup and the clipboard need. The tests share no state, so each
 * one stands alone.
 */
package arr.scanner.qrcodereader.result

import android.content.ClipboardManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.clipboard.ClipboardHelper
import app.ext.getTitlesForType
import contacts.VCardParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import parsers.EmailParser
import parsers.MailtoParser
import parsers.QrContentParser
import parsers.WifiParser
import parsing.ParserHelper

/** The content parsers on the texts the app's create screens write, and the per-type action lists. */
@RunWith(RobolectricTestRunner::class)
class ParsersTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun smsAndSmsToAreTwoFormsWithTheirOwnParser() {
        // The smsto form splits number and message at colons. isSmsTo also matches the upper-case
        // prefix, while isSms rejects smsto, so the two forms do not overlap. The sms form carries
        // its text in a body query parameter.
        val to = QrContentParser.parseSmsTo("smsto:555:hi")!!
        assertEquals("555", to.number())
        assertEquals("hi", to.message())
        assertTrue(QrContentParser.isSmsTo("SMSTO:555:hi"))
        assertFalse(QrContentParser.isSms("smsto:555:hi"))
        assertEquals("hello", QrContentParser.parseSms("sms:+123?body=hello")!!.message)
    }

    @Test
    fun contactCardsOfAllThreeKinds() {
        // MECARD's N field holds the last name, a comma, then the first name, and the parser
        // returns it first name first as "John Doe".
        val me = QrContentParser.parseMeCard("MECARD:N:Doe,John;TEL:123456;EMAIL:j@d.com;ADR:Main St;;")!!
        assertEquals("John Doe", me.name)
        assertEquals("123456", me.phone())
        assertEquals("j@d.com", me.email)
        // Both TEL lines are kept in their order, and mobile() returns the second one, 222.
        val v = QrContentParser.parseContact("BEGIN:VCARD\nVERSION:3.0\nN:Doe;Jane\nFN:Jane Doe\nORG:Acme\nTEL:111\nTEL:222\nEMAIL:jane@acme.com\nEND:VCARD")!!
        assertEquals("Acme", v.organization())
        assertEquals(listOf("111", "222"), v.telephones)
        assertEquals("222", v.mobile())
        // BIZCARD spreads the name over N and X, gives the company as C and the single email as E.
        val biz = VCardParser.parseVCard("BIZCARD:N:Sean;X:Owen;T:Engineer;C:Google;B:+12125551212;E:so@ex.com;;")!!
        assertEquals("Google", biz.organization)
        assertEquals("so@ex.com", biz.emails.single())
    }

    @Test
    fun wifiGeoAndCalendar() {
        // S gives the SSID, P the password, and H:true sets hidden.
        val wifi = WifiParser.parseWifi("WIFI:S:Home;T:WPA;P:secret;H:true;;")!!
        assertEquals("Home", wifi.ssid())
        assertEquals("secret", wifi.password)
        assertEquals(true, wifi.hidden)
        // The third geo number is the altitude, 0.0 here.
        val geo = QrContentParser.parseGeo("geo:12.5,30.1,0.0")!!
        assertEquals(12.5, geo.latitude, 0.0)
        assertEquals(0.0, geo.altitude(), 0.0)
        val cal = QrContentParser.parseCalendar(
            "BEGIN:VEVENT\nSUMMARY:Meet\nLOCATION:Office\nDESCRIPTION:Plan\nDTSTART:20240102T100000\nDTEND:20240102T110000\nEND:VEVENT"
        )!!
        assertEquals("Meet", cal.a)
        assertEquals("Office", cal.b)
        // DTSTART and DTEND are one hour apart, so the parsed values differ by 3,600,000
        // milliseconds.
        assertEquals(3_600_000L, cal.dtEnd!!.toLong() - cal.dtStart!!.toLong())
        assertEquals("Plan", QrContentParser.parseVEvent("BEGIN:VEVENT\nSUMMARY:Meet\nDESCRIPTION:Plan\nDTSTART:20240102T100000\nEND:VEVENT")!!.d)
    }

    @Test
    fun emailForms() {
        val matmsg = EmailParser.parseEmail("MATMSG:TO:a@b.com;SUB:Hi;BODY:Text;;")!!
        assertEquals("a@b.com", matmsg.address)
        assertEquals("Hi", matmsg.subject)
        val mailto = MailtoParser.parseMailto("mailto:a@b.com?subject=Hi&body=Text")!!
        assertEquals("Text", mailto.body)
        // parseMailto returns null for a bare address without the mailto scheme, while
        // QrContentParser.parseEmail accepts that same bare address.
        assertNull(MailtoParser.parseMailto("a@b.com"))
        assertEquals("a@b.com", QrContentParser.parseEmail("a@b.com")!!.address)
    }

    @Test
    fun phoneUrlAndIsbnChecks() {
        // Plus sign, spaces, brackets and dashes are accepted in a phone number; "hello 12" is
        // not.
        assertTrue(QrContentParser.isPhone("+1 (555) 123-4567"))
        assertFalse(QrContentParser.isPhone("hello 12"))
        assertEquals("555", QrContentParser.parsePhone("tel:555")!!.phone())
        assertTrue(QrContentParser.isUrl("https://example.com/a"))
        assertFalse(QrContentParser.isUrl("just some words"))
        assertEquals("9780306406157", QrContentParser.parseIsbn("9780306406157")!!.isbn())
        // This second 13-digit code gives null, so parseIsbn does not accept every 13-digit
        // number.
        assertNull(QrContentParser.parseIsbn("4006381333931"))
        // normalize drops the leading blanks and upper-cases the prefix; cleanField trims the
        // blanks and strips the tel: scheme.
        assertEquals("BIZCARD:N", ParserHelper.normalize("  bizcard:N"))
        assertEquals("555", ParserHelper.cleanField(" tel:555 "))
    }

    @Test
    fun actionListsFollowTheParsedContent() {
        // The titles and their order depend on the type name: Wi-Fi puts its two own actions
        // before Copy and Share, and URL puts Share before Copy.
        assertEquals(listOf("Wi-Fi settings", "Copy password", "Copy", "Share"), getTitlesForType(context, "Wifi"))
        assertEquals(listOf("Open link", "Share", "Copy", "Web search"), getTitlesForType(context, "URL"))
        assertEquals(listOf("Copy", "Share", "Web search"), getTitlesForType(context, "Text"))
    }

    @Test
    fun copyPutsTheTextOnTheClipboard() {
        // copyText puts the text in the first item of the primary clip.
        ClipboardHelper.copyText(context, "WIFI password")
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("WIFI password", clipboard.primaryClip!!.getItemAt(0).text)
    }
}
