/*
 * Builds Step2Task1ViewModel through its factory on a plain Application, with Hawk initialised by
 * hand. The tests tap tool and use texts by string id and collect the vibrate, congrats and finish
 * flows into one ordered list. They also read every card's ChoiceState from the question and
 * answer lists. Main-looper time is advanced to see a wrong pair reset after 500 ms.
 */
package gartevo.sketchar.growthplan.step2.task1

import android.app.Application
import android.os.Looper
import com.orhanobut.hawk.Hawk
import gartevo.sketchar.R
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.step2.task1.ui.ChoiceState
import gartevo.sketchar.streak.StreakHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The step-2 tools quiz (task 1) as its fragment's factory builds it: each tool matched to its use, a wrong pair undone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Step2Task1ViewModelTest {

    /**
     * Unconfined lets the flows' collectors record a signal as soon as it is emitted, during the
     * onClick call itself.
     */
    private val scope = CoroutineScope(Dispatchers.Unconfined)

    @After
    fun stop() {
        scope.coroutineContext[Job]?.cancel()
    }

    @Test
    fun aWrongPairIsUndoneAndMatchingEveryToolFinishesTheTask() {
        val app: Application = RuntimeEnvironment.getApplication()
        // The plain Application does no setup, so Hawk is initialised here before the helpers that
        // store progress are used.
        Hawk.init(app).build()
        val model = Step2Task1ViewModelFactory(AnalyticsTracker(app), GrowthPlanCodeHelper(), StreakHelper())
            .create(Step2Task1ViewModel::class.java)
        val signals = mutableListOf<String>()
        scope.launch { model.shouldVibrate.collect { signals += "vibrate" } }
        scope.launch { model.shouldCongrats.collect { signals += "congrats" } }
        scope.launch { model.shouldFinish.collect { signals += "finish" } }
        // A lambda rather than a value, so each call reads the state as it is now, across both
        // columns.
        val types = { (model.state.value.questionsList + model.state.value.answersList).map { it.type } }

        model.onClick(R.string.step2_task1_pen)
        model.onClick(R.string.step2_task1_brush_answer)
        // A wrong pair buzzes once and marks both picked cards as WRONG.
        assertEquals(listOf("vibrate"), signals)
        assertEquals(2, types().count { it == ChoiceState.WRONG })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Within 500 ms of looper time both cards are back to INIT.
        assertTrue(types().all { it == ChoiceState.INIT })

        // The marker pair is picked answer-first, which shows that a pair can be matched in either
        // order.
        for ((tool, use) in listOf(R.string.step2_task1_brush to R.string.step2_task1_brush_answer,
                R.string.step2_task1_marker_answer to R.string.step2_task1_marker,
                R.string.step2_task1_pen to R.string.step2_task1_pen_answer,
                R.string.step2_task1_pencil to R.string.step2_task1_pencil_answer)) {
            model.onClick(tool)
            model.onClick(use)
        }
        // idle runs what is due now without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(types().all { it == ChoiceState.SELECTED })
        // Only after the fourth right pair do congrats and then finish follow the earlier buzz.
        assertEquals(listOf("vibrate", "congrats", "finish"), signals)
    }

    @Test
    fun aPickRightAfterAWrongPairStartsANewPair() {
        val app: Application = RuntimeEnvironment.getApplication()
        Hawk.init(app).build()
        val model = Step2Task1ViewModelFactory(AnalyticsTracker(app), GrowthPlanCodeHelper(), StreakHelper())
            .create(Step2Task1ViewModel::class.java)
        val signals = mutableListOf<String>()
        scope.launch { model.shouldVibrate.collect { signals += "vibrate" } }
        // single() requires each string id to sit on exactly one card.
        val type = { text: Int -> (model.state.value.questionsList + model.state.value.answersList).single { it.text == text }.type }

        model.onClick(R.string.step2_task1_pen)
        model.onClick(R.string.step2_task1_brush_answer)
        // within the 500 ms the wrong pair is shown, a right pair is picked
        model.onClick(R.string.step2_task1_brush)
        // The pair is picked while the wrong cards are still shown, before their 500 ms reset.
        model.onClick(R.string.step2_task1_brush_answer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // The right pair adds no new signal.
        assertEquals(listOf("vibrate"), signals)
        assertEquals(ChoiceState.SELECTED, type(R.string.step2_task1_brush))
        assertEquals(ChoiceState.SELECTED, type(R.string.step2_task1_brush_answer))
        // Once the reset fires, the wrong pen card is back to INIT while the new pair stays
        // SELECTED.
        assertEquals(ChoiceState.INIT, type(R.string.step2_task1_pen))
    }
}
