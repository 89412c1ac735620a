/*
 * Looks up the item at an index and returns the key computed from both the index and that item.
 */
package gartevo.sketchar.navigation.content

class KeyedItemProvider(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any?> {

    override fun invoke(index: Int): Any? {
        val item: Any? = items[index]
        return key(index, item)
    }
}
