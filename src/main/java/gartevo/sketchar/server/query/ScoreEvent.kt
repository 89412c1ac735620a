/*
 * Closed set of score events in which each subclass fixes the event_name string it reports, so
 * callers choose an event by type rather than by text.
 */
package gartevo.sketchar.server.query

/**
 * Unlike ScoreEventForServer, this event_name has no Gson annotations, and it stays mutable after
 * construction.
 */
sealed class ScoreEvent(
    var event_name: String? = null
) {
    class ArProject : ScoreEvent(
        "ar_project_finish"
    )

    class ArtworkLike : ScoreEvent(
        "artwork_like"
    )

    class ArtworkView : ScoreEvent(
        "artwork_view"
    )

    class BrProject : ScoreEvent(
        "canvas_project_finish"
    )

    class PlanStep : ScoreEvent(
        "plan_step_finish"
    )

    class PublishChallenge : ScoreEvent(
        "artwork_publish_in_challenge"
    )

    class StartApp : ScoreEvent(
        "app_open"
    )

}
