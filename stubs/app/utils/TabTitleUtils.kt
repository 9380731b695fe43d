// Stand-in for the Kotlin stdlib's Array.indexOf as R8 outlined it for the tab titles: the index
// of the first title equal to the given text, or -1.
package app.utils

object TabTitleUtils {
    fun indexOf(titles: Array<String>, text: CharSequence?): Int = titles.indexOf(text?.toString())
}
