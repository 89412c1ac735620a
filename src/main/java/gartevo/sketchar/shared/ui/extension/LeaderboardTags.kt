/*
 * Holds fixed string keys for the leaderboard container and its title.
 */
package gartevo.sketchar.shared.ui.extension

object LeaderboardTags {
    const val LEADERBOARD_CONTAINER = "leaderboard_container"
    const val LEADERBOARD_TITLE = "leaderboard_title"
}
