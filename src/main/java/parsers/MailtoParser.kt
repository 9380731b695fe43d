package parsers

import com.google.zxing.client.result.EmailAddressParsedResult
import com.google.zxing.client.result.EmailAddressResultParser

/** "mailto:a@b?subject=..&body=.." e-mail. */
object MailtoParser {
    /**
     * Case-insensitive after trimming, so " MAILTO:x" counts. Null text is false.
     */
    fun isMailto(text: String?): Boolean = text?.trim()?.startsWith("mailto:", ignoreCase = true) ?: false

    fun parseMailto(text: String?): ContactInfo? {
        if (!isMailto(text)) return null
        // The !! holds because isMailto has just returned true, so the text is not null.
        val r = EmailAddressResultParser().parse(QrContentParser.result(text!!.trim()))
            as EmailAddressParsedResult? ?: return null
        return ContactInfo(r.tos?.joinToString("\n"), r.subject, r.body)
    }

    /** The result overlay's test for e-mail content: the mailto form, as the result screen tests it. */
    fun isEmail(text: String?): Boolean = isMailto(text)
}
