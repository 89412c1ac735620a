/*
 * Waits 500 ms, then calls onLong unless the shared flag shows movement began.
 */
package gartevo.sketchar.brush.compose.add

import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

suspend fun longTapCoroutine(pastTouchSlop: Ref.BooleanRef,
                             onLong: () -> Unit){
    delay(500)
    if(!pastTouchSlop.element){
        onLong()
    }
}
