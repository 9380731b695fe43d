/*
 * Holds one parsed contact; most accessors return a field unchanged, while the first and last
 * names and the phone and mobile numbers are derived.
 */
package vcard

/** A parsed contact card (vCard or BIZCARD): the fields the result screen shows and hands on. */
class VCardData(
    val name: String?,
    val nickname: String?,
    val telephones: List<String>,
    val emails: List<String>,
    val address: String?,
    val organization: String?,
    val title: String?,
    val url: String?,
    val birthday: String?,
    val note: String?
) {
    fun firstName(): String? = name?.substringBefore(' ')
    /**
     * For "Ann Lee Smith", firstName is "Ann" and this is "Lee Smith"; a name with no space is its
     * own first name and gives null here.
     */
    fun lastName(): String? = name?.substringAfter(' ', "")?.ifEmpty { null }
    fun organization(): String? = organization
    fun title(): String? = title
    /**
     * Phone is the first telephone and mobile the second, each null when the list is too short.
     */
    fun phone(): String? = telephones.getOrNull(0)
    fun mobile(): String? = telephones.getOrNull(1)
    fun website(): String? = url
    fun birthday(): String? = birthday
    fun note(): String? = note
    fun name(): String? = name
    fun email(): List<String> = emails
    fun url(): List<String> = listOfNotNull(url)
    fun address(): String? = address
    fun phones(): List<String> = telephones
    fun emails(): List<String> = emails
}
