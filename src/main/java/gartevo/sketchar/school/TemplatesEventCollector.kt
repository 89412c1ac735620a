/*
 * Handles SchoolEvent values for TemplatesActivity the way SchoolFragmentEventCollector does for
 * the fragment, but starts screens directly from the activity it holds. It acts only on paywall,
 * navigation and error events, so loading and social events fall into the empty else and are
 * ignored here.
 */
package gartevo.sketchar.school

import gartevo.sketchar.R
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.sketches.SketchesSectionActivity
import kotlinx.coroutines.flow.FlowCollector

class TemplatesEventCollector(private val activity: TemplatesActivity) : FlowCollector<SchoolEvent> {
    override suspend fun emit(value: SchoolEvent) {
        handleEvent(value)
    }

    /**
     * requireActivity() is not involved here, but an IllegalStateException from any start call is
     * still caught so that the collector keeps running.
     */
    private fun handleEvent(event : SchoolEvent) {
        try {
            when(event) {
                is SchoolEvent.ProClicked -> {
                    PaywallActivity.startActivity(activity, 24)
                }
                is SchoolEvent.OnCourseClicked -> {
                    SubCourseActivity.startActivity(activity, event.id)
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
                    // alertError is called on the activity directly, without the BaseActivity cast
                    // that the fragment collector uses.
                    activity.alertError(R.string.error)
                }
                else -> {}
            }
        } catch (e: IllegalStateException) {}
    }
}
