package gartevo.sketchar.brush.tiles

/**
 * Declares a public singleton object with no members in this package.
 */
object TileUtils
