/*
 * Wraps pager item data with an id and title that default to -1 and an empty string.
 */
package gartevo.sketchar.school.ui

data class ItemForSchoolPager(
    val id: Long = -1,
    val title: String = "",
    val data: ItemForSchoolPagerData,
)
