/*
 * Wraps an enum's constant array as a read-only, serializable list, using each constant's ordinal
 * as its index, so membership and lookup each take one array read.
 */
package app.enums

import java.io.Serializable

internal class EnumEntryList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {

    override val size: Int
        get() = this.entries.size

    // A constant belongs to this list only if it sits at its own ordinal
    override fun contains(element: E): Boolean {
        return this.entries.getOrNull(element.ordinal) === element
    }

    override fun get(index: Int): E {
        if (index < 0 || index >= this.entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${this.entries.size}")
        }
        return this.entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        // If the ordinal is past the end, getOrNull gives null; if it points to a different
        // constant, the identity check fails; either way the result is -1.
        return if (this.entries.getOrNull(ordinal) === element) ordinal else -1
    }

    override fun lastIndexOf(element: E): Int {
        // Each constant appears once, so its first index is also its last.
        return this.indexOf(element)
    }
}
