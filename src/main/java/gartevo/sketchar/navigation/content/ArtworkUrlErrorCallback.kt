package gartevo.sketchar.navigation.content

import gartevo.sketchar.R
import gartevo.sketchar.choose.compose.ChooseArtworkViewModel

/**
 * Shows the choose error and deselects the artwork with the given URL.
 */
internal class ArtworkUrlErrorCallback(
    private val model: ChooseArtworkViewModel
) : (String) -> Unit {
    /**
     * Each failing URL shows the message again, then removes only the selections with that URL.
     */
    override fun invoke(url: String) {
        model.showError(R.string.publish_artworks_choose_error)
        model.removeSelectedByUrl(url)
    }
}
