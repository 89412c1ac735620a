/*
 * Sends a BrProject score event through the activity's API client and finishes the activity once
 * that call returns. If sending throws, finish is not reached.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.server.query.ScoreEvent

internal class SetResultAndFinishCoroutine(private val activity: BrushGrowthPlanActivity) {
    suspend fun invokeSuspend() {
        val sketch = ScoreEvent.BrProject()
        activity.sketchARApiKotlin.sendScoreEvent(sketch)
        activity.finish()
    }
}
