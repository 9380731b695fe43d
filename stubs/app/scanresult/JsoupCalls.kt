// Stand-ins for R8's renamed jsoup members as the page-title loader calls them:
// Connection.b() = get() (fetches and parses the page), Document.R() = title().
package app.scanresult

import org.jsoup.Connection
import org.jsoup.nodes.Document

fun Connection.b(): Document = get()

fun Document.R(): String = title()
