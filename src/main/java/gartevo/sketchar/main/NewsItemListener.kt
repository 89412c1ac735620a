/*
 * Callbacks for toggling, reordering, clicking and refreshing items identified by id or position.
 */
package gartevo.sketchar.main

interface NewsItemListener {
    fun onItemToggled(itemId: Int, enabled: Boolean)
    fun onItemMoved(fromPosition: Int, toPosition: Int)
    fun onRefresh()
    fun onItemClicked(itemId: Int)
}
