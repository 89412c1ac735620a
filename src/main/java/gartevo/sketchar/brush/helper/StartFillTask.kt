/*
 * Runs a bucket fill while holding the controller's session mutex. It releases the pending
 * session, finds the bitmap of the layer with id -1, waits for stencil regions, and fills. It then
 * clears the loading flag, stores the result as the session and publishes its step count and
 * nearest step index.
 */
package gartevo.sketchar.brush.helper

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import gartevo.sketchar.base.TimberLogger

/**
 * Фоновая заливка под sessionMutex контроллера; результат сохраняется в его session.
 */
internal suspend fun StartFillTask(
    controller: BucketFillController,
    pending: BucketFillController.FillSession?,
    canvasW: Int,
    canvasH: Int,
    cxRaw: Int,
    cyRaw: Int,
    fillArgb: Int,
    tTap: Long,
) {
    controller.sessionMutex.withLock {
        if (pending != null) controller.releaseSession(pending)
        // If no layer has id -1, the loading flag is cleared and the task returns without filling.
        val bitmapId = controller.layersHelper.layers.value.firstOrNull { it.id == -1 }?.bitmapId ?: run {
            controller.loadingMutableState.value = false; return
        }
        // подождать разметку, если она ещё не готова
        var waited = 0
        // Polls every 100 ms for at most 8000 ms, which is 80 checks, while the stencil is still
        // pending.
        while (controller.stencilPending && controller.stencilRegions == null && waited < 8000) {
            delay(100); waited += 100
        }
        // Labels built for a different canvas size are dropped, so the fill runs with null labels.
        val labels = controller.stencilRegions
            ?.takeIf { it.w == canvasW && it.h == canvasH }

        val alphaLocked = controller.layersHelper.currentLayer.value.isAlphaLock
        // The y coordinate is flipped: with canvasH 1000 and cyRaw 10, the fill gets 989.
        val result = controller.runBucketFill(
            bitmapId, canvasW, canvasH, cxRaw, canvasH - 1 - cyRaw, fillArgb, alphaLocked, labels,
        )

        TimberLogger.logDebug("BucketFill", "тап→готово ${System.currentTimeMillis() - tTap}ms")
        controller.loadingMutableState.value = false
        result?.let {
            // An abort during the fill still stores the result, so that discardSession can dispose
            // of it.
            if (controller.aborted) { // отменено во время подсчёта
                controller.session = it; controller.discardSession()
            } else {
                controller.session = it
                controller.lastThreshold = it.threshold
                controller.stepCountMutableState.value = it.stepThresholds.size
                controller.thresholdMutableState.value =
                    BucketFillController.nearestStepIndex(it.stepThresholds, it.threshold)
            }
        }
    }
}
