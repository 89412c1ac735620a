/*
 * Click handler that adds a photo by its online path under TYPE_FROM_PROJECTS, the same type the
 * local photo handler uses, with its media type and id.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.choose.ChooseArtworkActivity

private class SelectOnlinePhotoLambda(
    private val viewModel: ChooseArtworkViewModel,
    private val photoOnlinePath: String,
    private val mediaType: String,
    private val id: Long
) : Function0<Unit> {
    override fun invoke() {
        viewModel.addArtworkDefaults(
            photoOnlinePath,
            ChooseArtworkActivity.TYPE_FROM_PROJECTS,
            mediaType,
            id
        )
    }
}
