/*
 * Turns a per-item content-type function into an index lookup over a fixed list.
 */
package gartevo.sketchar.choose.compose

class ContentTypeLookup<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
