/*
 * Turns each HubEvent collected from a flow into a navigation or UI action on the activity that
 * hosts the fragment. emit passes every value to handleEvent, whose when picks a branch by event
 * subtype: opening drawing modes through HubToMainInterface, starting activities, or showing
 * progress and errors through BaseActivity. Event types not listed reach the empty else branch and
 * are ignored. Branches that use requireActivity or hard casts throw if the fragment is detached
 * or the host is of another type.
 */
package gartevo.sketchar.hub

import android.content.Intent

import kotlinx.coroutines.flow.FlowCollector

import gartevo.sketchar.HubActivity
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.brush.zendraws.ZenDrawActivity
import gartevo.sketchar.onecontest.OneContestActivity
import gartevo.sketchar.main.HubToMainInterface
import gartevo.sketchar.projects.ProjectsActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.school.TemplatesActivity
import gartevo.sketchar.school.ViewLessonActivity
import gartevo.sketchar.sketches.SketchesSectionActivity

internal class HubEventRouter(
    private val fragment: HubFragmentV2
) : FlowCollector<HubEvent> {
    override suspend fun emit(value: HubEvent) {
        handleEvent(value)
    }

    private suspend fun handleEvent(value: HubEvent) {
        // Hard "as" casts throw if the context is null or not the expected type, while "as?" casts
        // turn a mismatch into a silent no-op.
        when (value) {
            is HubEvent.ARDraw -> {
                (fragment.context as HubToMainInterface).openImageBasedSelect("select_hub")
            }

            is HubEvent.ImageBased -> {
                (fragment.context as HubToMainInterface).openImageBasedSelect("select_sketch")
            }

            is HubEvent.Pixel -> {
                (fragment.context as HubToMainInterface).createPixelDrawing()
            }

            is HubEvent.Zen -> {
                val intent1 = Intent(fragment.context, ZenDrawActivity::class.java)
                fragment.startActivity(intent1)
            }

            is HubEvent.Canvas -> {
                (fragment.context as HubToMainInterface).createEmptyBrushDrawing()
            }

            is HubEvent.LeadersClick -> {
                // requireActivity throws if the fragment is not attached when the event arrives.
                OneContestActivity.start(fragment.requireActivity(), value.challengeId)
            }

            is HubEvent.ProButton -> {
                // When the fragment has no activity, "?: return" ends handling and no paywall
                // opens; the number is passed through unchanged.
                fragment.activity?.let { PaywallActivity.startActivity(it, 27) } ?: return
            }

            is HubEvent.SuggestedClick -> {
                ViewLessonActivity.startActivity(
                    fragment.activity, value.lessonId,
                    ViewLessonActivity.FROM_SUGGESTED
                )
            }

            is HubEvent.ProButtonSug -> {
                fragment.activity?.let { PaywallActivity.startActivity(it, 33) } ?: return
            }

            is HubEvent.ShowProgress -> {
                (fragment.context as? BaseActivity<*>)?.showWait()
                (fragment.context as? BaseActivity<*>)?.showProgressWait()
                (fragment.context as? BaseActivity<*>)?.changeProgress(value.i)
            }

            is HubEvent.OnProjectOpen -> {
                // This hard cast runs before the HubActivity check, so a host of another type
                // throws here rather than returning.
                val baseActivity = fragment.requireActivity() as BaseBaseActivity
                val hubActivity = (fragment.context as? HubActivity) ?: return
                hubActivity.showWait()

                val builder = value.builder
                // If the builder yields no intent, handling ends without a launch; otherwise the
                // result comes back through the host's onDrawLauncher.
                val intent = builder.build(baseActivity, hubActivity.sketchARApiKotlin) ?: return
                hubActivity.onDrawLauncher.launch(intent as Intent?)
            }

            is HubEvent.OnShowError -> {
                (fragment.context as? BaseActivity<*>)?.alertError(value.id)
            }

            is HubEvent.OnShowErrorS -> {
                (fragment.context as? BaseActivity<*>)?.alertError(value.s)
            }

            is HubEvent.OnMoreProjectsOpen -> {
                ProjectsActivity.startActivity(fragment.context as? BaseActivity<*>)
            }

            is HubEvent.MoreTemplatesClick -> TemplatesActivity.startActivity(fragment.requireActivity())

            is HubEvent.SketchSectionClick -> {
                SketchesSectionActivity.startActivity(fragment.requireActivity(), value.id)
            }

            else -> {}
        }
    }
}
