/*
 * Draws a bottom sheet with two rows, take photo and choose from gallery, each built by
 * MenuItemRow. ShowPhotoSourceDialog only forwards the caller's State and callbacks into
 * BottomSheet, so showing, hiding and both actions stay with the caller. MenuItemRow builds one
 * clickable row of icon, gap and label, both icon and label tinted with the theme's textSecondary
 * color, and tags the row for tests with its anchor string.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.BottomSheet
import gartevo.sketchar.shared.ui.getTextP4mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Photo-source bottom sheet with camera and gallery entries.
 *
 * UI-only composable: the caller owns the visibility state and the
 * camera / gallery actions.
 */
@Composable
fun ShowPhotoSourceDialog(
    show: State<Boolean>,
    onDismiss: () -> Unit,
    onCamera: () -> Unit,
    onGallery: () -> Unit,
) {
    // Passes show and onDismiss straight through as BottomSheet's showBottomSheet and hide.
    BottomSheet(
        showBottomSheet = show,
        hide = onDismiss,
        title = R.string.hub_selfie_to_lesson_title,
    ) {
        Column {
            // Each entry carries a test tag, attached through semantics in MenuItemRow.
            MenuItemRow(
                icon = R.drawable.ic_camera_24,
                title = R.string.take_photo,
                anchor = "photo_source_camera",
                onClick = onCamera,
            )
            // The gallery row's anchor has to stay distinct from the camera row's so tests can
            // tell the two rows apart.
            MenuItemRow(
                icon = R.drawable.ic_image_24,
                title = R.string.choose_from_gallery,
                anchor = "photo_source_gallery",
                onClick = onGallery,
            )
        }
    }
}

@Composable
internal fun MenuItemRow(
    icon: Int,
    title: Int,
    anchor: String,
    onClick: () -> Unit,
) {
    // Modifier order matters here: clicks are taken on the full-width 56 dp row before padding is
    // applied, so the 24 dp side insets stay clickable too.
    Row(
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(56.dp)
            .throttledClickable(onClick)
            .semantics { testTag = anchor }
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null contentDescription, accessibility services read only the label text for this
        // row.
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.width(24.dp),
            tint = NavContentLocals.colors.textSecondary,
        )

        // Puts a 16 dp gap between the 24 dp wide icon and the label.
        Spacer(modifier = Modifier.width(16.dp))

        Text(
            text = stringResource(title),
            style = getTextP4mediumWhite().copy(
                color = NavContentLocals.colors.textSecondary,
            ),
        )
    }
}
