/*
 * Builds a new Path on each draw from normalized hint points, read against the progress and alpha
 * Animatables that SignatureAnimationEffect drives. Finished segments are quadratic curves through
 * each point that end at midpoints between neighbours. The segment in progress is a scaled copy of
 * its full curve.
 */
package gartevo.sketchar.onboarding.v4.shared.signature

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import gartevo.sketchar.navigation.content.NavContentColors

/**
 * Draws SIGNATURE_HINT_PATH as one smoothed stroke, scaled by canvas size and revealed up to progress.
 */
internal class SignatureStrokeDrawer(
    private val progress: Animatable<Float, AnimationVector1D>,
    private val alpha: Animatable<Float, AnimationVector1D>,
    private val strokeWidthPx: Float
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // Path points are fractions of the canvas, so the stroke stretches with both width and
        // height.
        val w = drawScope.size.width
        val h = drawScope.size.height

        val path = SIGNATURE_HINT_PATH
        val n = path.size
        // With fewer than two points there is no segment, so nothing is drawn.
        if (n < 2) return

        val total = n - 1
        // Example: 5 points give total 4, and progress 0.6 gives drawValue 2.4, which means two
        // finished segments plus 0.4 of the third.
        val drawValue = progress.value * total
        // At progress 1, drawIndex equals total and lastPartialT is 0, so only the
        // finished-segment loop draws.
        val drawIndex = drawValue.toInt().coerceAtMost(total)
        val lastPartialT = drawValue - drawIndex

        fun pt(i: Int): Pair<Float, Float> {
            val (px, py) = path[i]
            return px * w to py * h
        }

        fun mid(a: Pair<Float, Float>, b: Pair<Float, Float>) =
            (a.first + b.first) / 2f to (a.second + b.second) / 2f

        val p = Path()
        val (sx, sy) = pt(0)
        p.moveTo(sx, sy)

        // Fully drawn segments: curve through each point, ending at the midpoint to the next one
        for (i in 1..drawIndex) {
            var prev = pt(i - 1)
            val cur = pt(i)
            val next = if (i < total) pt(i + 1) else cur
            // After the first segment, each curve starts at the midpoint where the previous one
            // ended, so consecutive curves join without a corner.
            if (i != 1) prev = mid(prev, cur)
            // The last segment ends exactly on the final point instead of a midpoint.
            val end = if (i < total) mid(cur, next) else cur

            if (i == 1) {
                p.moveTo(prev.first, prev.second)
            }
            p.quadraticTo(cur.first, cur.second, end.first, end.second)
        }

        // Segment in progress, interpolated by lastPartialT
        if (drawIndex < total && lastPartialT > 0f) {
            val i = drawIndex
            val prev = pt(i)
            val cur = pt(i + 1)
            val next = if (i + 1 < total) pt(i + 2) else cur
            val from = if (i == 0) prev else mid(prev, cur)
            val midCur = if (i + 1 < total) mid(cur, next) else cur
            val t = lastPartialT
            // The control and end points both move from from toward their full-segment targets by
            // t, which scales the whole curve about its start.
            val ctrlX = from.first + t * (cur.first - from.first)
            val ctrlY = from.second + t * (cur.second - from.second)
            val endX = from.first + t * (midCur.first - from.first)
            val endY = from.second + t * (midCur.second - from.second)
            if (i == 0) p.moveTo(from.first, from.second)
            p.quadraticTo(ctrlX, ctrlY, endX, endY)
        }

        drawScope.drawPath(
            path = p,
            color = NavContentColors.onboarding.signatureHint,
            alpha = alpha.value,
            style = Stroke(
                width = strokeWidthPx,
                cap = StrokeCap.Round,
                join = StrokeJoin.Round
            )
        )
    }
}
