/*
 * Declares an empty singleton object holding no members, values or state.
 */
package gartevo.sketchar.brush.tiles

object TileDefaults {
}
