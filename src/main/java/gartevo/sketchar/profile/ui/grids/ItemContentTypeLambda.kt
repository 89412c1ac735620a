/*
 * Turns an item-based content type function into an index-based one over a fixed list.
 */
package gartevo.sketchar.profile.ui.grids

class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int) = contentType(items[index])

}
