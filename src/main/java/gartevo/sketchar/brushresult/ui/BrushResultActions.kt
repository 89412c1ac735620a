/*
 * Lays out the brush result top bar: a leading back-or-close icon, then a trailing group of
 * actions that depends on the photo state. The caller owns all state and passes plain callbacks,
 * so this composable only reads showBackArrow, currentPublishType, makePhotoState and hideActions
 * and forwards taps. Every tappable element goes through throttledClickable, and the icon tints
 * come from the current navigation locals.
 */
package gartevo.sketchar.brushresult.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.brushresult.data.MakePhotoState
import gartevo.sketchar.brushresult.data.PublishType
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.text
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
fun BrushResultActions(
    showBackArrow: Boolean,
    currentPublishType: PublishType,
    onBackClick: () -> Unit,
    onDownloadClick: () -> Unit,
    onShareClick: () -> Unit,
    onDrawInArClick: () -> Unit,
    onSaveAsDraft: () -> Unit,
    makePhotoState: MakePhotoState,
    hideActions: Boolean = false,
) {

    // The bar has a fixed 56dp height with 7dp side padding, and the children are vertically
    // centred so the 48dp icons and the single-line texts line up.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // showBackArrow only picks the glyph, back arrow or close button, and both call
        // onBackClick; throttledClickable comes before padding, so the whole 48dp box takes taps.
        Icon(
            painter = painterResource(
                if (showBackArrow) R.drawable.back_black_arrow
                else R.drawable.close_button_figma_small_black
            ),
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .throttledClickable(onClick = onBackClick)
                .padding(12.dp),
            tint = NavContentLocals.currentNavLocal.labelPrimary,
        )

        Row(
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Download and share appear only once the photo is DONE, and hideActions lets the
            // caller hide them even then.
            if (makePhotoState == MakePhotoState.DONE && !hideActions) {
                // The AR shortcut shows only in close-button mode, when showBackArrow is false.
                if (!showBackArrow) {
                    ResourceImage(
                        modifier = Modifier
                            .size(48.dp)
                            .padding(12.dp)
                            .semantics(properties = ShareDrawInArSemantics)
                            .throttledClickable(onClick = onDrawInArClick),
                        resId = R.drawable.ar_icon,
                    )
                }
                // Padding comes before throttledClickable here, so only the inner 24dp area around
                // the glyph takes taps, unlike the leading icon.
                Icon(
                    painter = painterResource(R.drawable.download_black),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .padding(12.dp)
                        .throttledClickable(onClick = onDownloadClick),
                    tint = NavContentLocals.currentNavLocal.labelPrimary,
                )
                Icon(
                    painter = painterResource(R.drawable.share_button_black),
                    contentDescription = null,
                    modifier = Modifier
                        .size(48.dp)
                        .padding(12.dp)
                        .throttledClickable(onClick = onShareClick),
                    tint = NavContentLocals.currentNavLocal.labelPrimary,
                )
                // The draft text needs both CANVAS and back-arrow mode; for example, CANVAS with
                // showBackArrow false shows the AR icon instead.
                if (currentPublishType == PublishType.CANVAS && showBackArrow) {
                    text(
                        text = stringResource(R.string.collab_sharing_popup_draft),
                        style = textP5mediumThemed.copy(
                            color = sketcharARBlueColor
                        ),
                        modifier = Modifier
                            .padding(12.dp)
                            .throttledClickable(onClick = onSaveAsDraft),
                        maxLines = 1
                    )
                }
            }
            // In the TAKEN state only this text shows, and it also calls onSaveAsDraft;
            // hideActions is not checked here.
            if (makePhotoState == MakePhotoState.TAKEN) {
                text(
                    text = stringResource(R.string.next_button_title),
                    style = textP5mediumThemed.copy(
                        color = sketcharARBlueColor
                    ),
                    modifier = Modifier
                        .padding(12.dp)
                        .throttledClickable(onClick = onSaveAsDraft),
                    maxLines = 1
                )
            }
        }
    }
}
