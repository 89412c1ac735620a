/*
 * Renders a CourseCard from a fixed title, subtitle, lesson count and new flag.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.runtime.Composable

internal class LessonCardLambda(
    private val title: String,
    private val subtitle: String,
    private val lessonsCount: Int,
    private val isNew: Boolean,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Only title is named; subtitle, lessonsCount and isNew depend on CourseCard's positional
        // order.
        CourseCard(
            title = title,
            subtitle,
            lessonsCount,
            isNew,
        )
    }
}
