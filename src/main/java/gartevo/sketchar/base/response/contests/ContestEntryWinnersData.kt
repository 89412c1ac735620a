/*
 * Pairs a winner record's id, defaulting to zero, with its entry.
 */
package gartevo.sketchar.base.response.contests

data class ContestEntryWinnersData(
    var id: Long? = 0,
    var entry: Entry? = null
)
