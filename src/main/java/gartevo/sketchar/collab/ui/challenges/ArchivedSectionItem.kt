package gartevo.sketchar.collab.ui.challenges

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.collab.CollabEvent
import gartevo.sketchar.explorev3.ui.challenge_archive.ParticipateBanner

/**
 * "Archived" section header, followed by the participate banner for non-pro users.
 */
internal class ArchivedSectionItem(
    private val isPro: Boolean,
    private val onEvent: (CollabEvent) -> Unit,
) : @Composable (LazyStaggeredGridItemScope) -> Unit {
    /**
     * Implements the composable item block directly, so one instance can be handed to the grid as
     * the section's content.
     */
    @Composable
    override fun invoke(item: LazyStaggeredGridItemScope) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(24.dp))
            SectionTitle(stringResource(R.string.contest_section_archived))
            Spacer(Modifier.height(12.dp))
            // Pro users see only the title and spacing. The banner is shown only when isPro is
            // false.
            if (!isPro) {
                // Remembered on onEvent, so the banner keeps the same handler across
                // recompositions until onEvent changes. The banner is the pro offer (as the
                // featured page's ProBanner, it sends Pro).
                ParticipateBanner(onClick = remember(onEvent) { { onEvent(CollabEvent.Pro) } })
            }
        }
    }
}
