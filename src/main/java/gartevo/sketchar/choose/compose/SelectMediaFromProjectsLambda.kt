/*
 * Click handler that adds the pick's path and media type as TYPE_FROM_PROJECTS artwork, keyed by
 * the media id it was given.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.choose.ArtworkPicks.Pick
import gartevo.sketchar.choose.ChooseArtworkActivity

private class SelectMediaFromProjectsLambda(
    private val viewModel: ChooseArtworkViewModel,
    private val pick: Pick,
    private val mediaId: Long
) : Function0<Unit> {
    override fun invoke() {
        viewModel.addArtworkDefaults(
            pick.path,
            ChooseArtworkActivity.TYPE_FROM_PROJECTS,
            pick.mediaType,
            mediaId
        )
    }
}
