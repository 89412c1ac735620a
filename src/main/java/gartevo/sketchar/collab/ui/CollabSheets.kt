/*
 * Shows a list of projects in a modal bottom sheet that opens fully expanded, and draws a square,
 * rounded, clickable tile for one item's image. The sheet passes its inputs and callbacks to
 * ChooseProjectSheetContent, whose invoke() draws everything inside the sheet. The tile crops the
 * item's image to fill a grey square.
 */
package gartevo.sketchar.collab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import gartevo.sketchar.base.FeedItem.TimestampedItem
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProjectListSheet(
    projects: List<TimestampedItem>,
    hasMore: Boolean,
    onProjectClick: (Long) -> Unit,
    onLoadMore: () -> Unit,
    onBack: () -> Unit,
    onDismiss: () -> Unit
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    
    // The sheet adds no color or drag handle of its own, so everything visible inside the rounded
    // shape comes from ChooseProjectSheetContent.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = Color.Transparent,
        dragHandle = null
    ) {
        // The arguments are passed by position, so their order must match
        // ChooseProjectSheetContent's constructor, which is not the order of this function's
        // parameters.
        with(ChooseProjectSheetContent(projects, hasMore, onLoadMore, onBack, onDismiss, onProjectClick)) {
            invoke()
        }
    }
}

@Composable
fun ClickableHeader(
    item: TimestampedItem,
    onClick: () -> Unit
) {
    // The order of the modifiers matters: the clip comes before the background and clickable, so
    // both the grey fill and the click ripple get rounded corners. aspectRatio(1f) makes the
    // height follow the width.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(12.dp))
            .background(Color(0x4DC4C4C4))
            .clickable { onClick() }
    ) {
        // When imageUl is null, the tile shows only its translucent grey background.
        item.imageUl?.let { url ->
            ImageContent(
                data = url,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
        }
    }
}
