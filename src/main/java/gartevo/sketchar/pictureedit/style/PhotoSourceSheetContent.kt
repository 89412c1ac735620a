/*
 * Fills the enclosing column of a bottom sheet with two menu rows. The first row forwards its
 * click to onCamera and the second to onGallery. Each row passes a distinct anchor string. A 12 dp
 * spacer below the rows ends the content.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

@Composable
fun ColumnScope.PhotoSourceSheetContent(
    onCamera: () -> Unit,
    onGallery: () -> Unit,
) {
    MenuItemRow(
        icon = R.drawable.mood_to_draw_photo,
        title = R.string.publish_artworks_phone_gallery_photo_title,
        anchor = "photo_source_camera",
        onClick = onCamera,
    )
    MenuItemRow(
        icon = R.drawable.figma_gallery_grey,
        title = R.string.header_gallery,
        anchor = "photo_source_gallery",
        onClick = onGallery,
    )
    Spacer(Modifier.height(12.dp))
}
