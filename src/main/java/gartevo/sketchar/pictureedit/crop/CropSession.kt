/*
 * Holds the crop screen's observable state around a CropGeometry. replaceGeometry first saves the
 * current frame as restState, then rebuilds the frame from that state, so the crop survives a
 * geometry change. animateTo sets frame to the target at once. Its coroutine then feeds visual and
 * dial overrides that cover the real frame until the animation ends or is cancelled.
 */
package gartevo.sketchar.pictureedit.crop

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CropSession(
    private var restState: CropState?,
) {
    /**
     * Null until the first replaceGeometry, and animateTo returns without effect until it is set.
     */
    var geometry: CropGeometry? = null
        private set
    var frame by mutableStateOf<CropFrame?>(null)
    var lockedRatio by mutableStateOf(restState?.lockedRatio)
    var touch by mutableStateOf(TouchTarget.None)
    var touchedHandle by mutableStateOf<CropHandle?>(null)
    var visualOverride by mutableStateOf<CropVisual?>(null)
    var dialOverride by mutableStateOf<Float?>(null)
    var animation by mutableStateOf(CropOperation.None)
    /**
     * Starts true only when a restored crop exists and is not the whole picture; a null state or a
     * null crop gives false.
     */
    var manuallyZoomed =
        restState?.crop?.let { crop -> !crop.isWhole() } == true

    val isAnimating: Boolean get() = animation != CropOperation.None

    private var job: Job? = null

    fun replaceGeometry(g: CropGeometry) {
        val current = geometry
        val activeFrame = frame
        // On the first call there is nothing to save, so the constructor's restState is used as it
        // is.
        if (current != null && activeFrame != null) {
            restState =
                CropState(
                    crop = current.toSketchCrop(activeFrame),
                    fineAngle = activeFrame.fineAngle,
                    quarterTurns = activeFrame.quarterTurns,
                    flipX = activeFrame.flipX,
                    flipY = activeFrame.flipY,
                    lockedRatio = lockedRatio,
                )
        }
        // The running animation is cancelled before the geometry is swapped, and the overrides are
        // cleared here so the new frame shows at once.
        job?.cancel()
        visualOverride = null
        dialOverride = null
        animation = CropOperation.None
        geometry = g
        frame = g.frameFromState(restState)
    }

    fun animateTo(
        scope: CoroutineScope,
        target: CropFrame,
        durationMs: Int,
        kind: CropOperation,
    ) {
        val activeGeometry = geometry ?: return
        val start = frame ?: return
        val from = activeGeometry.toVisual(start)
        val to = activeGeometry.toVisual(target)
        // frame jumps to the target immediately, and what is drawn follows visualOverride until
        // the animation clears it.
        frame = target
        animation = kind
        // The previous job is cancelled here, but its finally block runs later. By then job points
        // at the new coroutine, so the identity check keeps the old one from clearing the new
        // overrides.
        job?.cancel()
        job =
            scope.launch {
                try {
                    animate(
                        initialValue = 0f,
                        targetValue = 1f,
                        animationSpec = tween(durationMillis = durationMs, easing = FastOutSlowInEasing),
                        block = AnimateToUpdate(this@CropSession, activeGeometry, from, to, start, target),
                    )
                } finally {
                    // Runs on completion and on cancellation alike, dropping the overrides so the
                    // real frame shows, unless a newer animation has taken over.
                    if (job === coroutineContext[Job]) {
                        visualOverride = null
                        dialOverride = null
                        animation = CropOperation.None
                    }
                }
            }
    }
}
