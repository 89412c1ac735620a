/*
 * Runs a matching quiz in which each tool card must be paired with its answer card. Taps arrive
 * through onClick as string resource ids, and lastSelected holds a pending first pick. Each change
 * sets QuizChoice types in place, then goes through updateStateAndCheckFinished, which republishes
 * the deck and, once all cards are SELECTED, signals congrats and finish. Wrong pairs signal a
 * vibration and are reset after a delay on the main looper.
 */
package gartevo.sketchar.growthplan.step2.task1

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.growthplan.step2.task1.ui.ChoiceState
import gartevo.sketchar.growthplan.step2.task1.ui.QuizChoice
import gartevo.sketchar.growthplan.step2.task1.ui.QuizDeck
import gartevo.sketchar.streak.StreakHelper

class Step2Task1ViewModel(
    private val analyticsHelper: AnalyticsTracker,
    private val growthPlanCodeHelper: GrowthPlanCodeHelper,
    val streakHelper: StreakHelper,
) : ViewModel() {

    /**
     * Resource id of the pending first pick of a pair; 0, which is never a valid resource id,
     * means no pick is waiting.
     */
    var lastSelected = 0

    /**
     * One-shot UI signals; with no replay, an emit made while nothing collects is not kept.
     */
    val shouldVibrate = MutableSharedFlow<Boolean>()
    val shouldCongrats = MutableSharedFlow<Boolean>()
    val shouldFinish = MutableSharedFlow<Boolean>()
    val state = mutableStateOf(
        QuizDeck(
            questionsList = arrayListOf(
                QuizChoice(R.string.step2_task1_brush),
                QuizChoice(R.string.step2_task1_marker),
                QuizChoice(R.string.step2_task1_pen),
                QuizChoice(R.string.step2_task1_pencil)
            ),
            answersList = arrayListOf(
                QuizChoice(R.string.step2_task1_brush_answer),
                QuizChoice(R.string.step2_task1_marker_answer),
                QuizChoice(R.string.step2_task1_pen_answer),
                QuizChoice(R.string.step2_task1_pencil_answer)
            )
        )
    )

    /**
     * The ids in the two lists are distinct, so in each pair of find calls at most one matches; a
     * tap on a card already SELECTED does nothing.
     */
    val onClick: (Int) -> Unit = onClick@{ text ->
        if (state.value.questionsList.find { it.text == text }?.type == ChoiceState.SELECTED) {
            return@onClick
        }
        if (state.value.answersList.find { it.text == text }?.type == ChoiceState.SELECTED) {
            return@onClick
        }
        // First pick of a pair is shown as SELECTED at once and remembered.
        if (lastSelected == 0) {
            state.value.questionsList.find { it.text == text }?.type = ChoiceState.SELECTED
            state.value.answersList.find { it.text == text }?.type = ChoiceState.SELECTED
            lastSelected = text
            updateStateAndCheckFinished()
        } else {
            // Accepts the partner in either order: with lastSelected pencil, a tap on
            // pencil_answer gives true and a tap on pen gives false, so two cards from the same
            // list never match.
            val isSame = when (lastSelected) {
                R.string.step2_task1_brush -> text == R.string.step2_task1_brush_answer
                R.string.step2_task1_marker -> text == R.string.step2_task1_marker_answer
                R.string.step2_task1_pen -> text == R.string.step2_task1_pen_answer
                R.string.step2_task1_pencil -> text == R.string.step2_task1_pencil_answer
                R.string.step2_task1_brush_answer -> text == R.string.step2_task1_brush
                R.string.step2_task1_marker_answer -> text == R.string.step2_task1_marker
                R.string.step2_task1_pen_answer -> text == R.string.step2_task1_pen
                R.string.step2_task1_pencil_answer -> text == R.string.step2_task1_pencil
                else -> true
            }
            // A matched pair stays SELECTED and the pending pick is cleared.
            if (isSame) {
                state.value.questionsList.find { it.text == text }?.type = ChoiceState.SELECTED
                state.value.answersList.find { it.text == text }?.type = ChoiceState.SELECTED
                lastSelected = 0
                updateStateAndCheckFinished()
            } else {
                // A wrong pair vibrates, clears the pending pick and is shown as WRONG, then after
                // 500 ms the choices of the pair still shown as WRONG return to DEFAULT.
                viewModelScope.launch { shouldVibrate.emit(true) }
                // Kept so the delayed block can still find the first pick after lastSelected is
                // reset.
                val previous = lastSelected
                lastSelected = 0
                val handler = Handler(Looper.getMainLooper())
                // Runs on the main looper no sooner than 500 ms later; its type == WRONG checks
                // leave alone any card whose type changed in the meantime.
                handler.postDelayed({
                    // Clear the mismatched pair once the wrong state has been shown
                    state.value.questionsList.find { it.text == text && it.type == ChoiceState.WRONG }?.type = ChoiceState.INIT
                    state.value.answersList.find { it.text == text && it.type == ChoiceState.WRONG }?.type = ChoiceState.INIT
                    state.value.questionsList.find { it.text == previous && it.type == ChoiceState.WRONG }?.type = ChoiceState.INIT
                    state.value.answersList.find { it.text == previous && it.type == ChoiceState.WRONG }?.type = ChoiceState.INIT
                    updateStateAndCheckFinished()
                }, 500)
                // Both cards of the wrong pair, including the first pick that was SELECTED, are
                // marked WRONG now.
                state.value.questionsList.find { it.text == text }?.type = ChoiceState.WRONG
                state.value.answersList.find { it.text == text }?.type = ChoiceState.WRONG
                state.value.questionsList.find { it.text == previous }?.type = ChoiceState.WRONG
                state.value.answersList.find { it.text == previous }?.type = ChoiceState.WRONG
                updateStateAndCheckFinished()
            }
        }
    }

    /**
     * shuffleLists runs once on the initial deck, before any tap reaches onClick.
     */
    init {
        state.value.shuffleLists()
    }

    companion object

    /**
     * Wraps copies of both lists in a new QuizDeck so the state gets a new object; the copies hold
     * the same QuizChoice instances, so the in-place type changes carry over.
     */
    private fun updateStateAndCheckFinished() {
        state.value = QuizDeck(
            ArrayList(state.value.questionsList),
            ArrayList(state.value.answersList)
        )
        // Finished only when no card in either list is anything but SELECTED.
        if (state.value.questionsList.find { it.type != ChoiceState.SELECTED } == null) {
            if (state.value.answersList.find { it.type != ChoiceState.SELECTED } == null) {
                viewModelScope.launch { shouldCongrats.emit(true) }
                // shouldFinish is emitted only after shiftTimestamps returns, while the congrats
                // emit in its own coroutine does not wait for it.
                viewModelScope.launch {
                    streakHelper.shiftTimestamps()
                    shouldFinish.emit(true)
                }
            }
        }
    }
}
