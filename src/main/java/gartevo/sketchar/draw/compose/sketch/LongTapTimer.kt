/*
 * After a 500 ms delay, invokes onLong unless the shared flag shows touch slop was passed.
 */
package gartevo.sketchar.draw.compose.sketch

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

internal suspend fun LongTapTimer(
    pastTouchSlop: Ref.BooleanRef,
    onLong: () -> Unit
) {
    delay(500L)
    if (!pastTouchSlop.element) {
        onLong()
    }
}
