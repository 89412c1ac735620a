/*
 * Gives Adapty a set of fallback placements, then asks PaywallLoader for each one's onboarding
 * steps. The assertions cover how the design field picks the step path, how unknown screen names
 * are dropped, where the legacy key's pages go, and which version is recorded in Hawk.
 */
package gartevo.sketchar.purchase

import android.os.Looper
import com.adapty.Adapty
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.onboarding.OnBoardingConfig
import gartevo.sketchar.onboarding.OnBoardingStep
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The onboarding placement's remote config turned into steps: the design picks the path, unknown screens drop out. */
@RunWith(RobolectricTestRunner::class)
class OnboardingPagesLoaderTest {

    /**
     * Returns whether the callback fired, paired with the steps it delivered (null if it never
     * fired or it delivered none).
     */
    private fun steps(placement: String): Pair<Boolean, List<OnBoardingStep>?> {
        var called = false
        var steps: List<OnBoardingStep>? = null
        PaywallLoader.loadPaywallCallback(placement) { called = true; steps = it }
        // The callback is posted to the main looper, so idling the looper lets it run before the
        // result is read.
        shadowOf(Looper.getMainLooper()).idle()
        return called to steps
    }

    @Test
    fun theDesignPicksTheStepsAndUnknownScreensDropOut() {
        // Each key under data is a placement id. Its remote_config holds either the onboarding
        // object or the legacy onboarding_screens list.
        Adapty.setFallbackPaywalls(
            """{"data": {
              "ob_v4": {"remote_config": {"data": {"onboarding": {"design": "v4", "screens": [{"name": "welcome"}]}}}},
              "ob_v35": {"remote_config": {"data": {"onboarding": {"design": "v3.5", "screens": [
                {"name": "personalized", "design": "lines_may24"}, {"name": "no_such_screen"},
                {"name": "value_quotes", "image_background": "man_may24"}, {"name": "notifications"}, {"name": "paywall"}]}}}},
              "ob_v3_unknown": {"remote_config": {"data": {"onboarding": {"design": "v3", "screens": [{"name": "nope"}]}}}},
              "ob_old": {"remote_config": {"data": {"onboarding_screens": ["welcome", "no_such_page"]}}}
            }}"""
        )
        // The v4 design yields a second step that the screen list does not name.
        assertEquals(true to listOf(OnBoardingStep.WELCOME_V4, OnBoardingStep.USER_TYPE_SELECTION), steps("ob_v4"))
        assertEquals("v4", Hawk.get<String>("onboarding_version"))

        // Five screens give four steps: no_such_screen is dropped, and the others map in order.
        assertEquals(
            true to listOf(OnBoardingStep.PERSONALIZINGV2, OnBoardingStep.FEEDBACK_V2, OnBoardingStep.NOTIFICATIONS, OnBoardingStep.PAYWALL),
            steps("ob_v35")
        )
        assertEquals("v3.5", Hawk.get<String>("onboarding_version"))
        // When no screen is known, the result is an empty list, and the callback still fires.
        assertEquals(true to emptyList<OnBoardingStep>(), steps("ob_v3_unknown"))

        // the legacy config keeps its pages in OnBoardingConfig (only the supported ones) and hands over no steps
        assertEquals(true to null, steps("ob_old"))
        assertEquals("old", Hawk.get<String>("onboarding_version"))
        // Of the legacy pages only "welcome" is kept.
        assertEquals(listOf("welcome"), OnBoardingConfig.getOnBoardingConfig())

        // a placement that does not load never answers (the start's timeout goes on without it)
        assertFalse(steps("no_such_placement").first)
    }
}
