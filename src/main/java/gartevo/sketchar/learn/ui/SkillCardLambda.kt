/*
 * Renders a LessonCard from six fixed values.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class SkillCardLambda(
    private val title: String,
    private val subtitle: String,
    private val skillName: String,
    private val skillColor: Color,
    private val isLocked: Boolean,
    private val isNew: Boolean,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // All arguments are positional. title, subtitle and skillName are all Strings, so
        // reordering them would still compile but swap the card's text.
        LessonCard(
            title,
            subtitle,
            skillName,
            skillColor,
            isLocked,
            isNew,
        )
    }
}
