/*
 * Maps a list index to a content type by applying contentType to the item at that index.
 */
package gartevo.sketchar.navigation.content

class ItemContentMapper<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items throws.
        return contentType(items[index])
    }
}
