/*
 * Holds one pager entry's three images, lesson count and new flag.
 */
package gartevo.sketchar.learn.ui

/**
 * Each of the three images has an optional dark-theme image URL and thumbnail URL, defaulting to
 * null.
 */
data class FavouriteCourseForSchoolPager(
    val imageId: Any,
    val image2: Any,
    val image3: Any,
    val lessonsCount: Int,
    val isNew: Boolean,
    val darkImageUrl: String? = null, // Dark theme images
    val darkThumbUrl: String? = null,
    val darkImageUrl2: String? = null,
    val darkThumbUrl2: String? = null,
    val darkImageUrl3: String? = null,
    val darkThumbUrl3: String? = null,
) : ItemData
