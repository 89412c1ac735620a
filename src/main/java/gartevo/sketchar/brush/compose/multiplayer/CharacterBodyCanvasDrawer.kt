/*
 * Paints a round character into a Compose DrawScope: two hand circles, a larger body circle over
 * them, eyes in one of three styles, and an optional yawn mouth. Every size and position is a
 * fraction of the canvas width or height, so the figure scales with the canvas. The animated
 * inputs are read from State objects inside invoke, so each draw pass uses their current values.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Stylized character body: ball with two hands and black outline.
 */
internal class CharacterBodyCanvasDrawer(
    private val animJumpHands: Float,
    private val bodyColor: Color,
    private val isSleeping: Boolean,
    private val shakeOffset: State<Float>,
    private val breathe: State<Float>,
    private val animYawnTilt: State<Float>,
    private val cheerLeftHandX: State<Float>,
    private val cheerLeftHandY: State<Float>,
    private val cheerRightHandX: State<Float>,
    private val catchBounce: MutableState<Float>,
    private val cheerRightHandY: State<Float>,
    private val eyeOffsetX: State<Float>,
    private val eyeOffsetY: State<Float>,
    private val jumpHappyEyes: MutableState<Boolean>,
    private val cheerHappyBlink: MutableState<Boolean>,
    private val isBlinking: MutableState<Boolean>,
    private val idleAction: MutableState<PlayerPose>,
    private val yawnClosedEyes: MutableState<Boolean>,
    private val animYawnMouth: State<Float>,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val w = drawScope.size.width
        val h = drawScope.size.height
        val strokeW = w * 0.06f
        val r = w * 0.34f

        // Animated offsets are fractions of the canvas; with w = 200 and shakeOffset 0.05, cx = 94
        // + 10 = 104.
        val cx = w * 0.47f + (shakeOffset.value * w)
        // Breathing is scaled by width and damped by 0.015, while the yawn tilt moves the body by
        // a fraction of the height.
        val cy = h * 0.40f + (breathe.value * w * 0.015f) + (animYawnTilt.value * h)

        val handR = w * 0.15f

        val leftHandNeutralX = w * 0.18f
        val rightHandNeutralX = w * 0.75f
        val handNeutralY = h * 0.70f

        val leftHandX = leftHandNeutralX + (cheerLeftHandX.value * w)
        val leftHandY = handNeutralY + (animJumpHands * h) + (cheerLeftHandY.value * h)

        val rightHandX = rightHandNeutralX + (cheerRightHandX.value * w)
        // Only the right hand adds catchBounce; with h = 200, a value of 0.18 puts the hand 36 px
        // lower, since y grows downward.
        val rightHandY = handNeutralY + (catchBounce.value * h) + (animJumpHands * h) + (cheerRightHandY.value * h)

        val eyeR = w * 0.07f
        val eyeSpacing = r * 0.3f
        // Only the open-eye branch uses this horizontal shift; the happy and closed arcs stay
        // centred on cx and follow just the vertical shift.
        val eyeXShift = (eyeOffsetX.value * w) + (shakeOffset.value * w)
        val eyeYShift = eyeOffsetY.value * h

        val bColor = bodyColor

        // Hands are drawn before the body so the body circle covers their inner parts; each shape
        // is filled first and then outlined in black.
        drawScope.drawCircle(color = bColor, radius = handR, center = Offset(leftHandX, leftHandY))
        drawScope.drawCircle(color = Color.Black, radius = handR, center = Offset(leftHandX, leftHandY), style = Stroke(width = strokeW))

        drawScope.drawCircle(color = bColor, radius = handR, center = Offset(rightHandX, rightHandY))
        drawScope.drawCircle(color = Color.Black, radius = handR, center = Offset(rightHandX, rightHandY), style = Stroke(width = strokeW))

        drawScope.drawCircle(color = bColor, radius = r, center = Offset(cx, cy))
        drawScope.drawCircle(color = Color.Black, radius = r, center = Offset(cx, cy), style = Stroke(width = strokeW))

        // Happy eyes win over every closed-eye condition; an arc from 180 with a sweep of 180 is
        // the upper half of its oval, giving an upward curve.
        if (jumpHappyEyes.value || cheerHappyBlink.value) {
            val lineW = eyeR * 1.1f
            val lineStroke = strokeW * 0.8f
            val lineYCenter = cy + eyeYShift - (lineW * 0.5f)
            drawScope.drawArc(
                color = Color.Black,
                startAngle = 180f, sweepAngle = 180f,
                useCenter = false,
                topLeft = Offset(cx - eyeSpacing - lineW, lineYCenter),
                size = Size(lineW * 2, lineW * 0.8f),
                style = Stroke(width = lineStroke)
            )
            drawScope.drawArc(
                color = Color.Black,
                startAngle = 180f, sweepAngle = 180f,
                useCenter = false,
                topLeft = Offset(cx + eyeSpacing - lineW, lineYCenter),
                size = Size(lineW * 2, lineW * 0.8f),
                style = Stroke(width = lineStroke)
            )
        } else if (isSleeping || isBlinking.value || idleAction.value == PlayerPose.SHAKE || yawnClosedEyes.value) {
            // Closed eyes cover sleeping, blinking, the SHAKE pose and yawning; an arc from 0 with
            // a sweep of 180 is the lower half, a downward curve.
            val closedEyeW = eyeR * 1.1f
            val lineStroke = strokeW * 0.7f
            // During a yawn the closed eyes are raised by 15% of the body radius.
            val closeYShift = if (yawnClosedEyes.value) -r * 0.15f else 0f
            val lineYCenter = cy + eyeYShift + closeYShift - (closedEyeW * 0.3f)
            drawScope.drawArc(
                color = Color.Black,
                startAngle = 0f, sweepAngle = 180f,
                useCenter = false,
                topLeft = Offset(cx - eyeSpacing - closedEyeW, lineYCenter),
                size = Size(closedEyeW * 2, closedEyeW * 0.8f),
                style = Stroke(width = lineStroke)
            )
            drawScope.drawArc(
                color = Color.Black,
                startAngle = 0f, sweepAngle = 180f,
                useCenter = false,
                topLeft = Offset(cx + eyeSpacing - closedEyeW, lineYCenter),
                size = Size(closedEyeW * 2, closedEyeW * 0.8f),
                style = Stroke(width = lineStroke)
            )
        } else {
            val openEyeYShift = eyeYShift
            drawScope.drawCircle(color = Color.Black, radius = eyeR, center = Offset(cx - eyeSpacing + eyeXShift, cy + openEyeYShift))
            drawScope.drawCircle(color = Color.Black, radius = eyeR, center = Offset(cx + eyeSpacing + eyeXShift, cy + openEyeYShift))
        }

        // The mouth is skipped when nearly closed; otherwise it is an oval centred at 0.45 r below
        // cy, for example r = 68 and value 0.5 give a half-width of 10.2 and a half-height of
        // 13.6.
        if (animYawnMouth.value > 0.01f) {
            val yawnW = eyeSpacing * animYawnMouth.value
            val yawnH = (r * 0.4f) * animYawnMouth.value
            drawScope.drawOval(
                color = Color.Black,
                topLeft = Offset(cx - yawnW, cy + r * 0.45f - yawnH),
                size = Size(yawnW * 2, yawnH * 2),
                style = Fill,
            )
        }
    }
}
