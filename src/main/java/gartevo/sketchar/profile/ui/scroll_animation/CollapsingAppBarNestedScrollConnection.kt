/*
 * Moves the shared app bar offset in response to nested scrolls and drags, keeping it between
 * minus the max height (fully hidden) and zero (fully shown). onPreScroll takes vertical scroll by
 * snapping the offset and reports only the part it used, so the child gets the rest. onPostScroll
 * reopens the bar when isTopUpScroll is true and downward scroll is left over. snapOffsetTo and
 * animateOffsetToClosest are driven by the drag handler: the first on each drag event, the second
 * on a quick release. Every offset change runs as a coroutine in the given scope.
 */
package gartevo.sketchar.profile.ui.scroll_animation

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollapsingAppBarNestedScrollConnection(
    private val isTopUpScroll: State<Boolean>,
    private val scope: CoroutineScope
) : NestedScrollConnection {
    /**
     * Reports all leftover fling velocity as consumed, so none is passed on to parent connections.
     */
    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity
    ): Velocity {
        return available
    }

    /**
     * A positive last delta (finger moving down) animates to fully shown; zero or negative
     * animates to fully hidden, over 300 ms.
     */
    fun animateOffsetToClosest(lastDragAmount: Int) {
        scope.launch(Dispatchers.Main) {
            if (lastDragAmount > 0) {
                AppBarScrollState.appBarOffset.animateTo(
                    targetValue = 0,
                    animationSpec = tween(300, easing = FastOutSlowInEasing)
                )
            } else {
                AppBarScrollState.appBarOffset.animateTo(
                    targetValue = -AppBarScrollState.appBarMaxHeight.value,
                    animationSpec = tween(300, easing = FastOutSlowInEasing)
                )
            }
        }
    }

    /**
     * Caps the summed offset at zero: offset -10 plus a delta of 25 gives 15, which becomes 0.
     */
    fun snapOffsetTo(summed: Int) {
        scope.launch(Dispatchers.Main) {
            val summedOffset = AppBarScrollState.appBarOffset.value + summed
            val transformedOffset = if (summedOffset > 0) 0 else summedOffset
            AppBarScrollState.appBarOffset.snapTo(transformedOffset)
        }
    }

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        val delta = available.y.toInt()
        val newOffset = AppBarScrollState.appBarOffset.value + delta
        val previousOffset = AppBarScrollState.appBarOffset.value

        // The app bar takes the scroll unless it is already collapsed and the scroll goes down
        return if ((!AppBarVisibilityState.collapsed.value && delta >= 0) || delta < 0) {
            // Example: max height 200, offset -150, delta -80 gives -230, clamped to -200, so -50
            // is consumed and -30 is left for the child.
            val coercedOffset = newOffset.coerceIn(
                minimumValue = -AppBarScrollState.appBarMaxHeight.value,
                maximumValue = 0
            )
            scope.launch {
                AppBarScrollState.appBarOffset.snapTo(coercedOffset)
            }
            // The consumed amount comes from the clamped value computed here, not from the
            // launched snap, which runs later.
            Offset(0f, (coercedOffset - previousOffset).toFloat())
        } else Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // Needs all three: isTopUpScroll true, the bar not fully shown, and downward scroll the
        // child did not consume.
        if (isTopUpScroll.value &&
            !AppBarVisibilityState.expanded.value &&
            available.y > 0
        ) {
            scope.launch {
                AppBarScrollState.appBarOffset.animateTo(
                    0,
                    tween(300, easing = FastOutSlowInEasing)
                )
            }
        }
        // Never consumes anything itself; the animation runs separately.
        return Offset.Zero
    }
}
