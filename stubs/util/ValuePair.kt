// Stand-in for a pair of values R8 merged (kotlin.Pair shape): the two values a supplier keeps.
package util

class ValuePair(@JvmField val first: Any?, @JvmField val second: Any?)
