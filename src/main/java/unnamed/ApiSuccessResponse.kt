/*
 * Success variant of ApiResponse that keeps the body and parses a Link-header style string into a
 * map from rel name to target, from which the next page number is read lazily. Equality and
 * hashing use only the body and the parsed links.
 */
package unnamed

import l7.AppLogger
import java.util.regex.Pattern

class ApiSuccessResponse(val body: Any?, linkHeader: String?) : ApiResponse() {
    /**
     * Each <target>; rel="name" pair becomes one entry, kept in header order; a repeated rel keeps
     * the last target, and a null header gives an empty map.
     */
    val links: Map<String, String> = if (linkHeader != null) {
        val links = linkedMapOf<String, String>()
        val matcher = linkPattern.matcher(linkHeader)

        while (matcher.find()) {
            val count = matcher.groupCount()
            if (count == 2) {
                val key = matcher.group(2) ?: "<"      // non-null
                val value = matcher.group(1) ?: ""     // non-null
                links[key] = value
            }
        }
        links
    } else {
        emptyMap()
    }

    /**
     * Computed once on first read, with no locking; a next link ending in "?page=4" gives 4.
     */
    val nextPage: Int? by lazy(LazyThreadSafetyMode.NONE) {
        links["next"]?.let { nextLink ->
            val matcher = pageParamPattern.matcher(nextLink)
            if (!matcher.find() || matcher.groupCount() != 1) {
                null
            } else {
                try {
                    val group = matcher.group(1) ?: "" // non-null
                    Integer.parseInt(group)
                } catch (ex: NumberFormatException) {
                    AppLogger.w(nextLink)
                    null
                }
            }
        }
    }

    companion object {
        val linkPattern: Pattern = Pattern.compile("<([^>]*)>[\\s]*;[\\s]*rel=\"([a-zA-Z0-9]+)\"")
        /**
         * The \b boundary means "per_page=5" does not match, because _ and p are both word
         * characters.
         */
        val pageParamPattern: Pattern = Pattern.compile("\\bpage=(\\d+)")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiSuccessResponse) return false
        if (body != other.body) return false
        if (links != other.links) return false
        return true
    }

    override fun hashCode(): Int {
        var result = body?.hashCode() ?: 0
        result = 31 * result + links.hashCode()
        return result
    }

    override fun toString(): String = "ApiSuccessResponse(body=$body, links=$links)"
}
