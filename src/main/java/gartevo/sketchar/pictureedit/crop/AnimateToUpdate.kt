/*
 * Produces one frame of a crop animation from eased progress between 0 and 1. It pairs equivalent
 * forms of the start and end visuals and interpolates box, anchor, scale, angle and mirror factors
 * between them. The result goes to the session as its visual override, and the dial angle becomes
 * its dial override. The velocity argument is not used.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.ui.geometry.lerp
import kotlin.math.abs

internal class AnimateToUpdate(
    private val session: CropSession,
    private val geometry: CropGeometry,
    private val from: CropVisual,
    private val to: CropVisual,
    private val start: CropFrame,
    private val target: CropFrame,
) : (Float, Float) -> Unit {
    override fun invoke(
        progress: Float,
        velocity: Float,
    ) {
        // Among the equivalent forms of both visuals, prefer the least mirror change, then the shortest turn.
        val fromChoice =
            geometry
                .normalizeVisual(from)
                .flatMap { fromVisual ->
                    geometry.normalizeVisual(to).map { toVisual ->
                        val rotation = normalizeDegrees(toVisual.angle - fromVisual.angle)
                        Triple(fromVisual, toVisual, rotation)
                    }
                }.minBy { (fromVisual, toVisual, rotation) ->
                    (abs(fromVisual.mirrorX - toVisual.mirrorX) + abs(fromVisual.mirrorY - toVisual.mirrorY)) * 1_000f +
                        abs(rotation)
                }
        val fromVisual = fromChoice.first
        val toVisual = fromChoice.second
        // sweepAngle is the end angle reached by the shortest turn: from 170 to -170 the rotation
        // is 20, so the sweep ends at 190 rather than turning back 340 degrees.
        val sweepAngle = fromVisual.angle + fromChoice.third
        session.visualOverride =
            CropVisual(
                box = lerp(fromVisual.box, toVisual.box, progress),
                anchor = lerp(fromVisual.anchor, toVisual.anchor, progress),
                scale = fromVisual.scale + (toVisual.scale - fromVisual.scale) * progress,
                angle = fromVisual.angle + (sweepAngle - fromVisual.angle) * progress,
                mirrorX =
                    fromVisual.mirrorX + (toVisual.mirrorX - fromVisual.mirrorX) * progress,
                mirrorY = fromVisual.mirrorY + (toVisual.mirrorY - fromVisual.mirrorY) * progress,
            )
        // The dial moves linearly between the raw fine angles, with no wrapping.
        session.dialOverride =
            start.fineAngle + (target.fineAngle - start.fineAngle) * progress
    }
}

/** [degrees] wrapped to the equivalent turn in (-180, 180]; 270 gives -90. */
private fun normalizeDegrees(degrees: Float): Float {
    // The second modulo turns negative remainders positive: -90 % 360 is -90, plus 360 gives 270,
    // and 270 % 360 stays 270.
    val wrapped = ((degrees % 360f) + 360f) % 360f
    return if (wrapped > 180f) wrapped - 360f else wrapped
}
