package gartevo.sketchar.brush.tiles

/** Источник списка тайлов. */
interface TileProvider {
    /**
     * Returns tile ids in the order the pool should evict them.
     */
    fun listTiles(): List<Long>
}
