/*
 * Commits a prepared bucket fill. It passes the session's undo snapshot and its bounds, converted
 * to a rect using the renderer's texture height, to fillBucket and records the fill time. In every
 * case it then frees the session textures and completes the deferred so the waiting coroutine
 * resumes.
 */
package gartevo.sketchar.brush.helper

import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CompletableDeferred

private class CommitFillAction(
    private val controller: BucketFillHelper,
    private val session: BucketFillHelper.FillSession,
    private val done: CompletableDeferred<Unit>
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        try {
            val renderer = controller.surfaceViewHelper.renderer
            // With no renderer the fill and timestamp are skipped, but the finally block still
            // runs.
            if (renderer != null) {
                val undoBefore = session.undoBefore
                val bounds = session.bounds
                val textureHeight = renderer.textureHeight
                renderer.fillBucket(
                    undoBefore,
                    controller.boundsToRectF(textureHeight, bounds)
                )
                // The time is recorded only when fillBucket returns without throwing.
                controller.surfaceViewHelper.lastFillTime = System.currentTimeMillis()
            }
        } finally {
            // The session textures are released and the waiter resumed even when the fill fails.
            controller.deleteSessionTextures(session)
            done.complete(Unit)
        }
    }
}
