/*
 * Declares an empty object: one shared instance with no members.
 */
package app.observable

object Singleton
