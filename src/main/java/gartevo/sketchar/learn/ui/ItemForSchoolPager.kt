/*
 * One pager item with an id, a title and its payload.
 */
package gartevo.sketchar.learn.ui

data class ItemForSchoolPager(
    val id: Long = -1L,
    val title: String = "",
    val data: ItemData
)
