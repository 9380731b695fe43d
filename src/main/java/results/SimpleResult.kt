package results

/** One parsed value (phone number, ISBN, cleaned Codabar digits); kind 0 = text, 1 = phone, 2 = ISBN. */
class SimpleResult(val kind: Int) {
    /**
     * One field lies behind every accessor below, so setting barcode also changes phone, isbn and
     * text.
     */
    var value: String? = null

    fun phone(): String? = value
    fun isbn(): String? = value
    fun value(): String? = value
    fun number(): String? = value

    // The result overlay reads the same value under these names.
    fun isbnCode(): String? = value
    val text: String? get() = value
    var barcode: String?
        get() = value
        set(v) { value = v }
}
