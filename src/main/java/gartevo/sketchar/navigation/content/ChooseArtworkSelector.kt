/*
 * Wraps the view model as a (Long) -> Unit callback that forwards each picked project ID to
 * onProjectPicked.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

internal class ChooseArtworkSelector(private val model: ChooseArtworkViewModel) : (Long) -> Unit {
    override operator fun invoke(projectId: Long) {
        model.onProjectPicked(projectId)
    }

}
