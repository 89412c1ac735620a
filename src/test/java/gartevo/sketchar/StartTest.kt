package gartevo.sketchar

import gartevo.sketchar.application.CheckSslActivity
import gartevo.sketchar.navigation.HubActivityV2
import gartevo.sketchar.onboarding.OnBoardingActivity3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The start, as README's start command runs it: from the launcher, onboarding on a first run (the steps of the
 * onboarding placement, answered), then the hub and each of its tabs (Explore's categories from the backend stand-in).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApplication::class)
class StartTest {

    @Test
    fun aFirstRunGoesThroughOnboardingToTheHubAndItsTabs() {
        val screens = StartApp().walk(null, ONBOARDING + TABS, 4)
        assertEquals(ZeroActivity::class.java.name, screens.first().activity)
        assertEquals(listOf(ZeroActivity::class.java, OnBoardingActivity3::class.java, CheckSslActivity::class.java,
            HubActivityV2::class.java).map { it.name }, screens.map { it.activity }.distinct())
        val onboarding = screens.filter { it.activity == OnBoardingActivity3::class.java.name }
        assertEquals(listOf(null) + ONBOARDING, onboarding.map { it.press })
        assertTrue("Get started" in onboarding.first().texts)
        val hub = screens.filter { it.activity == HubActivityV2::class.java.name }
        assertEquals(listOf(null) + TABS, hub.map { it.press })
        CONTENT.forEach { (tab, text) ->
            assertTrue("$tab shows $text", hub.first { it.press == tab }.texts.any { text in it })
        }
    }

    private companion object {
        val ONBOARDING = listOf("Get started", "Simple", "CONTINUE", "Nature", "Cities", "Food", "CONTINUE")
        val TABS = listOf("explore", "Categories", "learn", "collab", "create")
        /** A text that each tab shows once pressed; Explore's categories are the backend stand-in's contests. */
        val CONTENT = mapOf("explore" to "Challenges archive", "Categories" to "Night City", "learn" to "Who are you?",
            "collab" to "Rooms", "create" to "My projects")
    }
}
