/*
 * Turns each SchoolEvent collected from a flow into an action on the TemplatesActivity it holds.
 * emit hands every value to handleEvent, which picks one action by event type: opening the
 * paywall, a sub-course list, a lesson, a sketch editor or a sketch section, or showing an error
 * alert.
 */
package gartevo.sketchar.learn.templates

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.R
import gartevo.sketchar.learn.SchoolEvent
import gartevo.sketchar.learn.SchoolSubCoursesActivity
import gartevo.sketchar.learn.onelesson_legacy.ViewLessonActivity
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.sketches.SketchesSectionActivity

internal class SchoolEventCollector(
    private val activity: TemplatesActivity
) : FlowCollector<SchoolEvent> {
    /**
     * Event types with no branch fall to else and do nothing. An IllegalStateException from any
     * branch is caught and dropped, so it never propagates out of emit to the flow's collector.
     */
    private fun handleEvent(event: SchoolEvent) {
        try {
            when (event) {
                is SchoolEvent.ProClicked -> {
                    PaywallActivity.startActivity(activity, 24)
                }

                is SchoolEvent.OnCourseClicked -> {
                    SchoolSubCoursesActivity.startActivity(activity, event.id)
                }

                is SchoolEvent.OnLessonClicked -> {
                    ViewLessonActivity.startActivity(activity, event.id, ViewLessonActivity.FROM_LESSONLIST)
                }

                is SchoolEvent.OnSketchClicked -> {
                    PictureEditActivity.startActivityAsReward(activity, event.localPath, event.id)
                }

                is SchoolEvent.OnSketchSectionClicked -> {
                    SketchesSectionActivity.startActivity(activity, event.id)
                }

                is SchoolEvent.OnError -> {
                    activity.alertError(R.string.error)
                }

                else -> {
                }
            }
        } catch (e: IllegalStateException) {
            // ignore
        }
    }

    /**
     * This runs handleEvent directly in the collecting coroutine, and nothing on this path
     * suspends.
     */
    override suspend fun emit(value: SchoolEvent) {
        handleEvent(value)
    }
}
