package gartevo.sketchar.collab.ui.featured

/**
 * Key lambda for `items(count, key, contentType, itemContent)` that resolves the unique
 * identity of item at [index] from [items] by delegating to [key] on each item.
 */
internal class KeyedItemLookup(
    private val key: Function1<CollabSource, Any>,
    private val items: List<CollabSource>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        // The index stays below items.size because the row passes count = items.size.
        val item = items[index]
        return key(item)
    }
}
