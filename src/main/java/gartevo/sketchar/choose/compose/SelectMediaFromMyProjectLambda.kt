/*
 * Click handler that adds the pick's path and media type as TYPE_MY_PROJECT artwork, keyed by the
 * project id instead of a media id.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.choose.ArtworkPicks.Pick
import gartevo.sketchar.choose.ChooseArtworkActivity

private class SelectMediaFromMyProjectLambda(
    private val viewModel: ChooseArtworkViewModel,
    private val pick: Pick,
    private val projectId: Long
) : Function0<Unit> {
    override fun invoke() {
        viewModel.addArtworkDefaults(
            pick.path,
            ChooseArtworkActivity.TYPE_MY_PROJECT,
            pick.mediaType,
            projectId
        )
    }
}
