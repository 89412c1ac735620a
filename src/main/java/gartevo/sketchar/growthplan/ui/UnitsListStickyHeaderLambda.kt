/*
 * Draws a 1 dp blank Spacer. The unitsListStickyHeader property calls drawStickyHeader and passes
 * its LazyItemScope receiver.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("unused")
internal object UnitsListStickyHeaderLambda {
    @Composable
    fun drawStickyHeader(
        stickyHeaderScope: LazyItemScope,
    ) {
        // With only a height set, the header adds a thin strip and no visible content.
        Spacer(
            modifier = Modifier.height(1.dp),
        )
    }
}
