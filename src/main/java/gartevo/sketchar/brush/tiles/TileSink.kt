package gartevo.sketchar.brush.tiles

interface TileSink {
    fun onTile(index: Int, region: TileRegion)

    fun onTilePair(firstIndex: Int, secondIndex: Int, first: TileRegion, second: TileRegion)

    fun stamp(): Long

    fun onTileMarked(index: Int, region: TileRegion, marked: Boolean)

    fun end()
}
