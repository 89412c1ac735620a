/*
 * Declares an empty singleton object with no members or state.
 */
package gartevo.sketchar.pictureedit.style

object StableHolder
