/*
 * Declares an internal singleton object with no members in this package.
 */
package gartevo.sketchar.brush.tiles

internal object TileHelpers
