/*
 * Suspends while reporting a PublishChallenge score event through the activity's API client.
 */
package gartevo.sketchar.brushresult

import gartevo.sketchar.server.query.ScoreEvent

internal suspend fun ShareToContestCoroutine(activity: BrushResultComposeActivity) {
    activity.sketchARApiKotlinBase.sendScoreEvent(
        ScoreEvent.PublishChallenge()
    )
}
