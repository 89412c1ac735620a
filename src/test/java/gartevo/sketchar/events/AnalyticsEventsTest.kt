package gartevo.sketchar.events

import android.content.Intent
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.onboarding.OnBoardingActivity3
import gartevo.sketchar.onboarding.OnBoardingStep
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** The app's analytics events (AnalyticsTracker, from the Hilt graph) as the analytics SDK receives them. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsEventsTest {

    @Test
    fun eachOnboardingPageShownSendsItsEventToTheAnalyticsSdk() {
        val intent = Intent(app, OnBoardingActivity3::class.java)
            .putStringArrayListExtra("onboarding_pages", arrayListOf(OnBoardingStep.WELCOME.name, OnBoardingStep.STYLE.name))
        val activity = launch(OnBoardingActivity3::class.java, intent)
        tap(activity, "Get started")

        // what the eltenix SDK took (its stand-in logs each custom event with its parameters)
        val events = ShadowLog.getLogsForTag("ElteNix").map { it.msg.substringBefore(" (user") }.filter { it.startsWith("onboarding_events") }
        assertEquals(listOf("onboarding_events: {event_id=onboarding_welcome}", "onboarding_events: {event_id=drawing_style}"), events)
    }
}
