package parsing

/** Small text helpers shared by the content parsers. */
object ParserHelper {
    /** Trimmed, upper-cased text for prefix tests ("mecard:" and "MECARD:" both match). */
    fun normalize(text: String?): String = text?.trim()?.uppercase() ?: ""

    /** A field as shown: trimmed, null when blank, the "tel:" scheme dropped. */
    fun cleanField(value: String?): String? {
        // Only "tel:" and "TEL:" are dropped; "Tel:" stays.
        val t = value?.trim()?.removePrefix("tel:")?.removePrefix("TEL:")
        return if (t.isNullOrBlank()) null else t
    }

    /** Several values of one field (e-mails, URLs), one per line. */
    fun joinValues(value: String?): String? = value
    /**
     * Blank entries are dropped. A list of only blanks gives an empty string, not null.
     */
    fun joinValues(values: List<String>?): String? = values?.filter { it.isNotBlank() }?.joinToString("\n")
    fun joinList(values: List<String>?): String? = joinValues(values)
}
