/*
 * Sends a project score event, then finishes the activity once sending returns.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.server.query.ScoreEvent

suspend fun BrushComposeActivity.setResultAndFinishCoroutine2() {
    sketchARApiKotlin.sendScoreEvent(ScoreEvent.BrProject())
    finish()
}
