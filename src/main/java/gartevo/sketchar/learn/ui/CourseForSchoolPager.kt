/*
 * Holds one course entry as an ItemData: a subtitle, three untyped images, a lesson count, a new
 * flag and six optional dark-theme URLs that default to null.
 */
package gartevo.sketchar.learn.ui

data class CourseForSchoolPager(
    val subtitle: String,
    val imageId: Any,
    val image2: Any,
    val image3: Any,
    val lessonsCount: Int,
    val isNew: Boolean,
    val darkImageUrl: String? = null,
    val darkThumbUrl: String? = null,
    val darkImageUrl2: String? = null,
    val darkThumbUrl2: String? = null,
    val darkImageUrl3: String? = null,
    val darkThumbUrl3: String? = null,
): ItemData
