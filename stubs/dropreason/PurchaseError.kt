// Stand-in for datatransport's LogEventDropped.Reason (R8 renamed; the misspelt INVALID_PAYLOD is
// the library's own name): why events were dropped, with the number stored for each.
package dropreason

enum class PurchaseError(val number: Int) {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1),
    CACHE_FULL(2),
    PAYLOAD_TOO_BIG(3),
    MAX_RETRIES_REACHED(4),
    INVALID_PAYLOD(5),
    SERVER_ERROR(6)
}
