/*
 * Declares an empty singleton object with no members or state.
 */
package gartevo.sketchar.brush.compose.add

object ComposableSingletons
