/*
 * Draws a 56dp bar for selection mode, with a close icon at the start edge, a centered delete
 * label, and a delete image at the end edge. The close icon's click goes to a ClearSelectionAction
 * built from the selected list. The end image's click goes to a LoginClickHandler, which sends
 * ProfileUiEvent.Undo to onUiEvent. Both handlers are remembered and keyed on their inputs, so
 * recompositions reuse the same instance until the list or the callback changes.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColor
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.profile.ui.ProfileUiEvent
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.textP4mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Because the receiver is AnimatedVisibilityScope, this bar can only be called from inside an
 * AnimatedVisibility content block.
 */
@Composable
internal fun AnimatedVisibilityScope.SelectionDeleteBar(
    selectedItems: SnapshotStateList<FeedItem>,
    onUiEvent: Function1<ProfileUiEvent, Unit>,
) {
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(56.dp)
        .padding(horizontal = 20.dp)
    ) {
        Icon(
            painter = painterResource(id = R.drawable.close_button_gray),
            contentDescription = "",
            modifier = Modifier
                .align(alignment = Alignment.CenterStart)
                .throttledClickable(remember(selectedItems) { ClearSelectionAction(selectedItems) })
                .selectionCloseSemantics(),
            tint = NavContentLocals.themeColor()
        )
        Text(
            text = stringResource(
                id = R.string.viewphoto_delete
            ),
            modifier = Modifier.align(Alignment.Center),
            style = textP4mediumThemed
        )
        ResourceImage(
            resId = R.drawable.brush_delete_layer,
            modifier = Modifier
                .align(alignment = Alignment.CenterEnd)
                .semantics(
                    mergeDescendants = false,
                    properties = SelectionDeleteSemantics
                ),
            onClick = remember(onUiEvent) { LoginClickHandler(onUiEvent) }
        )
    }
}
