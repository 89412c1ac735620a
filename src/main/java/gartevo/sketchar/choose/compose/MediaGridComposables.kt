/*
 * Shows the photos and videos picked from the system photo picker as a grid of square tiles, or an
 * empty-state prompt when none are picked. PhoneGalleryGrid registers a PickMultipleVisualMedia
 * launcher and sends its results to PickedUrisHandler. That handler also gets the coroutine scope,
 * the context, the launcherReady flag and the picked list. LaunchPickerAction wraps the launcher,
 * so the empty-state button and the header pill open the same picker. Selection is held by the
 * caller: isSelected decides each tile's checkbox, and onToggle takes a Uri.
 */
package gartevo.sketchar.choose.compose

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.profile.ui.ProfileSection
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.UrlImage
import gartevo.sketchar.shared.ui.getTextP4semiboldThemed
import gartevo.sketchar.shared.ui.throttledClickable

private const val TAG = "PhoneGalleryPickTab"

@Composable
internal fun EmptyPhoneGallery(
    launcherReady: Boolean,
    onPick: () -> Unit
) = Column(
    Modifier
        .fillMaxSize()
        .padding(horizontal = 12.dp),
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // The section's button calls onPick, which is how the picker opens when nothing has been
    // picked yet.
    ProfileSection(
        titleId = R.string.phone_gallery_empty_title,
        subtitleId = R.string.phone_gallery_empty_message,
        buttonId = R.string.phone_gallery_pick_photos,
        onClick = onPick
    )
    // The spinner appears below the prompt only while launcherReady is true; the handler holds
    // that flag, and this function only reads it.
    if (launcherReady)
        CircularProgressIndicator(
            modifier = Modifier
                .padding(top = 16.dp)
                .size(24.dp),
            strokeWidth = 2.dp
        )
}

@Composable
internal fun PhoneGalleryGrid(
    picked: MutableList<PickedMedia>,
    isSelected: (String) -> Boolean,
    onToggle: (Uri) -> Unit
) {
    // The context, scope and flag are handed to the result handler, which needs them after the
    // picker returns.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val launcherReady = remember { mutableStateOf(false) }
    // A new handler is built on each composition; rememberLauncherForActivityResult keeps the
    // launcher and calls the latest onResult it was given.
    val onResult = PickedUrisHandler(scope, launcherReady, context, picked)

    val launcher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickMultipleVisualMedia(),
            onResult = onResult
        )

    // A single action serves both entry points below, so the empty state and the header pill open
    // the same picker.
    val openPicker = LaunchPickerAction(launcher)

    Column(Modifier.fillMaxSize()) {
        // The header pill shows only when something is picked, and the empty state shows only when
        // nothing is. So exactly one "pick photos" control is on screen at any time.
        if (picked.isNotEmpty())
            Text(
                text = stringResource(R.string.phone_gallery_pick_photos),
                style = getTextP4semiboldThemed().copy(color = Color.White),
                modifier = Modifier
                    .padding(top = 10.dp)
                    .align(Alignment.CenterHorizontally)
                    .clip(RoundedCornerShape(12.dp))
                    .background(colorResource(R.color.sketchar_blue))
                    .throttledClickable { openPicker() }
                    .padding(horizontal = 23.dp, vertical = 13.dp)
            )
        if (picked.isEmpty())
            // The flag's current value is read here, so this call recomposes when the flag
            // changes.
            EmptyPhoneGallery(launcherReady.value, openPicker)
        else
            LazyVerticalGrid(
                columns = GridCells.Fixed(integerResource(R.integer.feed_column_count)),
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 150.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                content = GridContentBuilder(
                    picked = picked,
                    isSelected = isSelected,
                    onToggle = onToggle
                )
            )
    }
}

@Composable
internal fun MediaItemTile(
    item: PickedMedia,
    selected: Boolean,
    onClick: () -> Unit
) {
    // With full width and an aspect ratio of 1, the tile's height equals its width. Clipping comes
    // before the background, so the placeholder colour and the image both get rounded corners. The
    // Button role tells accessibility services that the tile can be tapped.
    Box(Modifier
        .fillMaxWidth()
        .aspectRatio(1f)
        .clip(RoundedCornerShape(12.dp))
        .background(colorResource(R.color.chooseartwork_placeholder_bg))
        .semantics { role = Role.Button }
        .throttledClickable { onClick() }
    ) {
        val thumb = item.thumb
        // A bitmap thumbnail is shown when one exists. Otherwise the Uri is passed as a string to
        // UrlImage, and either way the image is cropped to fill the square.
        if (thumb != null)
            Image(
                bitmap = thumb.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        else
            UrlImage(
                item.uri.toString(),
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        val checkBoxSize = 30.dp
        // The checkbox drawable switches on selected. It sits in the top-end corner, 30dp in size
        // and inset by 5dp.
        ResourceImage(
            resId =
                if (selected) R.drawable.checkbox_gray
                else R.drawable.checkbox_gray_unselected,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(5.dp)
                .size(checkBoxSize)
        )
    }
}
