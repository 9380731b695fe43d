// Stand-ins for emoji2's EmojiProcessCallback and the glyph it is given (R8 renamed): flags hold
// the glyph's exclusion/has-glyph bits.
package emoji

class EmojiGlyph(var flags: Int = 0)

interface EmojiCallback {
    fun handleEmoji(token: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean
    fun getResult(): Any
}
