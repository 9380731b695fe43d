package app.barcode

import android.text.InputFilter
import android.text.Spanned

/**
 * InputFilter that accepts an edit only if all of its text is alphanumeric
 * (a-z, A-Z, 0-9); otherwise the edit is dropped.
 */
internal class AlphanumericInputFilter : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence {
        // An empty source matches, so deletions always pass; any other character rejects the whole
        // edit, not just that character.
        return if (source.matches("[a-zA-Z0-9]*".toRegex())) {
            source
        } else {
            ""
        }
    }
}
