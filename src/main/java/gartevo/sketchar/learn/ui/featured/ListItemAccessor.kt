/*
 * Function of an index that reads that list position and then returns null.
 */
package gartevo.sketchar.learn.ui.featured

class ListItemAccessor(
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
