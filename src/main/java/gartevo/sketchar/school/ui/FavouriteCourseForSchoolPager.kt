/*
 * Holds three images and a lesson count for a favourite-courses pager card.
 */
package gartevo.sketchar.school.ui

data class FavouriteCourseForSchoolPager(
    val imageId: Any,
    val image2: Any,
    val image3: Any,
    val lessonsCount: Int) : ItemForSchoolPagerData
