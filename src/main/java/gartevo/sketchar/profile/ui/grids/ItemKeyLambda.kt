/*
 * Maps a grid index to a key by applying key to that list element.
 */
package gartevo.sketchar.profile.ui.grids

class ItemKeyLambda(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int) = key(items[index])

}
