/*
 * Holds the state and rules of the brush quiz. It keeps a shuffled list of answers, a current page
 * index and the panel and hint state as Compose state. onBrushClick checks the clicked brush
 * against the current answer and posts a DelayedViewModelAction on a delay, which either moves on
 * or clears the selection. One-off effects (vibrate, congratulate, finish) go out through shared
 * flows that the fragment collects.
 */
package gartevo.sketchar.growthplan.step2.task3

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import gartevo.sketchar.R
import gartevo.sketchar.base.GrowthPlanCodeHelper
import gartevo.sketchar.brush.state.BrushesPanelState
import gartevo.sketchar.events.AnalyticsTracker
import gartevo.sketchar.shared.ui.examIsRight
import gartevo.sketchar.shared.ui.examIsWrong
import gartevo.sketchar.streak.StreakHelper

class Step2Task3ViewModel @Inject constructor(private val analyticsHelper: AnalyticsTracker,
                                              private val growthPlanCodeHelper: GrowthPlanCodeHelper,
                                              val streakHelper: StreakHelper) : ViewModel() {

    /**
     * There are seven answers, so currentPage ranges over 0 to 6. Each brushId is compared with
     * the clicked brush, and textId is the hint shown after a right answer.
     */
    val allTask3Answers = arrayListOf(
        Task3QuizAnswer(url = "https://images.example/2023/December/11/resize-6576fe46f9242c78156024e7.jpg", brushId = 10, textId = R.string.growth_plan_brushes_quiz_hint_1),
        Task3QuizAnswer(url = "https://images.example/2023/May/22/646bcd0d66aaed6e5c6dffe2.jpg", brushId = 6, textId = R.string.growth_plan_brushes_quiz_hint_2),
        Task3QuizAnswer(url = "https://images.example/2023/October/15/resize-652c6a7b385a8fd2ab6253f2.jpg", brushId = 3, textId = R.string.growth_plan_brushes_quiz_hint_3),
        Task3QuizAnswer(url = "https://images.example/2023/May/8/645915bce2df64949b22c16e.jpg", brushId = 3, textId = R.string.growth_plan_brushes_quiz_hint_4),
        Task3QuizAnswer(url = "https://images.example/2023/September/4/resize-64f59fb4c9e4b6bc2b399dfe.jpg", brushId = 9, textId = R.string.growth_plan_brushes_quiz_hint_5),
        Task3QuizAnswer(url = "https://images.example/2023/October/3/resize-651bb547385a8fd2ab61daf3.jpg", brushId = 4, textId = R.string.growth_plan_brushes_quiz_hint_6),
        Task3QuizAnswer(url = "https://images.example/2024/January/4/resize-6597338ba11c75340010ff7b.jpg", brushId = 15, textId = R.string.growth_plan_brushes_quiz_hint_7)
    )

    /**
     * The panel starts visible, on category 0, with no brush selected.
     */
    val brushesPanelState = mutableStateOf(BrushesPanelState(visibility = true, selectedBrushID = NONE_BRUSH_ID, selectedCategory = 0))
    val currentPage = mutableIntStateOf(0)
    val textPopup: MutableState<Int?> = mutableStateOf(null)
    /**
     * This handler is the one that onCleared empties, so a pending page advance cannot run after
     * the view model is cleared.
     */
    private val pageHandler = Handler(Looper.getMainLooper())

    /**
     * With no replay or buffer, emit suspends until every current collector has taken the value.
     * This keeps congratulation delivered before finish is emitted.
     */
    val shouldVibrate = MutableSharedFlow<Boolean>()
    val shouldCongrats = MutableSharedFlow<Boolean>()
    val shouldFinish = MutableSharedFlow<Boolean>()

    init {
        // Shuffling once at creation fixes the order for the life of this view model.
        allTask3Answers.shuffle()
    }

    val currentImageUrl
        get() = allTask3Answers[currentPage.intValue].url

    val onBrushClick: (Int) -> Unit = { brushId ->
        if (brushId == allTask3Answers[currentPage.intValue].brushId) {
            // For example, if the current answer has brushId 10 and brush 10 is clicked, the brush
            // shows examIsRight, the hint appears, and the page advances 5000 ms later.
            brushesPanelState.value = brushesPanelState.value.copy(selectedBrushID = brushId, selectedColor = examIsRight)
            textPopup.value = allTask3Answers[currentPage.intValue].textId

            pageHandler.postDelayed(DelayedViewModelAction(this, 0), 5000)
        } else {
            // A wrong brush is shown with examIsWrong for 500 ms, then deselected, and a vibration
            // is requested.
            brushesPanelState.value = brushesPanelState.value.copy(selectedBrushID = brushId, selectedColor = examIsWrong)
            Handler(Looper.getMainLooper()).postDelayed(DelayedViewModelAction(this, 1), 500)

            viewModelScope.launch {
                shouldVibrate.emit(true)
            }
        }
    }

    /**
     * Switching category drops the selected brush but leaves the answer colour as it was.
     */
    val onCategoryClick: (Int) -> Unit = { category ->
        brushesPanelState.value = brushesPanelState.value.copy(selectedCategory = category, selectedBrushID = NONE_BRUSH_ID)
    }

    override fun onCleared() {
        super.onCleared()
        pageHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * A value of -1 means no brush is selected. It is used both initially and after each
         * delayed reset.
         */
        internal const val NONE_BRUSH_ID = -1
    }
}
