/*
 * Draws an animated avatar for a multiplayer character: a round body with two hands, eyes, an
 * optional yawn mouth, a name label, sleeping "z z z" text and a held pencil. Coroutines in
 * LaunchedEffect, keyed on isSleeping, isDrawing and idleAction, run timed scripts that write
 * plain state targets. animateFloatAsState, an Animatable and an infinite transition turn those
 * targets into smooth values. A random idle pose is chosen by one loop, and each pose has its own
 * effect that restarts whenever idleAction changes and clears its state when the pose is not its
 * own. Every position is a fraction of the canvas width or height, or of size in Dp, so the figure
 * scales with size.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import kotlinx.coroutines.delay

/**
 * Lays the figure out in a box size wide and size + 14.dp tall, with the extra height holding the
 * label. With size 32.dp, a jumpY of -0.22 lifts the body by about 7 dp.
 */
@Composable
fun AnimatedCharacter(
    character: PencilCharacter,
    size: Dp = 32.dp,
    modifier: Modifier = Modifier
) {
    // ── Observe state values ──
    val color = character.color
    // Only DRAWING and SLEEPING are told apart below; every other state counts as idle.
    val state = character.state

    val isDrawing = state == CharacterState.DRAWING
    val isSleeping = state == CharacterState.SLEEPING

    // ── Blinking ──
    var isBlinking by remember { mutableStateOf(false) }
    // Keyed on isSleeping, so the loop restarts or stops when sleep toggles. Resetting first keeps
    // the eyes from staying shut if a blink is cut off. Awake, it blinks for 150 ms every 2.5 to
    // 4.5 s.
    LaunchedEffect(isSleeping) {
        isBlinking = false
        if (!isSleeping) {
            while (true) {
                delay((2500L..4500L).random())
                isBlinking = true
                delay(150)
                isBlinking = false
            }
        }
    }

    // ── Catch bounce ──
    var catchBounce by remember { mutableStateOf(0f) }
    // Remembers the previous isDrawing value, so the bounce fires only on a true-to-false change
    // and never on first composition, where both values are false.
    var prevDrawing by remember { mutableStateOf(false) }
    LaunchedEffect(isDrawing) {
        if (prevDrawing && !isDrawing) {
            // catchBounce feeds the right hand and the pencil directly, with no animation, so
            // these steps form a damped bounce. With size 32.dp, 0.18 pushes them about 5.8 dp
            // down.
            catchBounce = 0.18f
            delay(150)
            catchBounce = -0.08f
            delay(120)
            catchBounce = 0.03f
            delay(80)
            catchBounce = 0f
        }
        // Updated only after the bounce, so the check above always compares against the value from
        // the previous run.
        prevDrawing = isDrawing
    }

    // ── Idle actions ──
    var idleAction by remember { mutableStateOf(PlayerPose.NORMAL) }
    // Keyed on both flags, so sleeping or drawing cancels the loop and forces NORMAL. Otherwise it
    // waits 4 to 8 s, shows one pose, then returns to NORMAL.
    LaunchedEffect(isSleeping, isDrawing) {
        if (isSleeping || isDrawing) {
            idleAction = PlayerPose.NORMAL
            return@LaunchedEffect
        }
        while (true) {
            delay((4000L..8000L).random())
            // The repeated entries weight the draw: each sideways look has 3 chances in 13,
            // looking up 2 in 13, and every other pose 1 in 13.
            val actions = listOf(
                PlayerPose.LOOK_LEFT, PlayerPose.LOOK_LEFT, PlayerPose.LOOK_LEFT,
                PlayerPose.LOOK_RIGHT, PlayerPose.LOOK_RIGHT, PlayerPose.LOOK_RIGHT,
                PlayerPose.LOOK_UP, PlayerPose.LOOK_UP,
                PlayerPose.JUMP, PlayerPose.SHAKE, PlayerPose.SPIN_PENCIL,
                PlayerPose.YAWN, PlayerPose.CHEER
            )
            idleAction = actions.random()
            // Each slot outlasts its script below. SHAKE is 8 × 55 = 440 ms of 500, YAWN 2000 of
            // 2500, CHEER 1550 of 2000 and SPIN_PENCIL 1400 of 1800. Looks have no script and last
            // 1.5 to 2.5 s.
            val duration = when (idleAction) {
                PlayerPose.SHAKE -> 500L
                PlayerPose.JUMP -> 1400L
                PlayerPose.SPIN_PENCIL -> 1800L
                PlayerPose.YAWN -> 2500L
                PlayerPose.CHEER -> 2000L
                else -> (1500L..2500L).random()
            }
            delay(duration)
            // Changing the key restarts every per-pose effect, and each one then takes its reset
            // branch.
            idleAction = PlayerPose.NORMAL
        }
    }

    // Declared here, ahead of their scripts, because the look animations just below already read
    // them.
    var spinLooking by remember { mutableStateOf(false) }
    var cheerPhase by remember { mutableStateOf(0) }
    var cheerHappyBlink by remember { mutableStateOf(false) }

    // ── Look direction ──
    val eyeOffsetX by animateFloatAsState(
        targetValue = when {
            // Drawing wins over spinning, which wins over the look poses. The pencil x is divided
            // by 500, clamped to ±0.08 and negated: x = 20 gives -0.04, and x = 100 gives -0.08. A
            // null position gives -0.03.
            isDrawing -> {
                val lastPencilScreenPos = character.lastPencilScreenPos
                if (lastPencilScreenPos != null) {
                    -(lastPencilScreenPos.first / 500f).coerceIn(-0.08f, 0.08f)
                } else {
                    -0.03f
                }
            }
            spinLooking -> 0.05f
            idleAction == PlayerPose.LOOK_LEFT -> -0.06f
            idleAction == PlayerPose.LOOK_RIGHT -> 0.06f
            else -> 0f
        },
        animationSpec = tween(300)
    )
    // Positive values move the pupils down the canvas. Cheering takes the largest shift, 0.1 of
    // the height.
    val eyeOffsetY by animateFloatAsState(
        targetValue = when {
            isDrawing -> 0.08f
            spinLooking -> 0.04f
            cheerPhase == 1 -> 0.1f
            idleAction == PlayerPose.LOOK_UP -> -0.05f
            else -> 0f
        },
        animationSpec = tween(300)
    )

    // ── Jumping ──
    var jumpY by remember { mutableStateOf(0f) }
    var jumpHappyEyes by remember { mutableStateOf(false) }
    // Runs only for JUMP, and any other action resets the jump state. The steps sum to 1190 ms, inside the
    // 1400 ms JUMP slot, so jumpY ends at 0 and jumpHappyEyes ends false before idleAction returns
    // to NORMAL.
    LaunchedEffect(idleAction) {
        if (idleAction != PlayerPose.JUMP) {
            jumpY = 0f
            jumpHappyEyes = false
            return@LaunchedEffect
        }
        jumpHappyEyes = true
        delay(250)
        jumpY = -0.22f
        delay(160)
        jumpY = 0.04f
        delay(120)
        jumpY = -0.06f
        delay(100)
        jumpY = 0f
        delay(80)
        jumpY = -0.1f
        delay(120)
        jumpY = 0.02f
        delay(90)
        jumpY = -0.03f
        delay(70)
        jumpY = 0f
        delay(200)
        jumpHappyEyes = false
    }
    // The stiff spring moves the whole body box almost in step with the jump script.
    val animJumpY by animateFloatAsState(
        targetValue = jumpY,
        animationSpec = spring(dampingRatio = 0.8f, stiffness = 10000f)
    )
    // Hands follow the jump on a softer spring, so they trail behind the body
    val laggedJumpY by animateFloatAsState(
        targetValue = jumpY,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f)
    )
    // The hands are drawn inside the box already shifted by animJumpY, so only the lag is added.
    // If the body sits at -0.22 and the lagged value at -0.05, the hands are drawn 0.17 lower
    // relative to the body.
    val animJumpHands = laggedJumpY - animJumpY

    // ── Shake ──
    var shakePhase by remember { mutableStateOf(0f) }
    // Alternates ±0.04 of the width every 55 ms over eight steps. The 40 ms tween is shorter than
    // each step, so every swing almost completes. Eyes stay closed while SHAKE is active.
    LaunchedEffect(idleAction) {
        if (idleAction != PlayerPose.SHAKE) {
            shakePhase = 0f
            return@LaunchedEffect
        }
        repeat(8) { i ->
            shakePhase = if (i % 2 == 0) 0.04f else -0.04f
            delay(55)
        }
        shakePhase = 0f
    }
    val shakeOffset by animateFloatAsState(
        targetValue = shakePhase,
        animationSpec = tween(40)
    )

    // ── Yawn ──
    var yawnMouth by remember { mutableStateOf(0f) }
    var yawnTilt by remember { mutableStateOf(0f) }
    var yawnClosedEyes by remember { mutableStateOf(false) }
    // The eyes stay closed for the whole yawn, and the two delays hold the widest mouth for 1200
    // ms. A negative tilt raises the body centre, at most by 5% of the height.
    LaunchedEffect(idleAction) {
        if (idleAction != PlayerPose.YAWN) {
            yawnMouth = 0f
            yawnTilt = 0f
            yawnClosedEyes = false
            return@LaunchedEffect
        }
        yawnClosedEyes = true
        yawnMouth = 0.3f
        yawnTilt = -0.02f
        delay(300)
        yawnMouth = 1f
        yawnTilt = -0.05f
        delay(800)
        delay(400)
        yawnMouth = 0.4f
        yawnTilt = -0.03f
        delay(300)
        yawnMouth = 0f
        yawnTilt = 0f
        delay(200)
        yawnClosedEyes = false
    }
    val animYawnMouth by animateFloatAsState(
        targetValue = yawnMouth,
        animationSpec = tween(300)
    )
    val animYawnTilt by animateFloatAsState(
        targetValue = yawnTilt,
        animationSpec = tween(400)
    )

    // ── Cheer ──
    LaunchedEffect(idleAction) {
        if (idleAction != PlayerPose.CHEER) {
            cheerPhase = 0
            cheerHappyBlink = false
            return@LaunchedEffect
        }
        // Phase 1 raises both hands by 0.45 of the height and turns the pencil 170°. The happy
        // eyes flash on for 250 ms, off for 200 ms, then on for 900 ms.
        cheerPhase = 1
        cheerHappyBlink = true
        delay(250)
        cheerHappyBlink = false
        delay(200)
        cheerHappyBlink = true
        delay(900)
        cheerHappyBlink = false
        delay(200)
        cheerPhase = 0
    }
    val cheerLeftHandX by animateFloatAsState(
        targetValue = if (cheerPhase == 1) -0.08f else 0f,
        animationSpec = tween(300)
    )
    // The bouncy spring makes the raised hands overshoot, while the horizontal spread uses a plain
    // tween.
    val cheerLeftHandY by animateFloatAsState(
        targetValue = if (cheerPhase == 1) -0.45f else 0f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f)
    )
    val cheerRightHandX by animateFloatAsState(
        targetValue = if (cheerPhase == 1) 0.08f else 0f,
        animationSpec = tween(300)
    )
    val cheerRightHandY by animateFloatAsState(
        targetValue = if (cheerPhase == 1) -0.45f else 0f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f)
    )
    val cheerPencilRotation by animateFloatAsState(
        targetValue = if (cheerPhase == 1) 170f else 0f,
        animationSpec = tween(300)
    )
    val cheerPencilOffsetX by animateFloatAsState(
        targetValue = if (cheerPhase == 1) 0.1f else 0f,
        animationSpec = tween(300)
    )

    // ── Spin pencil ──
    val spinAngle = remember { Animatable(0f) }
    LaunchedEffect(idleAction) {
        if (idleAction != PlayerPose.SPIN_PENCIL) {
            spinLooking = false
            // Also puts the pencil upright again if a spin is cut off by a pose change.
            spinAngle.snapTo(0f)
            return@LaunchedEffect
        }
        spinLooking = true
        delay(400)
        spinAngle.snapTo(0f)
        spinAngle.animateTo(720f, tween(800, easing = FastOutSlowInEasing))
        spinAngle.snapTo(0f)
        delay(200)
        spinLooking = false
    }

    // ── Breathing and sleep "z z z" ──
    val infiniteTransition = rememberInfiniteTransition()
    // Goes from 0 to 1 and back, each way taking 2.5 s, moving the body centre by up to 1.5% of
    // the width.
    val breathe by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )
    val zzzAlpha by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500),
            repeatMode = RepeatMode.Reverse
        )
    )
    // Read as dp, so the text drifts up to 6 dp upward. Its 2 s period differs from the 1.5 s
    // alpha period, so the two drift apart.
    val zzzOffsetY by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -6f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000),
            repeatMode = RepeatMode.Reverse
        )
    )

    // ── Pencil appear/disappear ──
    var pencilAppearScale by remember { mutableStateOf(1f) }
    // Whenever drawing is off, including on first composition, the scale dips to 0 for 80 ms and
    // then returns to 1, so the pencil pops back in.
    LaunchedEffect(isDrawing) {
        if (!isDrawing) {
            pencilAppearScale = 0f
            delay(80)
            pencilAppearScale = 1f
        }
    }
    // The bouncy spring is used only once the target is back above zero. Shrinking uses a 100 ms
    // tween.
    val pencilScale by animateFloatAsState(
        targetValue = if (isDrawing) 0f else pencilAppearScale,
        animationSpec = if (!isDrawing && pencilAppearScale != 0f)
            spring(dampingRatio = Spring.DampingRatioMediumBouncy, stiffness = 1500f)
        else
            tween(100)
    )

    // Bottom alignment keeps the body at the bottom and leaves the top 14 dp for the label.
    Box(
        modifier = modifier
            .width(size)
            .height(size + 14.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // ── Name label ──
        Text(
            text = character.username,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .wrapContentWidth(unbounded = true)
                .background(color, RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp, vertical = 1.dp),
            color = Color.Black,
            fontSize = 8.sp,
            maxLines = 1
        )

        // ── Body ──
        Box(
            modifier = Modifier
                .size(size)
                .offset(y = animJumpY * size),
            contentAlignment = Alignment.TopStart
        ) {
            Canvas(modifier = Modifier.size(size)) {
                // The canvas is square, so w equals h. Nearly all geometry is a fraction of w.
                val w = this.size.width
                val h = this.size.height
                val strokeW = w * 0.06f
                val bodyR = w * 0.34f
                val bodyCx = w * 0.47f + shakeOffset * w
                val bodyCy = h * 0.4f + breathe * w * 0.015f + animYawnTilt * h
                val handR = w * 0.15f
                val handBaseY = h * 0.7f
                val leftHandX = w * 0.18f + cheerLeftHandX * w
                val leftHandY = animJumpHands * h + handBaseY + cheerLeftHandY * h
                val rightHandX = w * 0.75f + cheerRightHandX * w
                // Only the right hand gets catchBounce. The pencil offset adds the same
                // catchBounce and cheer values, so the pencil moves with this hand.
                val rightHandY = handBaseY + catchBounce * h + animJumpHands * h + cheerRightHandY * h
                val eyeSpacing = bodyR * 0.3f
                val eyeRadius = w * 0.07f

                // ── Hands ──
                drawCircle(color = color, radius = handR, center = Offset(leftHandX, leftHandY))
                // Each circle is filled and then outlined with a stroke of 6% of the width. The
                // hands are drawn before the body, so the body covers them where they overlap.
                drawCircle(
                    color = Color.Black,
                    radius = handR,
                    center = Offset(leftHandX, leftHandY),
                    style = Stroke(width = strokeW)
                )
                drawCircle(color = color, radius = handR, center = Offset(rightHandX, rightHandY))
                drawCircle(
                    color = Color.Black,
                    radius = handR,
                    center = Offset(rightHandX, rightHandY),
                    style = Stroke(width = strokeW)
                )

                // ── Body shape ──
                drawCircle(color = color, radius = bodyR, center = Offset(bodyCx, bodyCy))
                drawCircle(
                    color = Color.Black,
                    radius = bodyR,
                    center = Offset(bodyCx, bodyCy),
                    style = Stroke(width = strokeW)
                )

                // ── Eyes ──
                val lookX = eyeOffsetX * w + shakeOffset * w
                val lookY = eyeOffsetY * h
                // Happy eyes win over closed eyes, which win over open eyes. Only open eyes follow
                // lookX; the other two shapes use lookY alone. Closed eyes during a yawn sit 15%
                // of bodyR higher.
                if (jumpHappyEyes || cheerHappyBlink) {
                    drawHappyEyes(bodyCx - eyeSpacing, bodyCx + eyeSpacing, bodyCy + lookY, eyeRadius, strokeW)
                } else if (isSleeping || isBlinking || idleAction == PlayerPose.SHAKE || yawnClosedEyes) {
                    drawClosedEyes(
                        bodyCx - eyeSpacing,
                        bodyCx + eyeSpacing,
                        bodyCy + lookY + (if (yawnClosedEyes) -bodyR * 0.15f else 0f),
                        eyeRadius,
                        strokeW
                    )
                } else {
                    drawEyes(bodyCx - eyeSpacing + lookX, bodyCx + eyeSpacing + lookX, bodyCy + lookY, eyeRadius)
                }

                // ── Yawn mouth ──
                if (animYawnMouth > 0.01f) {
                    val mouthHalfW = eyeSpacing * animYawnMouth
                    val mouthHalfH = bodyR * 0.4f * animYawnMouth
                    drawOval(
                        color = Color.Black,
                        topLeft = Offset(bodyCx - mouthHalfW, bodyCy + bodyR * 0.45f - mouthHalfH),
                        size = Size(mouthHalfW * 2, mouthHalfH * 2)
                    )
                }
            }

            if (isSleeping) {
                // The font size follows size: 32.dp gives about 7 sp.
                Text(
                    text = "z z z",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = size * 0.15f, y = size * 0.02f + zzzOffsetY.dp),
                    color = Color.Gray.copy(alpha = zzzAlpha),
                    fontSize = (0.22f * size.value).sp
                )
            }

            // ── Pencil held in the right hand ──
            if (!isDrawing) {
                // graphicsLayer scales and rotates after the offset is applied. The rotation adds
                // the spin angle to the cheer angle, so both poses share one layer.
                PencilIcon(
                    color,
                    Modifier
                        .size(size * 0.55f)
                        .align(Alignment.BottomEnd)
                        .offset(
                            x = size * 0.05f + cheerRightHandX * size + cheerPencilOffsetX * size,
                            y = -size * 0.05f + catchBounce * size + cheerRightHandY * size
                        )
                        .graphicsLayer(
                            scaleX = pencilScale,
                            scaleY = pencilScale,
                            rotationZ = spinAngle.value + cheerPencilRotation
                        )
                )
            }
        }
    }
}

