/*
 * A click event that carries a string. Two events are equal exactly when their strings are equal,
 * and the hash comes from the string.
 */
package events


class ClickedContent(val content: String) : ClickEvent() {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is ClickedContent -> false
        content != other.content -> false
        else -> true
    }

    override fun hashCode() = content.hashCode()

    override fun toString() = "Clicked(content=$content)"
}
