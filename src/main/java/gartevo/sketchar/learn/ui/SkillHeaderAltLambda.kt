/*
 * A composable block that draws a LessonHeader from a captured skill name, colour and lesson
 * count. It renders what SkillHeaderLambda renders for the same inputs.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class SkillHeaderAltLambda(
    private val skillName: String,
    private val skillColor: Color,
    private val lessonsCount: Int,
    private val `$changed`: Int
) : @Composable () -> kotlin.Unit {
    @Composable
    override operator fun invoke() {
        LessonHeader(
            skillName = skillName,
            skillColor = skillColor,
            lessonsCount = lessonsCount
        )
    }
}
