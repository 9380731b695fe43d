/*
 * Reads MATMSG text into a ContactInfo through ZXing's DoCoMo e-mail parser, and returns null for
 * null or other text.
 */
package parsers

import com.google.zxing.client.result.EmailAddressParsedResult
import com.google.zxing.client.result.EmailDoCoMoResultParser

/** "MATMSG:TO:..;SUB:..;BODY:..;;" e-mail. */
object EmailParser {
    fun parseEmail(text: String?): ContactInfo? {
        val r = EmailDoCoMoResultParser().parse(QrContentParser.result(text?.trim() ?: return null))
            as EmailAddressParsedResult? ?: return null
        // Several recipients become one newline-separated address.
        return ContactInfo(r.tos?.joinToString("\n"), r.subject, r.body)
    }

    fun parse(text: String?): ContactInfo? = parseEmail(text)
}
