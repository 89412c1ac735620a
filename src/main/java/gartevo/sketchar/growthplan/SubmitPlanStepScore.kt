/*
 * Builds a plan-step score event and sends it through the fragment's API client.
 */
package gartevo.sketchar.growthplan

import gartevo.sketchar.server.query.ScoreEvent

suspend fun CongratsFragment.submitPlanStepScore() {
    val planStepEvent = ScoreEvent.PlanStep()
    sketchARApiKotlin.sendScoreEvent(planStepEvent)
}
