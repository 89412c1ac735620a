/*
 * Renders the closing list entry used when the plan is not completed but boughtState is true. It
 * is a horizontally centred column with nothing in it but blank space.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.BoughtItemContent() {
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This spacer is the only child, so the entry is an empty gap 100 dp tall.
        Spacer(Modifier.height(100.dp))
    }
}
