package gartevo.sketchar.brush.tiles

/** Orders layers by [TileLayerStore.Layer.lastSeenLive], oldest first. */
class LastSeenComparator : Comparator<TileLayerStore.Layer> {
    /**
     * NEVER_SEEN_LIVE (-1) sorts before every real generation.
     */
    override fun compare(o1: TileLayerStore.Layer, o2: TileLayerStore.Layer) =
        compareValues(o1.lastSeenLive, o2.lastSeenLive)
}
