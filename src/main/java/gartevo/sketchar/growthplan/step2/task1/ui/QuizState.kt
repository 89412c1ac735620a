/*
 * Holds two mutable lists of button states, reshuffled in place.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

import java.util.ArrayList
import java.util.Collections

class QuizState(
    val questionsList: ArrayList<QuizButtonState>,
    val answersList: ArrayList<QuizButtonState>
) {
    /**
     * Shuffles the lists separately, so matching indices no longer line up.
     */
    fun shuffle() {
        Collections.shuffle(questionsList)
        Collections.shuffle(answersList)
    }
}
