/*
 * Lays out the hub's action tiles inside a BoxWithConstraints, sizing them from the available
 * width. When sketchifyAvailable is true it shows a tall tile on the left and two stacked
 * half-height tiles on the right, each wired to an action object that forwards a HubEvent to
 * onUIEvent. Otherwise it shows one full-width tile. Because sketchifyAvailable is a State read
 * during composition, a change to it recomposes this content and switches the layout.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import gartevo.sketchar.hub.HubEvent

internal class HubAdaptiveContent(
    private val sketchifyAvailable: State<Boolean>,
    private val onUIEvent: (HubEvent) -> Unit,
) : @Composable (BoxWithConstraintsScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // Two columns and a 12dp gap share the width. At maxWidth 360dp this gives (360 - 12) / 2
        // = 174dp, unless hubButtonMaxWidth is smaller.
        val buttonWidth = minOf((scope.maxWidth - 12.dp) / 2, hubButtonMaxWidth)
        // Height-to-width ratio of the large tile.
        val buttonHeight = buttonWidth * 1.3272728f
        // Two stacked tiles plus the 12dp gap between them fill buttonHeight. At buttonWidth
        // 174dp, buttonHeight is about 230.9dp, so each half is (230.9 - 12) / 2, about 109.5dp.
        val halfHeight = (buttonHeight - 12.dp) / 2

        if (sketchifyAvailable.value) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // remember keyed on onUIEvent keeps the same action object across recompositions
                // and makes a new one only when the callback changes.
                SelfieBadgeButton(
                    modifier = Modifier.size(buttonWidth, buttonHeight),
                    onClick = remember(onUIEvent) { WallViewClickAction(onUIEvent) }
                )
                Spacer(Modifier.size(12.dp))
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    UploadButton(
                        modifier = Modifier.size(buttonWidth, halfHeight),
                        onClick = remember(onUIEvent) { ZenDrawClickAction(onUIEvent) }
                    )
                    Spacer(Modifier.size(12.dp))
                    ClickableTile(
                        modifier = Modifier.size(buttonWidth, halfHeight),
                        onClick = remember(onUIEvent) { SketchifyAction(onUIEvent) }
                    )
                }
            }
        } else {
            // Full-width strip with the height of a half tile; its click sends OnCreateSketch, as
            // the Sketchify tile does.
            ClickableTile(
                modifier = Modifier.fillMaxWidth().height(halfHeight),
                onClick = remember(onUIEvent) { ArClickAction(onUIEvent) }
            )
        }
    }
}
