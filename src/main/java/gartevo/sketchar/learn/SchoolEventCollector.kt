/*
 * Maps each school-screen event to one action: an activity launch, a social link, or an error
 * alert. Events that match no branch are dropped. Ten of the thirteen branches call
 * requireActivity, which throws IllegalStateException when the fragment is not attached. The
 * surrounding catch swallows that exception, so it never leaves emit and never ends the fragment's
 * collect loop. The three branches that read fragment.activity directly instead check it or pass
 * it through as it is.
 */
package gartevo.sketchar.learn

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.FlowCollector
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseActivity
import gartevo.sketchar.learn.onelesson_legacy.ViewLessonActivity
import gartevo.sketchar.pictureedit.PictureEditActivity
import gartevo.sketchar.purchase.PaywallActivity
import gartevo.sketchar.sketches.SketchesSectionActivity

class SchoolEventCollector(private val fragment: SchoolFragmentV2) :
    FlowCollector<SchoolEvent> {
    override suspend fun emit(value: SchoolEvent) {
        handleEvent(value)
    }

    private suspend fun handleEvent(eventFlow: SchoolEvent) {
        try {
            if (eventFlow is SchoolEvent.ProClicked) {
                PaywallActivity.startActivity(fragment.requireActivity(),24)
            } else if (eventFlow is SchoolEvent.OnCourseClicked) {
                // Opens the course's sub-course list by the id carried in the event.
                SchoolSubCoursesActivity.startActivity(
                    fragment.requireActivity(),
                    eventFlow.id
                )
            } else if (eventFlow is SchoolEvent.OnLessonClicked) {
                // The run block only wraps the call and changes nothing.
                run {
                    ViewLessonActivity.startActivity(
                        fragment.requireActivity(),
                        eventFlow.id,
                        ViewLessonActivity.FROM_LESSONLIST
                    )
                }
            } else if (eventFlow is SchoolEvent.OnSketchClicked) {
                // Opens the picture editor through its reward entry point, using the sketch's
                // local file path and id.
                PictureEditActivity.startActivityAsReward(
                    fragment.requireActivity(),
                    eventFlow.localPath,
                    eventFlow.id
                )
            } else if (eventFlow is SchoolEvent.OnSketchSectionClicked) {
                SketchesSectionActivity.startActivity(fragment.requireActivity(), eventFlow.id)
            } else if (eventFlow is SchoolEvent.OnInstClicked) {
                // openSocial treats 0 as the Instagram target and any other value as TikTok.
                SchoolFragmentV2.openSocial(fragment.requireActivity(), 0)
            } else if (eventFlow is SchoolEvent.OnTikTokClicked) {
                SchoolFragmentV2.openSocial(fragment.requireActivity(), 1)
            } else if (eventFlow is SchoolEvent.OnError) {
                (fragment.requireActivity() as? BaseActivity<*>)?.alertError(R.string.error)
            } else if (eventFlow is SchoolEvent.SuggestedClick) {
                // This is the same lesson launch as OnLessonClicked, but it is tagged
                // FROM_SUGGESTED and passes the possibly null activity instead of calling
                // requireActivity.
                ViewLessonActivity.startActivity(
                    fragment.activity,
                    eventFlow.suggestedLessonId,
                    ViewLessonActivity.FROM_SUGGESTED
                )
            } else if (eventFlow is SchoolEvent.ProButtonSug) {
                // The null check comes before the cast, so the non-null cast cannot fail here.
                // ProButtonSug and OnSuggestedBanner open the paywall with the same value.
                if (fragment.activity != null) {
                    PaywallActivity.startActivity(
                        fragment.activity as FragmentActivity,
                        33
                    )
                }
            } else if (eventFlow is SchoolEvent.OnManageThemesClicked) {
                // Theme selection opens only when the host is a HubActivityV2; with any other host
                // the click does nothing.
                if (fragment.activity!=null) {
                    (fragment.activity as? HubActivityV2)?.openThemeSelection()
                }
            } else if (eventFlow is SchoolEvent.OnFeaturedBannerClicked) {
                PaywallActivity.startActivity(fragment.requireActivity(),48)
            } else if (eventFlow is SchoolEvent.OnSuggestedBannerClicked) {
                PaywallActivity.startActivity(fragment.requireActivity(),33)
            }
        } catch (e: IllegalStateException) {
            // ignored
        }
    }
}
