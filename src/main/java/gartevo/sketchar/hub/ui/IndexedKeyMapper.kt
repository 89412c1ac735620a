/*
 * Maps a list index to the key that key computes for that item.
 */
package gartevo.sketchar.hub.ui

class IndexedKeyMapper(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
