/*
 * Removes the artwork matching the given string, treated as a URL, from the model's selection.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

internal class ChooseArtworkSelectLambda(
    private val model: ChooseArtworkViewModel,
) : (String) -> Unit {
    override operator fun invoke(imageId: String) {
        model.removeSelectedByUrl(imageId)
    }
}
