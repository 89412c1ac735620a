/*
 * Gives the 1 dp body of the sticky header placed before the closing item when the plan is
 * completed.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.StickyHeaderSpacer() {
    Spacer(Modifier.height(1.dp))
}
