/*
 * Adapts a per-item content-type function into an index-based lookup over a list.
 */
package gartevo.sketchar.choose.compose

class ItemContentTypeProvider<T>(
  private val contentType: (T) -> Any?,
  private val items: List<T>
) : (Int) -> Any? {
  override fun invoke(index: Int) = contentType(items[index])
}
