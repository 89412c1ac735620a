package gartevo.sketchar.choose.compose

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.profile.ui.grids.GalleryGrid
import gartevo.sketchar.projects.photogallery.photogallery.PhotoGalleryLoader

/**
 * Default type list, used when the caller passes an empty allowedTypes.
 */
private const val GALLERY_TYPES = "ARPicture,ARVideo,BRVideo,PXVideo,ZDPicture"

@Composable
fun photoPicker(
    allowedTypes: String,
    selectedIds: List<String>,
    onToggle: (Uri) -> Unit,
    reloadKey: Int,
    onGoToHub: () -> Unit
) {
    val context = LocalContext.current
    // Keyed on allowedTypes, so changing the types builds a new loader; otherwise the same loader
    // survives recomposition.
    val loader = remember(allowedTypes) {
        PhotoGalleryLoader(
            BaseApplication.appComponent.fileManager(),
            BaseApplication.appComponent.sketchARApiKotlin(),
            DatabaseHelper.getInstance(context),
            allowedTypes.ifEmpty { GALLERY_TYPES }
        )
    }
    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()
    val emptyList = remember { mutableStateListOf<PickedMedia>() }

    // Runs once, when the picker enters composition.
    LaunchedEffect(Unit) { ensureGalleryPermission(context) }
    // Reruns on each new reloadKey; appends to the list and does not force a reload.
    LaunchedEffect(reloadKey) { loader.load(append = true, force = false) }
    // Reruns when a page arrives or the selection changes, so selection marks stay current.
    LaunchedEffect(loader.list.size, selectedIds) { loader.updateList(selectedIds, emptyList) }

    Box(modifier = Modifier.fillMaxSize()) {
        GalleryGrid(
            gridState = gridState,
            pagedItems = loader.list,
            empty = emptyList,
            isLoading = loader.isLoading,
            onItemClick = { item -> scope.launchItem(item, loader, onGoToHub) },
            showMultiPickIndicator = true,
            onToggleMedia = onToggle
        )
    }
}
