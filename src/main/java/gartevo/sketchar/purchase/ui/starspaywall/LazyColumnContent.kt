/*
 * Fills the lazy list of the stars paywall with four kinds of entries in a fixed order: the
 * StickyHeaderComposable entry, a StarsCountItem row, one row per StarsData, and a
 * TermsPrivacyItem row. Before each section's content is handed to the list scope, f wraps it with
 * its own fixed integer and true. The values captured from BottomSheetContent are split so each
 * section gets only the callbacks and state it uses.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.foundation.lazy.L
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.d2
import androidx.compose.runtime.internal.f
import androidx.compose.ui.unit.o
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.profile.ui.star.StarState

internal class LazyColumnContent(
    private val starsData: List<StarsData>?,
    private val state: d2<StarState>,
    private val onDestinationChanged: (Int, Int) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val showBottomSheet: MutableState<Boolean>,
    private val onCloseClick: () -> Unit,
    private val from: Int,
    private val onBuyClick: (String) -> Unit,
    private val onAnimationEnded: (Int) -> Unit,
    private val initOffsetForAnimation: MutableState<o>,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit,
) : Lambda<Unit>(1), (L) -> Unit {
    override fun invoke(lazyColumn: L) {
        lazyColumn.f(
            null,
            null,
            f(
                1758203379,
                true,
                StickyHeaderComposable(
                    state,
                    onDestinationChanged,
                    scope,
                    sheetState,
                    showBottomSheet,
                    onCloseClick
                )
            )
        )
        // from is the only input of the count row.
        L.b(
            lazyColumn,
            null,
            f(
                -486042649,
                true,
                StarsCountItem(
                    from
                )
            ),
            3
        )
        // The row count is the size of starsData, or 0 when it is null, so a null list still shows
        // the header, count and terms entries; with three packages the list has six entries in
        // all.
        L.e(
            lazyColumn,
            starsData?.size ?: 0,
            null,
            f(
                -1602558288,
                true,
                StarsItemsListContent(
                    starsData,
                    onBuyClick,
                    state,
                    onAnimationEnded,
                    initOffsetForAnimation
                )
            ),
            6
        )
        L.b(
            lazyColumn,
            null,
            f(
                -1255186274,
                true,
                TermsPrivacyItem(
                    onTermsClick,
                    onPrivacyClick
                )
            ),
            3
        )
    }
}
