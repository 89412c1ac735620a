/*
 * Wraps the view model as a Long-taking callback that forwards each id to addArtworkFromDatabase.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

/** Selects an artwork by id. */
private class ArtworkIdSelectAction(
    private val model: ChooseArtworkViewModel,
)  : (Long) -> Unit {
    override fun invoke(id: Long) {
        model.addArtworkFromDatabase(id)
    }
}
