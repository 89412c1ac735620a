package gartevo.sketchar.brush.tiles

/**
 * Result of checking the mirror against the layers. [Skipped] is deliberately
 * not a verdict, so a caller never mistakes "nothing checked" for "in sync".
 */
sealed class SyncOutcome {
    /** The check did not run; [reason] says why. */
    data class Skipped(val reason: String) : SyncOutcome()
    /** The check has no result yet. */
    object Pending : SyncOutcome()
    /** The mirror matches the layers. */
    object Ready : SyncOutcome()
    /** The first divergence, located and compared pixel-for-pixel. */
    data class Mismatch(
        val at: TilePixelAddress,
        val layerPixel: Int,
        val mirrorPixel: Int,
        val mismatchingPixels: Int,
        val mismatchingTiles: Int,
    ) : SyncOutcome()
    /** The check could not be completed; [reason] says why. */
    data class Failed(val reason: String) : SyncOutcome()
}
