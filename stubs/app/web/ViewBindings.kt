// Stand-in for R8's outlined org.jsoup.Jsoup.connect: hands on to the served jsoup.
package app.web

import org.jsoup.Connection
import org.jsoup.Jsoup

object ViewBindings {
    fun connect(url: String): Connection = Jsoup.connect(url)
}
