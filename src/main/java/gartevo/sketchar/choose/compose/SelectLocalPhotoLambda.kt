/*
 * Click handler that adds the local photo through addArtworkDefaults under TYPE_FROM_PROJECTS,
 * with its media type and id.
 */
package gartevo.sketchar.choose.compose

import gartevo.sketchar.choose.ChooseArtworkActivity

private class SelectLocalPhotoLambda(
    private val viewModel: ChooseArtworkViewModel,
    private val photoPath: String,
    private val mediaType: String,
    private val id: Long
) : Function0<Unit> {
    override fun invoke() {
        viewModel.addArtworkDefaults(
            photoPath,
            ChooseArtworkActivity.TYPE_FROM_PROJECTS,
            mediaType,
            id
        )
    }
}
