/*
 * Holds a course card's subtitle, image and lesson count for the school pager.
 */
package gartevo.sketchar.school.ui

data class CourseForSchoolPager(
    val subtitle: String,
    val imageId: Any,
    val lessonsCount: Int) : ItemForSchoolPagerData
