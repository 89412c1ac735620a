package gartevo.sketchar.brush.tiles

/** GPU slot for one cached tile: its texture and the framebuffer attached to it. */
data class TileSlot(
    val index: Int,
    val textureId: Int,
    val fboId: Int
)
