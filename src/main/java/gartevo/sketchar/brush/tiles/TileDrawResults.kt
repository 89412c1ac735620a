package gartevo.sketchar.brush.tiles

object TileDrawResults {
    data class Result(
        /** Tiles drawn. */
        val drawn: Int,
        /** Tiles missed. */
        val missed: Int,
        /** Whether the counts are known; [isComplete] requires it. */
        val known: Boolean = true
    ) {
        /**
         * Drawn plays no part; unknown counts are never complete.
         */
        val isComplete: Boolean get() = known && missed == 0
    }
}
