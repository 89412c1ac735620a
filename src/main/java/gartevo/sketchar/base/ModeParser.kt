/*
 * Maps a mode string to a contest kind, treating null and unknown values as CONTEST.
 */
package gartevo.sketchar.base

object ModeParser {
    fun parseType(type: String?): FeedItem.ContestKind = when (type) {
        "challenge" -> FeedItem.ContestKind.CHALLENGE
        "contest" -> FeedItem.ContestKind.CONTEST
        "collab" -> FeedItem.ContestKind.COLLAB
        else -> FeedItem.ContestKind.CONTEST
    }
}
