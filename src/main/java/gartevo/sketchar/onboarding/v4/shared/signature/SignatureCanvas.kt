/*
 * Shows a signature pad: a drawing surface driven by a SignatureViewModel, with an animated gray
 * hint stroke on top until the user draws, and a round button below that calls viewModel.clear().
 * The hint is a list of normalized points drawn as a smoothed chain of quadratic Bézier segments.
 * How much of the chain shows follows an animated progress value. A looping coroutine sweeps
 * progress from 0 to 1, holds, fades alpha out and restarts. Once SignatureHolder.hasDrawn turns
 * true, the loop is cancelled and the overlay leaves the composition.
 */
package gartevo.sketchar.onboarding.v4.shared.signature

import android.app.Activity
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.engine.brush.compose.surface.SurfaceView
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun SignatureCanvas(modifier: Modifier = Modifier) {
    // The cast throws ClassCastException if the composition's context is not an Activity.
    val activity = LocalContext.current as Activity
    // A new factory is built on every recomposition, but viewModel() only uses it when the current
    // store owner has no SignatureViewModel yet.
    val signatureViewModelFactory = SignatureViewModelFactory(activity)
    val viewModel: SignatureViewModel = viewModel(factory = signatureViewModelFactory)
    // Keyed on Unit, so the surface is connected once each time this composable enters
    // composition.
    LaunchedEffect(Unit) {
        viewModel.connectSurfaceView()
    }
    // Reading this state subscribes this scope, so a change recomposes the overlay and restarts
    // the effect keyed on it.
    val hasDrawn by SignatureHolder.hasDrawn

    // Remembered so the animation values survive recomposition and the Canvas reads their current
    // values on each frame.
    val progress = remember { Animatable(0f) }
    val alpha = remember { Animatable(1f) }

    // Loops the hint animation until the user has drawn something.
    LaunchedEffect(hasDrawn) {
        // A change of key cancels the running loop, and this early return keeps a new one from
        // starting once the user has drawn.
        if (hasDrawn) return@LaunchedEffect
        // Resetting here makes the hint start blank and fully opaque again if hasDrawn goes back
        // to false.
        progress.snapTo(0f)
        alpha.snapTo(1f)
        // One cycle takes 2500 ms to reveal, 800 ms to hold and 400 ms to fade, so 3700 ms in all.
        // The loop ends only when the effect is cancelled.
        while (true) {
            progress.animateTo(1f, tween(2500, easing = LinearEasing))
            delay(800)
            alpha.animateTo(0f, tween(400, easing = LinearEasing))
            progress.snapTo(0f)
            alpha.snapTo(1f)
        }
    }

    Column(modifier = modifier) {
        Box(
            modifier = Modifier.fillMaxWidth().height(200.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, Color.LightGray, RoundedCornerShape(12.dp))
        ) {
            SurfaceView(
                viewModel.surfaceViewHelper.surfaceCallback,
                viewModel.touchHelper.listener,
                Modifier.fillMaxSize(),
            )
            // Declared after the SurfaceView inside the Box, so the hint is painted on top of it.
            if (!hasDrawn) {
                val strokeDp = 7.dp
                // Stroke width is given in pixels, so the 7 dp width is converted with the current
                // density.
                val strokePx = with(LocalDensity.current) { strokeDp.toPx() }
                Canvas(Modifier.fillMaxSize()) {
                    val w = size.width
                    val h = size.height
                    // The 23 hint points give 22 segments.
                    val segments = SIGNATURE_HINT_PATH.size - 1
                    if (segments < 1) return@Canvas

                    // For example, progress 0.3 gives 6.6, so 6 full segments are drawn plus 0.6
                    // of the seventh. At progress 1, coerceAtMost keeps the count at 22.
                    val fullFloat = progress.value * segments
                    val fullCount = fullFloat.toInt().coerceAtMost(segments)
                    val partial = fullFloat - fullCount

                    val path = Path()
                    val start = signaturePoint(w, h, 0)
                    path.moveTo(start.first, start.second)

                    // Each segment runs from the midpoint before point i to the midpoint after it,
                    // using point i as the control. The curve therefore passes through midpoints
                    // rather than the interior points. The first segment starts at point 0 and the
                    // last ends at the final point.
                    for (i in 1..fullCount) {
                        val p0 = signaturePoint(w, h, i - 1)
                        val p1 = signaturePoint(w, h, i)
                        val p2 = if (i < segments) signaturePoint(w, h, i + 1) else p1
                        val cp1 = if (i == 1) p0 else midpoint(p0, p1)
                        val cp2 = if (i < segments) midpoint(p1, p2) else p1
                        if (i == 1) path.moveTo(cp1.first, cp1.second)
                        path.quadraticBezierTo(p1.first, p1.second, cp2.first, cp2.second)
                    }

                    // Partially revealed next segment, scaled toward its start by the fraction.
                    if (fullCount < segments && partial > 0f) {
                        val i = fullCount + 1
                        val p0 = signaturePoint(w, h, i - 1)
                        val p1 = signaturePoint(w, h, i)
                        val p2 = if (i < segments) signaturePoint(w, h, i + 1) else p1
                        val cp1 = if (i == 1) p0 else midpoint(p0, p1)
                        val cp2 = if (i < segments) midpoint(p1, p2) else p1
                        // With no full segments drawn, this point is point 0, the same as the
                        // start already moved to.
                        if (fullCount == 0) path.moveTo(cp1.first, cp1.second)
                        val t = partial
                        val qx1 = cp1.first + (p1.first - cp1.first) * t
                        val qy1 = cp1.second + (p1.second - cp1.second) * t
                        val qx2 = cp1.first + (cp2.first - cp1.first) * t
                        val qy2 = cp1.second + (cp2.second - cp1.second) * t
                        path.quadraticBezierTo(qx1, qy1, qx2, qy2)
                    }

                    // The color's own translucency is multiplied by the animated alpha during the
                    // fade.
                    drawPath(
                        path = path,
                        color = Color(0x40808080),
                        alpha = alpha.value,
                        style = Stroke(width = strokePx, cap = StrokeCap.Round, join = StrokeJoin.Round),
                    )
                }
            }
        }

        Box(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            contentAlignment = Alignment.CenterEnd,
        ) {
            // A 44 dp circular hit area around a 24 dp icon.
            Box(
                modifier = Modifier.size(44.dp).clip(CircleShape)
                    .noGlitchClickable { viewModel.clear() },
                contentAlignment = Alignment.Center,
            ) {
                ImageLoader(
                    R.drawable.brush_undo_normal,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
    }
}

// Hint stroke points, normalized to the canvas width and height.
private val SIGNATURE_HINT_PATH: List<Pair<Float, Float>> = listOf(
    (0.08f to 0.62f),
    (0.12f to 0.4f),
    (0.2f to 0.3f),
    (0.26f to 0.4f),
    (0.22f to 0.55f),
    (0.18f to 0.62f),
    (0.22f to 0.68f),
    (0.3f to 0.62f),
    (0.35f to 0.45f),
    (0.4f to 0.62f),
    (0.45f to 0.45f),
    (0.5f to 0.62f),
    (0.55f to 0.45f),
    (0.6f to 0.62f),
    (0.65f to 0.5f),
    (0.7f to 0.42f),
    (0.74f to 0.48f),
    (0.7f to 0.55f),
    (0.66f to 0.55f),
    (0.72f to 0.62f),
    (0.8f to 0.7f),
    (0.88f to 0.72f),
    (0.94f to 0.68f),
)

/**
 * Scales a normalized point to pixels. For example, index 0 on a 1000×200 canvas gives (80, 124).
 * Any index outside the list throws.
 */
private fun signaturePoint(width: Float, height: Float, index: Int): Pair<Float, Float> {
    val (px, py) = SIGNATURE_HINT_PATH[index]
    return Pair(px * width, py * height)
}

/**
 * For example, (0, 0) and (10, 4) give (5, 2).
 */
private fun midpoint(a: Pair<Float, Float>, b: Pair<Float, Float>): Pair<Float, Float> =
    Pair((a.first + b.first) / 2f, (a.second + b.second) / 2f)
