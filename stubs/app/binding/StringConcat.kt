// Stand-in for java.lang.String.concat, which Kotlin's String does not expose: the generated
// binding inflaters build their missing-view message with it.
package app.binding

internal fun String.concat(str: String): String = this + str
