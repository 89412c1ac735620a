/*
 * The set of user actions the learning screen can send. Because the class is sealed, a when over
 * it can list every case without an else branch.
 */
package gartevo.sketchar.learn

import gartevo.sketchar.learn.feed.LearnContentItem

sealed class SchoolUiEvent {
    object NotificationsClicked : SchoolUiEvent()
    object ProfileClicked : SchoolUiEvent()
    object SketchesTabClicked : SchoolUiEvent()
    /**
     * Carries the tab whose tool should be opened.
     */
    data class OnOpenToolClicked(val feature: SchoolViewModel.LearnTab) : SchoolUiEvent()
    object RefreshClicked : SchoolUiEvent()
    object SearchOpened : SchoolUiEvent()
    object SearchClosed : SchoolUiEvent()
    object CoursesTabClicked : SchoolUiEvent()
    object FeaturedClicked : SchoolUiEvent()
    /**
     * opensTool defaults to false, so callers that only show the item can leave it out.
     */
    data class OnLearnContentClicked(
        val item: LearnContentItem,
        val opensTool: Boolean = false,
    ) : SchoolUiEvent()
    /**
     * Pairs a sketch id with its local file path.
     */
    class SketchFileOpened(
        val id: Long,
        val localPath: String,
    ) : SchoolUiEvent()
    /**
     * These id events are plain classes, not data classes, so two instances with the same id are
     * not equal.
     */
    class CourseClicked(val id: Long) : SchoolUiEvent()
    class LessonClicked(val id: Long) : SchoolUiEvent()
    class PlanClicked(val id: Long) : SchoolUiEvent()
    class SuggestedLessonClicked(val suggestedLessonId: Long) : SchoolUiEvent()
    object BackClicked : SchoolUiEvent()
}
