package gartevo.sketchar.brush.tiles

/** Блит тайла [coord] из [srcRect] в [dstRect]. */
data class TileBlit(
    val coord: TileCoord,
    val srcRect: PixelRect,
    val dstRect: PixelRect,
)
