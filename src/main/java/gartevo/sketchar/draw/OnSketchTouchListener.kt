/*
 * Maps touch events onto panning, pinch-zooming and two-finger rotation of the sketch, and onto
 * long-press opacity changes, and reports the results only through the constructor's callbacks.
 * moveSketchByTouch first passes each event to the long-press detector. It then dispatches on the
 * masked action and touchMode: the down actions choose a mode and record start values, ACTION_MOVE
 * applies live changes, and the up actions commit them. Each transform keeps a live value and a
 * committed base, so each gesture continues from where the last one ended. In PAPER draw mode
 * positions go to updatePosition, otherwise to updateARCorePosition.
 */
package gartevo.sketchar.draw

import android.view.GestureDetector
import android.view.MotionEvent

import gartevo.sketchar.base.DrawSettings
import gartevo.sketchar.view.L

import org.opencv.core.Point

import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * Turns touch gestures into moving, scaling and rotating the sketch,
 * and into opacity changes after a long press.
 */
class OnSketchTouchListener(
	val checkForceFindPaper: () -> Boolean,
	val toggleTransparency: () -> (Unit),
	val restartTransHideRunnable: () -> (Unit),
	val stopTransHideRunnable: () -> (Unit),
	val updateTransSeekbar: (Int) -> (Unit),
	val updateARCorePosition: (Boolean, Double, Float, Float, Float) -> (Unit),
	val updatePosition: (Double, Float, Float, Float) -> (Unit),
	val onZoomDone: () -> (Unit),
) {
	/**
	 * NONE waits for a touch, MOVE drags with one finger, ZOOM scales and rotates with two, and
	 * TRANS turns horizontal drags into opacity changes.
	 */
	enum class TouchState {
		NONE,
		MOVE,
		ZOOM,
		TRANS,
	}

	/**
	 * Offset shown in PAPER mode: the committed savedX/savedY plus the delta of the drag in
	 * progress.
	 */
	var paperX = 0f
	var papery = 0f
	/**
	 * Offset committed by finished drags; acceptmove adds each drag's total delta here.
	 */
	var savedX = 0f
	var savedY = 0f

	var touchMode = TouchState.NONE

	/**
	 * MOVE deltas are measured from this start point, not from the previous event.
	 */
	var startEvent: Point? = null
	var oldDist = 0f
	/**
	 * Live angle in radians; initRotate holds the angle committed when a zoom ends.
	 */
	var currentRotate: Double = 0.0
	var initRotate: Double = 0.0

	/**
	 * Set to baseScale times the pinch ratio during a zoom; baseScale changes only when the zoom
	 * ends, so successive pinches multiply.
	 */
	var currentScale: Float = 1f
	var baseScale: Float = 1f

	var gestureDetector = GestureDetector(
		object : GestureDetector.SimpleOnGestureListener() {
			// Setting TRANS makes the following ACTION_MOVE events adjust opacity instead of
			// moving the sketch.
			override fun onLongPress(e: MotionEvent) {
				toggleTransparency()
				touchMode = TouchState.TRANS
			}
		},
	)

	// Angle between the first two pointers when the zoom gesture started
	var startAngle = 0.0
	/**
	 * Result lies in (0, 2π]: start 0.5 and now 0.3 gives 0.2, while start 0.3 and now 0.5 gives
	 * about 6.08, which is −0.2 plus a full turn.
	 */
	private fun countAngle(event: MotionEvent): Double {
		val delta_x = event.getX(0).toDouble() - event.getX(1)
		val delta_y = event.getY(0).toDouble() - event.getY(1)
		val angle = atan2(delta_y, delta_x)

		L.d("angles!::", "currentangle:" + Math.toDegrees(startAngle))

		return if (startAngle > angle) {
			startAngle - angle
		} else {
			startAngle - angle + 2 * PI
		}
	}

	private fun countStartAngle(event: MotionEvent) {
		val delta_x = event.getX(0).toDouble() - event.getX(1)
		val delta_y = event.getY(0).toDouble() - event.getY(1)
		val angle = atan2(delta_y, delta_x)
		startAngle = angle
		L.d("angles!::", "startangle:" + Math.toDegrees(startAngle))
	}

	private fun spacing(event: MotionEvent): Float {
		val x = event.getX(0) - event.getX(1)
		val y = (event.getY(0) - event.getY(1)).toDouble()
		return sqrt(x * x + y * y).toFloat()
	}

	fun acceptRotatePicture() {
		initRotate = currentRotate
		onZoomDone()
	}

	/**
	 * Shows the final drag delta once more and folds it into savedX/savedY, so the next drag
	 * starts from there.
	 */
	fun acceptmove(x: Float, y: Float) {
		if (DrawSettings.drawMode == DrawSettings.DrawMode.PAPER) {
			movePicture(x, y)
			savedX += x
			savedY += y
		} else {
			updateARCorePosition(true, currentRotate, x, y, currentScale)
		}
	}

	/**
	 * Each event passes the total delta since startEvent, so paperX is recomputed from savedX, not
	 * accumulated.
	 */
	fun movePicture(x: Float, y: Float) {
		if (DrawSettings.drawMode == DrawSettings.DrawMode.PAPER) {
			paperX = x + savedX
			papery = y + savedY
			updatePosition(currentRotate, currentScale, paperX, papery)
		} else {
			updateARCorePosition(false, currentRotate, x, y, currentScale)
		}
	}

	/**
	 * Process touch events for sketch manipulation.
	 *
	 * @return true when the gesture detector consumed the event, null otherwise
	 */
	fun moveSketchByTouch(
		event: MotionEvent,
		screenRotation: Float,
		width: Int,
		height: Int,
	): Boolean? {
		if (gestureDetector.onTouchEvent(event)) {
			return true
		}

		L.d("shift: event:", "type: ${MotionEvent.actionToString(event.action)}" + " x: ${event.x}" + " y: ${event.y}")

		var rotate: Float

		when (event.action and MotionEvent.ACTION_MASK) {
			MotionEvent.ACTION_DOWN -> {
				checkForceFindPaper()
				if (touchMode != TouchState.TRANS) {
					touchMode = TouchState.MOVE
				} else {
					stopTransHideRunnable()
				}
				// in TRANS mode oldDist holds the x of the previous event of the drag
				oldDist = event.x
				startEvent = Point(event.x.toDouble(), event.y.toDouble())
			}

			MotionEvent.ACTION_POINTER_DOWN -> {
				if (event.pointerCount >= 2) {
					touchMode = TouchState.ZOOM
					oldDist = spacing(event)
					startEvent = Point(event.x.toDouble(), event.y.toDouble())
					countStartAngle(event)
				}
			}

			MotionEvent.ACTION_MOVE ->
				if (touchMode == TouchState.MOVE) {
					if (startEvent != null) {
						val deltaX = (event.x - startEvent!!.x).toFloat()
						val deltaY = (event.y - startEvent!!.y).toFloat()
						movePicture(deltaX, deltaY)
					}
				} else if (touchMode == TouchState.TRANS) {
					val currentDist = event.x
					// With a height of 1000 and a 100 px drag to the left this gives 0.02, so
					// opacity grows by 2%; the sign flips when screenRotation is not a multiple of
					// 180.
					val deltaDist = (oldDist - currentDist) / height / 5
					oldDist = currentDist
					rotate = if (screenRotation % 180 == 0F) 1f else -1f

					DrawSettings.opacity *= (1 + deltaDist * rotate)

					// keep opacity within [0.1, 1]
					if (DrawSettings.opacity > 1f) {
						DrawSettings.opacity = 1f
					}
					if (DrawSettings.opacity < 0.1f) {
						DrawSettings.opacity = 0.1f
					}

					// Maps opacity 0.1..1 to 0..90; for example, 0.5 gives 40.
					updateTransSeekbar((DrawSettings.opacity * 100).toInt() - 10)
				} else if (touchMode == TouchState.ZOOM && event.pointerCount >= 2) {
					val newDist = spacing(event)
					// With fingers 200 px apart at the start and 300 px apart now, the scale
					// becomes 1.5 times baseScale.
					val rawScale = newDist / oldDist
					val angle = countAngle(event)

					scalePicture(rawScale)
					rotatePicture(angle)
				}
			MotionEvent.ACTION_POINTER_UP -> {
				// pointerCount still includes the lifting finger; a negative argument makes
				// scalePicture commit currentScale.
				if (touchMode == TouchState.ZOOM && event.pointerCount >= 2) {
					scalePicture(-1f)
					acceptRotatePicture()
				}
				// The remaining finger does nothing until a new ACTION_DOWN.
				touchMode = TouchState.NONE
				L.e("tango_jni_example", "SetPosition6")
			}
			MotionEvent.ACTION_UP -> {
				if (touchMode == TouchState.MOVE) {
					if (startEvent != null) {
						acceptmove((event.x - startEvent!!.x).toFloat(), (event.y - startEvent!!.y).toFloat())
					}
					touchMode = TouchState.NONE
				}
				// TRANS stays set after lifting, so a later ACTION_DOWN resumes opacity changes
				// and stops the pending hide.
				if (touchMode == TouchState.TRANS) {
					restartTransHideRunnable()
				}
			}
		}
		return null
	}

	/**
	 * In PAPER mode this only stores the angle, which the next updatePosition call carries.
	 */
	fun rotatePicture(addrotate: Double) {
		currentRotate = initRotate - addrotate
		if (DrawSettings.drawMode != DrawSettings.DrawMode.PAPER) {
			updateARCorePosition(false, currentRotate, 0f, 0f, currentScale)
		}
	}

	/**
	 * A negative value commits the scale; a positive ratio calls updateARCorePosition in every
	 * mode, and in PAPER mode also updatePosition.
	 */
	fun scalePicture(addscale: Float) {
		if (addscale < 0) {//accept current base scale
			baseScale = currentScale
		} else {
			currentScale = baseScale * addscale
			updateARCorePosition(false, currentRotate, 0f, 0f, currentScale)
		}

		if (DrawSettings.drawMode == DrawSettings.DrawMode.PAPER) {
			updatePosition(currentRotate, currentScale, paperX, papery)
		}
	}

	/** Forgets the gesture state: no offset, rotation or zoom, and no gesture in progress. */
	fun reset() {
		paperX = 0f
		papery = 0f
		savedX = 0f
		savedY = 0f
		currentRotate = 0.0
		initRotate = 0.0
		currentScale = 1f
		baseScale = 1f
		touchMode = TouchState.NONE
	}

	/**
	 * Re-sends the stored rotation, scale and offset unchanged.
	 */
	fun sheetFound() {
		updatePosition(currentRotate, currentScale, paperX, papery)
	}
}
