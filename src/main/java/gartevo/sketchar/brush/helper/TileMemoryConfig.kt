package gartevo.sketchar.brush.helper

// Tile-budget flag and limits.

private const val TIGHT_TILE_BUDGET = true

private const val MAX_RESIDENT_TILES = 128

/** Interval in ms. */
private const val TILE_COUNT_INTERVAL_MS = 250L

/** Interval in ms. */
private const val MEMORY_CHECK_INTERVAL_MS = 1000L

private const val TIGHT_BUDGET_HEADROOM = 4

private const val TILE_BUDGET_HEADROOM = 16

/**
 * Stays 0 until assigned. As a top-level var it is shared across the process.
 */
var devicePhysicalMemory: Long = 0L
