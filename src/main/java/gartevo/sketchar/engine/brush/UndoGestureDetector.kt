package gartevo.sketchar.engine.brush

import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.hypot

/**
 * Detects the two-finger tap that undoes the last step: a second finger comes down within the
 * double-tap timeout of the first, nothing moves beyond the touch slop, and all fingers are up
 * again within that timeout. Once the gesture has lasted or moved too much, [TooLateForUndo] is
 * set and the touches are left to scale, rotate and pan.
 */
abstract class UndoGestureDetector {
    /** Event time of the first finger's ACTION_DOWN of the current gesture. */
    var mFirstDownTime = 0L
    var TooLateForUndo = false
    private var secondFingerDown = false
    private val startX = FloatArray(2)
    private val startY = FloatArray(2)

    abstract fun onUndoGesture()

    /** Returns true when the event completed the undo gesture (and [onUndoGesture] ran). */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val timeout = ViewConfiguration.getDoubleTapTimeout()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mFirstDownTime = event.eventTime
                TooLateForUndo = false
                secondFingerDown = false
                startX[0] = event.x
                startY[0] = event.y
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.pointerCount == 2 && event.eventTime - mFirstDownTime < timeout) {
                    secondFingerDown = true
                    startX[1] = event.getX(1)
                    startY[1] = event.getY(1)
                } else {
                    TooLateForUndo = true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!TooLateForUndo) {
                    val slop = ViewConfiguration.getTouchSlop().toFloat()
                    var moved = hypot(event.getX(0) - startX[0], event.getY(0) - startY[0]) > slop
                    if (secondFingerDown && event.pointerCount > 1) {
                        moved = moved || hypot(event.getX(1) - startX[1], event.getY(1) - startY[1]) > slop
                    }
                    if (moved || event.eventTime - mFirstDownTime > timeout) TooLateForUndo = true
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                if (event.actionIndex == 0) {
                    startX[0] = startX[1]
                    startY[0] = startY[1]
                }
            }
            MotionEvent.ACTION_UP -> {
                val undo = secondFingerDown && !TooLateForUndo && event.eventTime - mFirstDownTime <= timeout
                secondFingerDown = false
                TooLateForUndo = true
                if (undo) {
                    onUndoGesture()
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                secondFingerDown = false
                TooLateForUndo = true
            }
        }
        return false
    }
}
