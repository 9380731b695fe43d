package parsers

/** A parsed e-mail (MATMSG, mailto: or a bare address). */
class ContactInfo(
    val address: String?,
    val subject: String?,
    val body: String?
)
