/*
 * Closed set of analytics events: an author follow toggle and a contest entry update by id.
 */
package gartevo.sketchar.events

sealed class AnalyticsEvent {
    data class AuthorFollowChanged(
        val authorUserName: String,
        val followed: Boolean,
    ) : AnalyticsEvent()

    data class ContestEntryUpdated(val entryId: Long) : AnalyticsEvent()
}
