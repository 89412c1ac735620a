/*
 * Builds Step2Task3ViewModel through its factory on a plain Application and collects its vibrate,
 * congrats and finish flows in setUp, before any click. The tests pick brush ids by number and
 * check the panel's colour and selected brush, the text popup and the current page. They advance
 * main-looper time to see each pick cleared again.
 */
package gartevo.sketchar.growthplan.step2.task3

import android.app.Application
import android.os.Looper
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.shared.ui.examIsRight
import gartevo.sketchar.shared.ui.examIsWrong
import gartevo.sketchar.streak.StreakHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The step-2 brush quiz (task 3) as its fragment's factory builds it: a right brush moves on, a wrong one buzzes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Step2Task3ViewModelTest {

    private val scope = CoroutineScope(Dispatchers.Unconfined)
    private val signals = mutableListOf<String>()
    /**
     * lateinit because setUp creates the model only after Hawk is initialised.
     */
    private lateinit var model: Step2Task3ViewModel

    @Before
    fun setUp() {
        val app: Application = RuntimeEnvironment.getApplication()
        Hawk.init(app).build()
        model = Step2Task3ViewModelFactory(AnalyticsTracker(app), GrowthPlanCodeHelper(), StreakHelper())
            .create(Step2Task3ViewModel::class.java)
        // The collectors start in setUp, so both tests record signals from the very first click.
        scope.launch { model.shouldVibrate.collect { signals += "vibrate" } }
        scope.launch { model.shouldCongrats.collect { signals += "congrats" } }
        scope.launch { model.shouldFinish.collect { signals += "finish" } }
    }

    @After
    fun stop() {
        scope.coroutineContext[Job]?.cancel()
    }

    private fun waitFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * A getter, so it follows the page as the quiz moves on.
     */
    private val answer get() = model.allTask3Answers[model.currentPage.intValue]

    @Test
    fun rightBrushesWalkThroughEveryImageThenTheQuizFinishes() {
        repeat(model.allTask3Answers.size) { page ->
            assertEquals(page, model.currentPage.intValue)
            model.onBrushClick(answer.brushId)
            assertEquals(examIsRight, model.brushesPanelState.value.selectedColor)
            assertEquals(answer.textId, model.textPopup.value)
            // Five seconds of looper time are enough for a right pick to clear the brush and the
            // popup and turn the page.
            waitFor(5_000)
            assertEquals(Step2Task3ViewModel.NONE_BRUSH_ID, model.brushesPanelState.value.selectedBrushID)
            assertNull(model.textPopup.value)
        }
        // The page stops at the last index rather than going past it.
        assertEquals(model.allTask3Answers.size - 1, model.currentPage.intValue)
        // Right picks never buzz, and the end of the quiz emits congrats, then finish.
        assertEquals(listOf("congrats", "finish"), signals)
    }

    @Test
    fun aWrongBrushBuzzesAndIsClearedWithoutMovingOn() {
        // The first id in 1..20 that differs from the page's answer; if the answer is 1, this
        // gives 2.
        val wrong = (1..20).first { it != answer.brushId }
        model.onBrushClick(wrong)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(examIsWrong, model.brushesPanelState.value.selectedColor)
        assertEquals(wrong, model.brushesPanelState.value.selectedBrushID)
        assertEquals(listOf("vibrate"), signals)
        waitFor(500)
        // 500 ms later the wrong brush is deselected and the page has not moved.
        assertEquals(Step2Task3ViewModel.NONE_BRUSH_ID, model.brushesPanelState.value.selectedBrushID)
        assertEquals(0, model.currentPage.intValue)
        assertNull(model.textPopup.value)
    }
}
