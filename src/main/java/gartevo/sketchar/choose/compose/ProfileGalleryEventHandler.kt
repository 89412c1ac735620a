/*
 * Maps profile UI events onto gallery actions: Print launches loadMore and Paste launches
 * reload(0) in the given scope, Refresh calls onGoToHub, and every other event is ignored.
 */
package gartevo.sketchar.choose.compose

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.projects.photogallery.photogallery.PhotoGalleryLoader

internal class ProfileGalleryEventHandler(
    private val scope: CoroutineScope,
    private val onGoToHub: () -> Unit,
    private val source: PhotoGalleryLoader
) : (ProfileUiEvent) -> Unit {

    override fun invoke(event: ProfileUiEvent) {
        when (event) {
            ProfileUiEvent.Print   -> scope.launch { source.loadMore() }
            ProfileUiEvent.Paste   -> scope.launch { source.reload(0) }
            // Unlike the two loads, this runs synchronously on the caller's thread instead of
            // inside the scope.
            ProfileUiEvent.Refresh -> onGoToHub()
            else -> Unit
        }
    }
}
