package gartevo.sketchar.brush.tiles

/** Orders layers by [TileStore3.Layer.lastSeenLive], oldest first. */
class LastSeenComparator : Comparator<TileStore3.Layer> {
    /**
     * NEVER_SEEN_LIVE (-1) sorts before every real generation.
     */
    override fun compare(o1: TileStore3.Layer, o2: TileStore3.Layer) =
        compareValues(o1.lastSeenLive, o2.lastSeenLive)
}
