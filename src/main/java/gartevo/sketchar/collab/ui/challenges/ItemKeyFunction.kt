/*
 * Applies the key selector to the item at a grid index, and an out-of-range index throws.
 */
package gartevo.sketchar.collab.ui.challenges

class ItemKeyFunction<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
