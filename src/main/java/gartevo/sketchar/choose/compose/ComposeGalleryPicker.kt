/*
 * Shows the loader's media rows as a paged, selectable grid, and provides a square tile reused by
 * chooser grids. photoPicker keeps one PhotoGalleryLoader per allowedTypes value, reloads it on a
 * new reloadKey, and asks it for more rows once the grid reaches its last loaded tile. Each tile
 * turns its row's image path into a Uri and passes that uri to onToggle on click. The caller owns
 * selection and must update selectedIds for a checkbox to change.
 */
package gartevo.sketchar.choose.compose

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.snapshotFlow
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.throttledClickable
import java.io.File
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.table.DatabaseHelper
import gartevo.sketchar.projects.photogallery.photogallery.PhotoGalleryLoader

/**
 * Default type list handed to the loader whenever allowedTypes is empty.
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
    // Keyed on allowedTypes, so a new value builds a new loader, and both effects below restart
    // because they key on the loader. Other recompositions keep the same loader and its loaded
    // pages.
    val loader = remember(allowedTypes) {
        PhotoGalleryLoader(
            BaseApplication.appComponent.fileManager(),
            BaseApplication.appComponent.sketchARApiKotlin(),
            DatabaseHelper.getInstance(context),
            allowedTypes.ifEmpty { GALLERY_TYPES }
        )
    }
    val gridState = rememberLazyGridState()

    // ensureGalleryPermission (the decompiled first effect) exists nowhere in the tree; the chooser
    // reads only the app's own media table here, which needs no storage permission.
    // Reruns on each new reloadKey or loader: the loader reads the media table again from page 0.
    LaunchedEffect(reloadKey, loader) { GalleryPickTabLoad(loader) }
    // Asks for the next page once the last tile is visible (the loader's page grows by 10).
    LaunchedEffect(gridState, loader) {
        // snapshotFlow emits only when the last visible index changes. Example: with 20 rows
        // loaded, seeing index 19 meets 19 >= 20 - 1 and calls loadMore unless a load is running.
        // An empty grid yields null and requests nothing.
        snapshotFlow { gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect { last ->
                if (last != null && last >= loader.list.size - 1 && !loader.isLoading.value) loader.loadMore()
            }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(integerResource(R.integer.gallery_columns)),
            modifier = Modifier.fillMaxSize(),
            state = gridState,
            contentPadding = PaddingValues(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 150.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Each row's id is its item key, and lazy grids reject duplicate keys, so ids must be
            // unique within the loaded list.
            items(loader.list, key = { it.id }) { item ->
                val path = item.imageUl.orEmpty()
                // A local file path (PhotoGalleryLoader prefers it) becomes a file uri, a url is parsed.
                val uri = if (path.startsWith("/")) Uri.fromFile(File(path)) else Uri.parse(path)
                PickerTile(path, path in selectedIds || uri.toString() in selectedIds) { onToggle(uri) }
            }
        }
    }
}

/** The picked-state tile of [ChoiceTile] for a media or project row (gallery and projects tabs). */
@Composable
internal fun PickerTile(imageUrl: String, selected: Boolean, debugMark: String? = null, onClick: () -> Unit) {
    // Width fills the cell and aspectRatio 1 makes the height equal. The clip rounds the
    // background and the image alike.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1f)
            .clip(RoundedCornerShape(12.dp))
            .background(colorResource(R.color.chooseartwork_placeholder_bg))
            .throttledClickable(onClick)
    ) {
        // Drawn first so the checkbox and optional debug text stack on top of the cropped image.
        UrlImage(imageUrl, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
        ResourceImage(
            if (selected) R.drawable.checkbox_gray else R.drawable.checkbox_gray_unselected,
            Modifier.align(Alignment.BottomEnd).padding(5.dp).size(30.dp)
        )
        if (debugMark != null) Text(debugMark, Modifier.align(Alignment.TopStart).padding(4.dp))
    }
}
