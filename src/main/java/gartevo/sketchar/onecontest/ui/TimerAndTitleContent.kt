package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2

/**
 * Calls TimerAndTitle with the captured name, endDate, id and scopes. p2 is ignored, and changed
 * is passed on with its lowest bit set.
 */
internal class TimerAndTitleContent(
    private val sharedTransitionScope: SharedTransitionScope,
    private val name: String,
    private val endDate: Long,
    private val id: Long,
    private val scope: AnimatedContentScope,
    private val changed: Int,
) : Lambda<Unit>(2),
    Function2<Composer?, Int, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int,
    ) {
        TimerAndTitle(
            sharedTransitionScope,
            name,
            endDate,
            id,
            scope,
            p1,
            changed or 1,
        )
    }
}
