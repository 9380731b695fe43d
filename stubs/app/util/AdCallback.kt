// Stand-in for the merged callback interface R8 renamed whose default value replaces the
// -1234567890 placeholder.
package app.util

interface AdCallback {
    fun defaultInt(): Int
}
