/*
 * A closed set of school-screen click and error events. Events that carry no data are singleton
 * objects. Clicks on a course, lesson, sketch section or suggested lesson carry a Long id.
 */
package gartevo.sketchar.learn

/**
 * Because the class is sealed, a when over SchoolEvent can cover every case without an else
 * branch.
 */
sealed class SchoolEvent {
    class SuggestedClick(val suggestedLessonId: Long) : SchoolEvent()
    object ProButtonSug : SchoolEvent()
    object OnFeaturedBannerClicked : SchoolEvent()
    object OnManageThemesClicked : SchoolEvent()
    object OnSuggestedBannerClicked : SchoolEvent()
    object ProClicked : SchoolEvent()
    object TapToCourses : SchoolEvent()
    object OnError : SchoolEvent()
    class OnCourseClicked(val id: Long) : SchoolEvent()
    class OnLessonClicked(val id: Long) : SchoolEvent()
    /**
     * A sketch click is the only event that carries a local file path in addition to its id.
     */
    class OnSketchClicked(val id: Long, val localPath: String) : SchoolEvent()
    class OnSketchSectionClicked(val id: Long) : SchoolEvent()
    object OnInstClicked : SchoolEvent()
    object OnTikTokClicked : SchoolEvent()
}
