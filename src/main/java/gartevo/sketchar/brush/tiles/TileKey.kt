/*
 * Sealed tile key type; SpillKey wraps a Long id and compares by it.
 */
package gartevo.sketchar.brush.tiles

/** Ключи тайлов. */
sealed class TileKey {
    internal data class SpillKey(val id: Long) : TileKey() {
        override fun toString() = "Spill(id=$id)"
    }
}
