/*
 * Holds a MECARD contact's fields and derives the first and last name by splitting the full name
 * at its first space.
 */
package mecard

/** A parsed MECARD contact (one e-mail, no job title in the format but kept for the callers). */
class MeCardData(
    val name: String?,
    val nickname: String?,
    val telephones: List<String>,
    val email: String?,
    val address: String?,
    val organization: String?,
    val title: String?,
    val url: String?,
    val birthday: String?,
    val note: String?
) {
    fun firstName(): String? = name?.substringBefore(' ')
    /**
     * For "Jo Ann Smith" this gives "Ann Smith" and firstName "Jo"; for "Jo" it gives null while
     * firstName keeps "Jo".
     */
    fun lastName(): String? = name?.substringAfter(' ', "")?.ifEmpty { null }
    fun organization(): String? = organization
    /**
     * Null when no number was parsed.
     */
    fun phone(): String? = telephones.getOrNull(0)
    fun email(): String? = email
    fun website(): String? = url
    fun birthday(): String? = birthday
    fun note(): String? = note
    fun name(): String? = name
    fun reading(): String? = nickname
    fun url(): String? = url
    fun address(): String? = address
    fun nickname(): String? = nickname
    fun phones(): List<String> = telephones
}
