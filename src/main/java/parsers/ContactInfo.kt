package parsers

/** A parsed e-mail (MATMSG, mailto: or a bare address). */
class ContactInfo(
    val address: String?,
    val subject: String?,
    val body: String?
) {
    /**
     * Function forms of the three fields, for callers that read them as calls.
     */
    fun address(): String? = address
    fun subject(): String? = subject
    fun body(): String? = body
}
