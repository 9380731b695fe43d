/*
 * Holds a parsed Wi-Fi network's fields; encryptionType reads the same value as networkType.
 */
package wifi

/** A parsed "WIFI:" network. */
class ResultHolder(
    val ssid: String?,
    val networkType: String?,
    val password: String?,
    val hidden: Boolean?
) {
    fun ssid(): String? = ssid
    fun networkType(): String? = networkType
    fun password(): String? = password
    val encryptionType: String? get() = networkType
}
