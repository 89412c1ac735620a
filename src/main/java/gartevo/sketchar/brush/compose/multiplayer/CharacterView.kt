/*
 * Draws one multiplayer participant as an animated pencil character: a username label on top, a
 * canvas-drawn body, a pulsing "z z z" while asleep and a pencil icon beside the body. The
 * character's state chooses between drawing, sleeping and idle. While idle, a loop writes random
 * poses into the shared currentPose, and a separate effect keyed on currentPose plays each timed
 * pose and then sets it back to NORMAL, which the loop waits for. Raw targets are smoothed by
 * animateFloatAsState and handed to CharacterBodyCanvasDrawer, while cheer, bounce and spin values
 * are combined into the pencil's offset and rotation.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import kotlin.random.Random
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

@Composable
fun DrawCharacter(
    character: PencilCharacter,
    size: Dp = 32.dp,
    modifier: Modifier = Modifier
) {
    val color = character.color
    val state = character.state
    // Both flags key effects below, so each change of state cancels and restarts those effects.
    val isDrawing = state == CharacterState.DRAWING
    val isSleeping = state == CharacterState.SLEEPING


    // Animation states
    var isBlinking by remember { mutableStateOf(false) }


    // Blinks only while sleeping. Each round waits 3000 to 4999 ms (3000 plus 0..1999) and closes
    // the eyes for 150 ms. When isSleeping turns false, the effect restarts and the loop does not
    // run.
    LaunchedEffect(isSleeping) {
        while (isSleeping) {
            delay(3000 + Random.nextLong(2000))
            isBlinking = true
            delay(150)
            isBlinking = false
        }
    }

    var successBounce by remember { mutableStateOf(0f) }

    var isSuccessCatch by remember { mutableStateOf(false) }

    // When drawing starts, ramps successBounce from 0.02 to 1 in 50 steps of 20 ms, about 1 s in
    // all (step 25 gives 0.5). The finally block drops it back to 0, both after the last step and
    // when drawing stops early and cancels the effect.
    LaunchedEffect(isDrawing) {
        if (isDrawing) {
            isSuccessCatch = true
            try {
                for (i in 1..50) {
                    successBounce = i/50f
                    delay(1000/50L)
                }
            } finally {
                successBounce = 0f
                isSuccessCatch = false
            }
        }
    }

    // Shared between the idle loop and the pose effects: the loop writes a random pose, and the
    // JUMP, SHAKE, YAWN, CHEER and SPIN_PENCIL effects write NORMAL when they finish. Every change
    // restarts all effects keyed on currentPose, which cancels whichever pose animation was still
    // running.
    var currentPose by remember { mutableStateOf(PlayerPose.NORMAL) }

    // ПРИОРИТЕТ: drawing > sleeping
    LaunchedEffect(isSleeping, isDrawing) {
        // Forcing NORMAL while drawing or sleeping cancels any running pose effect, and that
        // effect's finally block then resets its values.
        when {
            isDrawing -> {
                // drawing имеет максимальный приоритет - останавливаем всё idle
                currentPose = PlayerPose.NORMAL
            }

            isSleeping -> {
                currentPose = PlayerPose.NORMAL
            }

            else -> {
                currentPose = PlayerPose.NORMAL
                // Each round waits 3000 to 6999 ms. A round that finds a pose still playing is
                // skipped rather than interrupting it.
                while (true) {
                    delay(3000 + Random.nextLong(4000))

                    // Wait until the previous idle action has finished
                    if (currentPose != PlayerPose.NORMAL) continue

                    val idleAction = listOf(
                        PlayerPose.LOOK_LEFT,
                        PlayerPose.LOOK_RIGHT,
                        PlayerPose.LOOK_UP,
                        PlayerPose.JUMP,
                        PlayerPose.SHAKE,
                        PlayerPose.YAWN,
                        PlayerPose.CHEER,
                        PlayerPose.SPIN_PENCIL
                    ).random()

                    // Start idle
                    currentPose = idleAction

                    // Looking around has no own effect, so return to NORMAL here
                    if (idleAction == PlayerPose.LOOK_LEFT || idleAction == PlayerPose.LOOK_RIGHT || idleAction == PlayerPose.LOOK_UP) {
                        delay(1500)
                        currentPose = PlayerPose.NORMAL
                    }
                }
            }
        }
    }

    var isSpinning by remember { mutableStateOf(false) }

    var CheerAnimation by remember { mutableStateOf(0) }
    var CheerOn by remember { mutableStateOf(false) }

    // Body tilt: follows the stroke while drawing, otherwise the current pose
    val tiltTarget = if (isDrawing) {
        val moveDelta = character.getMoveDelta()
        if (moveDelta != null) -(moveDelta.first / 500f).coerceIn(-0.08f, 0.08f) else -0.03f
    } else {
        when {
            isSpinning -> 0.05f
            currentPose == PlayerPose.LOOK_LEFT -> -0.06f
            currentPose == PlayerPose.LOOK_RIGHT -> 0.06f
            else -> 0f
        }
    }

    val tilt by animateFloatAsState(
        targetValue = tiltTarget,
        animationSpec = tween(300)
    )

    // Targets are checked in order, so drawing beats spinning, spinning beats cheering, and
    // cheering beats looking up.
    val lookOffset by animateFloatAsState(
        targetValue = when {
            isDrawing -> 0.08f
            isSpinning -> 0.04f
            CheerAnimation == 1 -> 0.1f
            currentPose == PlayerPose.LOOK_UP -> -0.05f
            else -> 0f
        },
        animationSpec = tween(300)
    )

    // Jump animation
    var jumpHeight by remember { mutableStateOf(0f) }
    var isJumping by remember { mutableStateOf(false) }

    // A jump moves the target 0.3 of size upward for 350 ms, then back to 0 for 350 ms, before
    // returning to NORMAL; at 32.dp the peak is -9.6 dp. The isJumping check skips a start while a
    // jump is still marked as running.
    LaunchedEffect(currentPose) {
        if (currentPose == PlayerPose.JUMP && !isJumping) {
            isJumping = true
            try {
                jumpHeight = -0.3f
                delay(350)
                jumpHeight = 0f
                delay(350)
            } finally {
                jumpHeight = 0f
                isJumping = false
            }
            currentPose = PlayerPose.NORMAL
        }
    }

    // This very stiff spring follows jumpHeight almost at once, so jumpOffset is the visible jump
    // height.
    val jumpOffset by animateFloatAsState(
        targetValue = jumpHeight,
        animationSpec = spring(dampingRatio = 0.8f, stiffness = 10000f)
    )

    // Lag of a softer spring behind the jump, used to squash and stretch the body
    val squash = animateFloatAsState(
        targetValue = jumpHeight,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f)
    ).value - jumpOffset

    // Shake animation
    var isShaking by remember { mutableStateOf(0f) }

    // Shakes in 21 steps of 25 ms (about 0.5 s), with alternating sign and growing size: step 19
    // gives -0.19 and step 20 gives 0.2. The 40 ms tween below smooths each change between steps.
    LaunchedEffect(currentPose) {
        if (currentPose == PlayerPose.SHAKE) {
            if (currentPose == PlayerPose.SHAKE) {
                for (i in 0..20) {
                    val dir = if (i % 2 == 0) 1f else -1f
                    isShaking = i * dir / 20f * 0.2f
                    delay(25)
                }

                isShaking = 0f
                currentPose = PlayerPose.NORMAL
            }
        }
    }

    val shakeOffset by animateFloatAsState(
        targetValue = isShaking,
        animationSpec = tween(40)
    )

    // Yawn animation
    var yawnMouthTarget by remember { mutableStateOf(0f) }
    var yawnStretchTarget by remember { mutableStateOf(0f) }
    var isYawning by remember { mutableStateOf(false) }

    // Holds the mouth target at 1 and the stretch target at 0.1 for 3 s. The tweens below ease
    // them in and out, and the finally block clears them even if the pose is interrupted.
    LaunchedEffect(currentPose) {
        if (currentPose == PlayerPose.YAWN) {
            isYawning = true
            yawnMouthTarget = 1f
            yawnStretchTarget = 0.1f
            try {
                delay(3000)
            } finally {
                yawnMouthTarget = 0f
                yawnStretchTarget = 0f
                isYawning = false
            }
            currentPose = PlayerPose.NORMAL
        }
    }

    val yawnMouth by animateFloatAsState(
        targetValue = yawnMouthTarget,
        animationSpec = tween(300)
    )

    val yawnStretch by animateFloatAsState(
        targetValue = yawnStretchTarget,
        animationSpec = tween(400)
    )

    // Cheer animation
    LaunchedEffect(currentPose) {
        // CheerOn goes straight to the drawer, while CheerAnimation drives the six cheer targets
        // below. Both stay set for 3 s or until the pose changes.
        if (currentPose == PlayerPose.CHEER) {
            CheerOn = true
            CheerAnimation = 1
            try {
                delay(3000)
            } finally {
                CheerAnimation = 0
                CheerOn = false
            }
            currentPose = PlayerPose.NORMAL
        }
    }

    val cheerLean by animateFloatAsState(
        targetValue = if (CheerAnimation == 1) -0.08f else 0f,
        animationSpec = tween(300)
    )

    val animatedEyeColor by animateFloatAsState(
        targetValue = if (CheerAnimation == 1) { -0.45f } else { 0f },
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f)
    )

    val cheerOffsetX by animateFloatAsState(
        targetValue = if (CheerAnimation == 1) 0.08f else 0f,
        animationSpec = tween(300)
    )

    // Lifts the pencil by 0.45 of size while cheering. Damping 0.5 makes it overshoot and bounce
    // before it settles.
    val cheerOffsetY by animateFloatAsState(
        targetValue = if (CheerAnimation != 1) 0f else -0.45f,
        animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f)
    )

    // Turns the pencil 170 degrees during a cheer; spinRotation is added to this angle at the
    // graphicsLayer.
    val pencilRotation by animateFloatAsState(
        targetValue = if (CheerAnimation == 1) 170f else 0f,
        animationSpec = tween(300)
    )

    val pencilOffsetX by animateFloatAsState(
        targetValue = if (CheerAnimation == 1) { (0.1f) } else { 0f },
        animationSpec = tween(300)
    )

    // Spin animation
    val spinRotation = remember { Animatable(0f) }

    // Spins the pencil one full turn in 800 ms. snapTo runs inside NonCancellable because a
    // cancelled coroutine cannot otherwise suspend in finally. Since 360 and 0 degrees look the
    // same, the snap is not visible.
    LaunchedEffect(currentPose) {
        if (currentPose == PlayerPose.SPIN_PENCIL) {
            isSpinning = true
            try {
                spinRotation.animateTo(360f, animationSpec = tween(800))
            } finally {
                withContext(NonCancellable) { spinRotation.snapTo(0f) }
                isSpinning = false
            }
            currentPose = PlayerPose.NORMAL
        }
    }

    // Runs forever from 0 to 1 and back, 2.5 s each way, and is passed to the drawer whatever the
    // state.
    val infiniteTransition = rememberInfiniteTransition()
    val scale by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(2500, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        )
    )

    // The "z z z" fades between alpha 0.2 and 1 every 1.5 s, while zzzOffset drifts it up to 6 dp
    // over 2 s.
    val zzzAlpha by infiniteTransition.animateFloat(
        initialValue = 0.2f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1500),
            repeatMode = RepeatMode.Reverse
        )
    )

    val zzzOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -6f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000),
            repeatMode = RepeatMode.Reverse
        )
    )

    // Keeps the pencil hidden for 800 ms after drawing stops. If drawing resumes sooner, the
    // effect is cancelled and the scale stays 0.
    var pencilScale by remember { mutableStateOf(1f) }

    LaunchedEffect(isDrawing) {
        if (isDrawing) {
            pencilScale = 0f
        } else {
            delay(800)
            pencilScale = 1f
        }
    }

    // Pencil hides quickly and pops back with a spring
    val animatedPencilScale by animateFloatAsState(
        targetValue = if (isDrawing) 0f else pencilScale,
        animationSpec = if (!isDrawing && pencilScale != 0f) {
            spring(dampingRatio = 0.5f, stiffness = 1500f)
        } else {
            tween(100)
        }
    )

    // The extra 14 dp leaves room for the label above the body, since the body box is aligned to
    // the bottom.
    Box(
        modifier = modifier.width(size)
            .height(size + 14.dp),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Unbounded wrapContentWidth lets a long name extend past size on both sides instead of
        // being cut to the box width.
        Text(
            text = character.username,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .wrapContentWidth(unbounded = true)
                .background(color, RoundedCornerShape(4.dp))
                .padding(horizontal = 4.dp),
            color = Color.Black,
            fontSize = 8.sp,
            maxLines = 1
        )

        // Offsetting this box moves the body, the "z z z" and the pencil together during a jump.
        Box(
            modifier = Modifier.size(size)
                .offset(y = jumpOffset * size)
        ) {
            Canvas(
                modifier = Modifier.size(size)
            ) {
                // Arguments are positional, so their order must match the drawer's parameter list.
                // Swapping two Float values would still compile but draw wrongly.
                CharacterBodyCanvasDrawer(
                    color,
                    tilt,
                    lookOffset,
                    squash,
                    shakeOffset,
                    scale,
                    successBounce,
                    isBlinking,
                    isJumping,
                    isYawning,
                    yawnMouth,
                    yawnStretch,
                    CheerOn,
                    cheerLean,
                    animatedEyeColor,
                    cheerOffsetX,
                    cheerOffsetY,
                    isSleeping,
                    currentPose
                )
            }

            if (isSleeping) {
                // Text size and offset scale with size: at 32.dp the font is about 7 sp and the x
                // offset is 4.8 dp.
                Text(
                    "z z z",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 0.15f * size, y = zzzOffset.dp + 0.02f * size),
                    color = Color.Gray.copy(alpha = zzzAlpha),
                    fontSize = (0.22f * size.value).sp
                )
            }

            if (!isDrawing) {
                // Worked at 32.dp during a cheer with successBounce 0: y = -0.45*32 - 1.6 = -16
                // dp, and x = 0.1*32 + 0.08*32 + 1.6 = 7.36 dp.
                val pencilBaseY = successBounce * size + -size * 0.05f
                val pencilY = cheerOffsetY * size + pencilBaseY
                val pencilBaseX = cheerOffsetX * size + 0.05f * size
                val pencilX = pencilOffsetX * size + pencilBaseX

                // The layer's scale and rotation act around the icon's center after the offset, so
                // hiding and spinning keep the pencil in place.
                pencilIcon(
                    color,
                    Modifier.size(0.55f * size)
                        .align(Alignment.BottomEnd)
                        .offset(x = pencilX, y = pencilY)
                        .graphicsLayer(
                            scaleX = animatedPencilScale,
                            scaleY = animatedPencilScale,
                            rotationZ = pencilRotation + spinRotation.value
                        )
                )
            }
        }
    }
}
