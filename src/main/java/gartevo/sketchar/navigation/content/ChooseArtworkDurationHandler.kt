/*
 * Wraps downloadArtwork on the view model as a (Long) -> Unit, passing each value through
 * unchanged.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

class ChooseArtworkDurationHandler(
    private val model: ChooseArtworkViewModel,
) : (Long) -> Unit {
    override fun invoke(value: Long) {
        model.downloadArtwork(value)
    }
}
