/*
 * Turns a grid index into the key of the item there, using the given selector.
 */
package gartevo.sketchar.collab.ui.challenges

class ArchiveItemKeyFunction<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
