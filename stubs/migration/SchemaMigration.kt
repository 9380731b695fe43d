// Stand-in name for Room's Migration (R8 renamed): the served androidx.room.migration.Migration.
package migration

typealias SchemaMigration = androidx.room.migration.Migration
