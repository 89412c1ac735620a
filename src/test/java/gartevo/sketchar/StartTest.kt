package gartevo.sketchar

import gartevo.sketchar.application.CheckSslActivity
import gartevo.sketchar.brush.BrushComposeActivity
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.onboarding.OnBoardingActivity3
import gartevo.sketchar.purchase.PaywallActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start, as README's start command runs it: from the launcher, onboarding on a first run (the steps of the
 * onboarding placement, answered, its paywall closed), then the hub and each of its tabs with content from the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApplication::class, qualifiers = "w411dp-h891dp")
class StartTest {

    @Test
    fun aFirstRunGoesThroughOnboardingToTheHubAndItsTabs() {
        val screens = StartApp().walk(null, ONBOARDING + PAYWALL + TABS, 5)
        assertEquals(ZeroActivity::class.java.name, screens.first().activity)
        assertEquals(listOf(ZeroActivity::class.java, OnBoardingActivity3::class.java, PaywallActivity::class.java,
            CheckSslActivity::class.java, HubActivityV2::class.java).map { it.name }, screens.map { it.activity }.distinct())
        val onboarding = screens.filter { it.activity == OnBoardingActivity3::class.java.name }
        assertEquals(listOf(null) + ONBOARDING, onboarding.map { it.press })
        assertEquals(listOf(null) + PAYWALL, screens.filter { it.activity == PaywallActivity::class.java.name }.map { it.press })
        assertTrue("Get started" in onboarding.first().texts)
        val hub = screens.filter { it.activity == HubActivityV2::class.java.name }
        assertEquals(listOf(null) + TABS, hub.map { it.press })
        assertTrue("the Create tab shows the template sections", "Flowers" in hub.first().texts)
        CONTENT.forEach { (tab, text) ->
            assertTrue("$tab shows $text", hub.first { it.press == tab }.texts.any { text in it })
        }
    }

    @Test
    fun theStartsPressesReachACanvasFromTheCreateTab() {
        val screens = StartApp().walk(null, ONBOARDING + PAYWALL + listOf("create", "Pixel art"), 6)
        assertEquals(listOf(null, "create", "Pixel art"), screens.filter { it.activity == HubActivityV2::class.java.name }.map { it.press })
        assertEquals(BrushComposeActivity::class.java.name, screens.last().activity)
        assertTrue("Finish" in screens.last().texts)
    }

    private companion object {
        val ONBOARDING = StartApp.ONBOARDING
        val PAYWALL = StartApp.PAYWALL
        val TABS = StartApp.TABS
        /** A text that each tab shows once pressed: the backend stand-in's contests, the plan's first unit, rooms and template sections. */
        val CONTENT = mapOf("explore" to "Challenges archive", "Categories" to "Night City", "learn" to "Who are you?",
            "Plan" to "Lines and shapes", "collab" to "Rooms", "Latest" to "Morning doodles", "create" to "My projects")
    }
}
