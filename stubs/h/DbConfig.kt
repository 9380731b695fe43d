// Stand-in for sqlite-framework's DBRefHolder under the name R8 gave it (h.DbConfig, merged with
// another holder, hence its kind): holds the wrapped database once the helper opened it.
package h

class DbConfig(@JvmField var db: Any?, @JvmField val kind: Int)
