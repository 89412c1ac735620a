/*
 * Lays out the VR media area as a count log, a 16 dp gap and a VRGrid in a centred Box. The grid's
 * list comes from a derived state over VrMediasSupplier, so it is empty while VR is off and
 * follows vrMedias while VR is on. Selection, loading and events pass straight through to VRGrid.
 */
package gartevo.sketchar.projects.vr.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.compose.logCountedMessage
import gartevo.sketchar.base.FeedItem
import gartevo.sketchar.projects.ProjectEvent

@Composable
fun VrMediaGrid(
    vrMedias: SnapshotStateList<FeedItem.SyncItem>,
    selectedItems: SnapshotStateList<FeedItem>,
    isLoading: State<Boolean>,
    onUiEvent: (ProjectEvent) -> Unit,
    isVRActivated: State<Boolean>
) {
    // Shows no media while VR is not activated
    val medias = remember(isVRActivated) {
        // The supplier reads isVRActivated.value and vrMedias, so derivedStateOf recomputes medias
        // when VR is toggled or the list changes. remember is keyed on the State object, not on
        // its value.
        derivedStateOf(
            VrMediasSupplier(
                isVRActivated,
                vrMedias
            )
        )
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Reading medias.value here makes this content recompose when the shown list changes.
        // While VR is off, the logged count is 0.
        medias.value.size.logCountedMessage("count:", tag = "ProfileGridVRContent")
        Spacer(Modifier.height(16.dp))
        Box(
            propagateMinConstraints = false,
            contentAlignment = Alignment.Center
        ) {
            // rememberLazyGridState keeps the scroll position across recompositions.
            VRGrid(
                scrollState = rememberLazyGridState(),
                vrMedias = medias.value,
                selectedItems = selectedItems,
                preitem = VrGridContent(isVRActivated, onUiEvent),
                isLoading = isLoading,
                onUiEvent = onUiEvent
            )
        }
    }
}
