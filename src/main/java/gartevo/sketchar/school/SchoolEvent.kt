/*
 * Sealed set of school screen events, so a when over them can be exhaustive; course, section,
 * lesson and sketch clicks carry Long ids, and sketches also carry a local path.
 */
package gartevo.sketchar.school

sealed class SchoolEvent {
    class OnInstClicked(): SchoolEvent()
    class OnTikTokClicked(): SchoolEvent()
    class ProClicked(): SchoolEvent()
    object OnError : SchoolEvent()
    class OnCourseClicked(val id: Long): SchoolEvent()
    class OnSketchSectionClicked(val id: Long): SchoolEvent()
    class OnLessonClicked(val id: Long): SchoolEvent()
    class OnSketchClicked(val id: Long, val localPath: String): SchoolEvent()
    class LoadingStarted(): SchoolEvent()
    class LoadingEnded(): SchoolEvent()
}
