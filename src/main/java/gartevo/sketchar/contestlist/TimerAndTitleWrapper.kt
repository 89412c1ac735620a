/*
 * Captures the inputs of a TimerAndTitle call made in a SharedTransitionScope, so that the same
 * call can be repeated later as a composable function with its own Composer.
 */
package gartevo.sketchar.contestlist

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

internal class TimerAndTitleWrapper(
    val thisTimerAndTitle: SharedTransitionScope,
    val currentTime: MutableState<Long>,
    val endTime: Long,
    val niceDateStr: String,
    val name: String,
    val isFeatured: Boolean,
    val id: Long,
    val animatedVisibilityScope: AnimatedVisibilityScope,
    val changed: Int,
    val default: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, force: Int) {
        // The default mask is passed along unchanged. The changed flags get their lowest bit set
        // and go through updateChangedFlags first.
        thisTimerAndTitle.TimerAndTitle(currentTime, endTime, niceDateStr, name, isFeatured, id, animatedVisibilityScope, composer, updateChangedFlags(changed or 1), default)
    }
}
