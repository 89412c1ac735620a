package gartevo.sketchar.collab.ui.featured

/**
 * Content-type lookup for `items(count, key, contentType, itemContent)` that
 * resolves the content type of the item at [index] by delegating
 * to [contentType] (which always returns `null` for this list).
 */
internal class ContentTypeLookup(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<CollabSource>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // The item is fetched only to hand to contentType, which for this list returns null.
        val item = items[index]
        return contentType(item)
    }
}
