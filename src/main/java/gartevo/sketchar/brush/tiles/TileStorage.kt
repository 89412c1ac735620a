/*
 * Stores encoded tile bytes by version, loads them by key, and evicts older versions.
 */
package gartevo.sketchar.brush.tiles

/** Storage of encoded tile bytes. */
interface TileStorage {
    fun saveTile(version: Long, bytes: ByteArray): Boolean
    fun loadTile(key: TileKey): ByteArray?

    fun getLatestVersion(): Long
    fun getTileCount(): Int
    fun evictBefore(version: Long)
}
