/*
 * Maps a list index to that item's key through key(items[index]).
 */
package gartevo.sketchar.brush.compose.multiplayer

class ItemKeyMapper<T>(
    private val key: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
