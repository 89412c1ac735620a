/*
 * Holds one score row's resource ids and a mutable count that resetCount sets back to one.
 */
package gartevo.sketchar.profile.ui.score

data class ScoreData(
    val iconId: Int,
    val titleId: Int,
    val subtitleId: Int,
    var count: Int
) {
    fun resetCount() {
        count = 1
    }
}
