/*
 * Shows HubTemplatesContent for the sketches, sending sketch clicks as OnSketchClick and templates
 * clicks as OnTutorialClick.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import gartevo.sketchar.hub.HubEvent
import gartevo.sketchar.learn.ui.ItemForSchoolPager

@Composable
private fun SketchListContent(
    sketches: SnapshotStateList<ItemForSchoolPager>,
    onUIEvent: (HubEvent) -> Unit
) {
    // remember, keyed on onUIEvent, keeps each handler lambda stable across recompositions and
    // rebuilds it only when onUIEvent changes.
    HubTemplatesContent(
        elements = sketches,
        onSketchClicked = remember(onUIEvent) { ForwardLongUIEvent(onUIEvent) },
        OnTemplatesClicked = remember(onUIEvent) { EmitDefaultUIEvent(onUIEvent) }
    )
}
