/*
 * Draws a fixed 100 dp blank gap. The unitsListBottomSpacer property calls drawItem and passes its
 * own LazyItemScope receiver.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("unused")
internal object UnitsListItemSpacerLambda {
    @Composable
    fun drawItem(
        itemScope: LazyItemScope,
    ) {
        Column {
            // Only the height is set, so the gap adds vertical space and no visible content.
            Spacer(
                modifier = Modifier.height(height = 100.dp),
            )
        }
    }
}
