/*
 * Index key lookup that applies the key function to the item at that index.
 */
package gartevo.sketchar.choose.compose

class KeyedItemLookup<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
