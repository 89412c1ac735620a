/*
 * Pairs a tile column range with a row range, with value equality.
 */
package gartevo.sketchar.brush.tiles

data class TileRect(val cols: IntRange, val rows: IntRange)
