/*
 * Immutable snapshot whose equality compares the tile map, bounding box and version. hashCode
 * mixes the same three fields with the multiplier 31, so equal snapshots hash the same.
 */
package gartevo.sketchar.brush.tiles

/** Immutable snapshot of the tile layer at a specific version. */
class TileVersion(
    val tiles: Map<TileCoord, CachedTile>,
    val bbox: TileRect?,
    val version: Long
) {
    override fun equals(other: Any?): Boolean = when {
        this === other -> true
        other !is TileVersion -> false
        tiles != other.tiles -> false
        bbox != other.bbox -> false
        version != other.version -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = tiles.hashCode()
        result = 31 * result + (bbox?.hashCode() ?: 0)
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String =
        "LayerContentVersion(tiles=$tiles, bbox=$bbox, version=$version)"
}
