/*
 * Opens GrowthPlanActivity on code 10300 and waits out its loading screen until the layers game
 * becomes the nav host's primary fragment. The test then drives the game's view model directly
 * through its hint taps and finishes through the on-screen Finish button. The visible-layer
 * pattern, the step counter and the finish flag are read from the model's state.
 */
package gartevo.sketchar.growthplan.layersgame

import android.content.Intent
import android.os.Looper
import gartevo.sketchar.R
import gartevo.sketchar.StartApplication.Companion.app
import gartevo.sketchar.StartApplication.Companion.launch
import gartevo.sketchar.StartApplication.Companion.settle
import gartevo.sketchar.StartApplication.Companion.tap
import gartevo.sketchar.growthplan.GrowthPlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The layers mini task (step 10300) as the growth plan opens it after its loading screen. */
@RunWith(RobolectricTestRunner::class)
class LayersGameTest {

    @Test
    fun theLayersGameStepsThroughItsHintsAndItsFinishShowsTheCongrats() {
        val intent = Intent(app, GrowthPlanActivity::class.java).putExtra("extra_growthplan_code", 10300)
        // launch creates the activity through the application's helper, so the shared sign-in and
        // setup apply.
        val activity = launch(GrowthPlanActivity::class.java, intent)
        assertEquals(R.id.loadingFragment, activity.navController.currentDestination?.id)
        // Three seconds of looper time plus one settle let the loading screen hand over to the
        // game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        settle(1)
        assertEquals(R.id.layersGameFragment, activity.navController.currentDestination?.id)
        val game = activity.supportFragmentManager.findFragmentById(R.id.growthPlanNavHostFragment)!!
            .childFragmentManager.primaryNavigationFragment as LayersGameFragment
        val model = game.viewModel
        // the game's nine layers, three of them hidden until the last step
        assertEquals(listOf(true, true, true, false, false, false, true, true, true), model.layersState.value.map { it.isVisible })

        // the hints are tapped through; the second one leads straight to the finish
        model.onStepTapped()
        // After the first hint the Finish button is still hidden.
        assertFalse(model.finishIsVisible.value)
        model.onStepTapped()
        // Starting at 1, the counter reaches 3 after the second tap, and that tap is the one that
        // reveals Finish.
        assertEquals(3, model.stepCounter.value)
        assertTrue(model.finishIsVisible.value)
        // One settle composes the Finish button before it is tapped by its text.
        settle(1)
        tap(activity, "Finish")
        assertEquals(R.id.congratsFragment, activity.navController.currentDestination?.id)
    }
}
