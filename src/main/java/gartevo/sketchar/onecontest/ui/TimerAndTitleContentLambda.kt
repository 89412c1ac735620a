/*
 * A composable body that calls TimerAndTitleContent on the captured SharedTransitionScope, passing
 * the captured timer state, end time, date string, name, featured flag, id, animation scope and
 * title color. On each invoke it sets the lowest bit of the stored changed flags, runs them
 * through updateChangedFlags, and passes them with the stored defaults mask, so the call can be
 * repeated with identical arguments.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags

@OptIn(ExperimentalSharedTransitionApi::class)
private class TimerAndTitleContentLambda(private val `$this_TimerAndTitleContent`: SharedTransitionScope, private val `$currentTime`: MutableState<Long>, private val `$endTime`: Long, private val `$niceDateStr`: String, private val `$name`: String, private val `$isFeatured`: Boolean, private val `$id`: Long, private val `$scope`: AnimatedContentScope, private val `$titleColor`: Long, private val `$$changed`: Int, private val `$$default`: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(`$composer`: Composer, `$force`: Int): Unit {
        `$this_TimerAndTitleContent`.TimerAndTitleContent(`$currentTime`, `$endTime`, `$niceDateStr`, `$name`, `$isFeatured`, `$id`, `$scope`, `$titleColor`, `$composer`, updateChangedFlags(`$$changed` or 1), `$$default`);
    }
}
