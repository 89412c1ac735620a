/*
 * Declares an empty singleton object with no members or behavior.
 */
package gartevo.sketchar.di

object UtilityModule
