// Stand-in names for androidx.sqlite types that R8 renamed: the served SupportSQLiteOpenHelper
// callback and SupportSQLiteProgram (a statement that takes bind arguments).
package app.sqlite

typealias DatabaseCallback = androidx.sqlite.db.SupportSQLiteOpenHelper.Callback
typealias SqlStatement = androidx.sqlite.db.SupportSQLiteProgram
