/*
 * Turns scanned text into contact data, trying the BIZCARD form first and using the general
 * contact parser only when that yields nothing.
 */
package contacts

import com.google.zxing.client.result.AddressBookParsedResult
import com.google.zxing.client.result.BizcardResultParser
import parsers.QrContentParser
import vcard.VCardData

/** "BIZCARD:N:..;X:..;T:..;C:..;A:..;B:..;E:..;;" card, falling back to a vCard. */
object VCardParser {
    fun parseVCard(text: String?): VCardData? {
        // Null input gives null, and surrounding whitespace is trimmed before either parser sees
        // the text.
        val t = text?.trim() ?: return null
        val biz = BizcardResultParser().parse(QrContentParser.result(t)) as AddressBookParsedResult?
        return biz?.let { QrContentParser.contactOf(it) } ?: QrContentParser.parseContact(t)
    }

    fun parse(text: String?): VCardData? = parseVCard(text)
}