/**
 * Open eyes are solid black circles of radius r.
 */
private fun DrawScope.drawEyes(leftX: Float, rightX: Float, y: Float, r: Float) {
    drawCircle(Color.Black, r, Offset(leftX, y))
    drawCircle(Color.Black, r, Offset(rightX, y))
}

/**
 * Angles run clockwise from the 3 o'clock position, so starting at 180° and sweeping 180° draws
 * the top half of a flat oval 2.2r wide: an upward arch.
 */
private fun DrawScope.drawHappyEyes(leftX: Float, rightX: Float, y: Float, r: Float, strokeW: Float) {
    val arcR = r * 1.1f
    val sw = strokeW * 0.8f
    drawArc(Color.Black, 180f, 180f, false, Offset(leftX - arcR, y - arcR * 0.5f), Size(arcR * 2, arcR * 0.8f), style = Stroke(width = sw))
    drawArc(Color.Black, 180f, 180f, false, Offset(rightX - arcR, y - arcR * 0.5f), Size(arcR * 2, arcR * 0.8f), style = Stroke(width = sw))
}

/**
 * Starting at 0° draws the lower half instead, a downward curve with a thinner stroke than the
 * happy arch.
 */
private fun DrawScope.drawClosedEyes(leftX: Float, rightX: Float, y: Float, r: Float, strokeW: Float) {
    val arcR = r * 1.1f
    val sw = strokeW * 0.7f
    drawArc(Color.Black, 0f, 180f, false, Offset(leftX - arcR, y - arcR * 0.3f), Size(arcR * 2, arcR * 0.8f), style = Stroke(width = sw))
    drawArc(Color.Black, 0f, 180f, false, Offset(rightX - arcR, y - arcR * 0.3f), Size(arcR * 2, arcR * 0.8f), style = Stroke(width = sw))
}
