/*
 * A read-only list of an enum type's constants; because it is sealed, its implementations stay in
 * this package.
 */
package app.enums

public sealed interface EnumEntries<E : Enum<E>> : List<E>
