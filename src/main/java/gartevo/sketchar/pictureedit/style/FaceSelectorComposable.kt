package gartevo.sketchar.pictureedit.style

import android.graphics.Bitmap
import androidx.compose.runtime.Composable

// Face picker; reports the index of the tapped face.
@Composable
fun FaceSelectorComposable(
    faces: List<Bitmap>,
    selected: Int,
    onSelect: (Int) -> Unit,
) {
    StyleThumbnailRow(thumbnails = faces, selected = selected, onSelect = onSelect)
}
