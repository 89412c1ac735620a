/*
 * Turns each SchoolEvent from the view model's event flow into a UI action for SchoolFragmentV2.
 * Most events start another screen from the fragment's host activity, loading events show or hide
 * the host's wait indicator, social events call the fragment's openSocial, and errors raise an
 * alert. emit only forwards to handleEvent, so events are handled one at a time in the collecting
 * coroutine. An IllegalStateException drops only the current event and leaves collection running.
 */
package gartevo.sketchar.school

import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.sketches.SketchesSectionActivity
import kotlinx.coroutines.flow.FlowCollector

class SchoolFragmentEventCollector(private val fragment: SchoolFragmentV2) : FlowCollector<SchoolEvent> {
    override suspend fun emit(value: SchoolEvent) {
        handleEvent(value)
    }

    /**
     * Runs on the coroutine collecting eventFlow; event types not listed reach the empty else
     * branch and are dropped.
     */
    private fun handleEvent(event : SchoolEvent) {
        // Most branches call requireActivity(), so an event that arrives after the fragment
        // detaches ends in the catch below instead of breaking the collector.
        try {
            when(event) {
                is SchoolEvent.ProClicked -> {
                    PaywallActivity.startActivity(fragment.requireActivity(), 24)
                }
                is SchoolEvent.OnCourseClicked -> {
                    SubCourseActivity.startActivity(fragment.requireActivity(), event.id)
                }
                is SchoolEvent.OnLessonClicked -> {
                    ViewLessonActivity.startActivity(fragment.requireActivity(), event.id, ViewLessonActivity.FROM_LESSONLIST)
                }
                is SchoolEvent.OnSketchClicked -> {
                    PictureEditActivity.startActivityAsReward(fragment.requireActivity(), event.localPath, event.id)
                }
                is SchoolEvent.OnSketchSectionClicked -> {
                    SketchesSectionActivity.startActivity(fragment.requireActivity(), event.id)
                }
                is SchoolEvent.LoadingStarted -> {
                    (fragment.requireActivity() as? BaseActivity<*>)?.showWait()
                }
                is SchoolEvent.LoadingEnded -> {
                    (fragment.requireActivity() as? BaseActivity<*>)?.hideWait()
                }
                is SchoolEvent.OnInstClicked -> {
                    // In openSocial, type 0 selects the first profile and any other value, such as
                    // 1 below, selects the second.
                    fragment.openSocial(0)
                }
                is SchoolEvent.OnTikTokClicked -> {
                    fragment.openSocial(1)
                }
                is SchoolEvent.OnError -> {
                    (fragment.requireActivity() as? BaseActivity<*>)?.alertError(R.string.error)
                }
                else -> {}
            }
        } catch (e: IllegalStateException) {
            // requireActivity() throws when the fragment is no longer attached
        }
    }
}
