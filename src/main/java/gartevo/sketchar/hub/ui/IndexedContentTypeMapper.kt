/*
 * Maps a list index to the content type that contentType returns for that item.
 */
package gartevo.sketchar.hub.ui

class IndexedContentTypeMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
