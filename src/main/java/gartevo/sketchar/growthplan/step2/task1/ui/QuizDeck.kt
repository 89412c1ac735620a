/*
 * Holds the question and answer lists; shuffleLists reorders both in place, each independently of
 * the other.
 */
package gartevo.sketchar.growthplan.step2.task1.ui

import java.util.ArrayList
import java.util.Collections

class QuizDeck(
    val questionsList: ArrayList<QuizChoice>,
    val answersList: ArrayList<QuizChoice>
) {
    fun shuffleLists() {
        Collections.shuffle(questionsList)
        Collections.shuffle(answersList)
    }
}
