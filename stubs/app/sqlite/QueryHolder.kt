// Stand-in name for androidx.sqlite's SupportSQLiteQuery (R8 renamed), served.
package app.sqlite

typealias QueryHolder = androidx.sqlite.db.SupportSQLiteQuery
