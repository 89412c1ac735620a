/*
 * Immutable suggested-block state; data-class equality compares all four fields.
 */
package gartevo.sketchar.learn.ui.featured

data class SuggestedLessonState(
    val state: Int = 1,
    val imageurl: String = "1",
    val nextImageUrl: String = "1",
    val ts: Long = 0L,
)
