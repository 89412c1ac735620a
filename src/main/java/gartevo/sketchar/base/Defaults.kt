/*
 * Declares an empty singleton object with no members.
 */
package gartevo.sketchar.base

object Defaults
