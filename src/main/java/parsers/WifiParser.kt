/*
 * Turns scanned Wi-Fi text into a wifi.ResultHolder through ZXing's WifiResultParser, returning
 * null for null text or content that parser does not accept.
 */
package parsers

import com.google.zxing.client.result.WifiParsedResult
import com.google.zxing.client.result.WifiResultParser
import wifi.ResultHolder

/** "WIFI:S:..;T:..;P:..;H:..;;" network. */
object WifiParser {
    fun parseWifi(text: String?): ResultHolder? {
        val r = WifiResultParser().parse(QrContentParser.result(text?.trim() ?: return null))
            as WifiParsedResult? ?: return null
        return ResultHolder(r.ssid, r.networkEncryption, r.password, r.isHidden)
    }
}
