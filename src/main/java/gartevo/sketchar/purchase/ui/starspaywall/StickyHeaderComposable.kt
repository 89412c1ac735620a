/*
 * Builds a header with a close button and the star balance stacked in one box, followed by a 20 dp
 * gap. The close button runs CloseSheetClickAction, which animates the sheet shut before it clears
 * showBottomSheet and calls onCloseClick.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.profile.ui.star.StarState
import gartevo.sketchar.shared.ui.TintedCloseButton

@Composable
public fun LazyItemScope.StickyHeaderComposable(
    state: State<StarState>,
    onDestinationChanged: (Int, Int) -> Unit,
    scope: CoroutineScope,
    sheetState: SheetState,
    showBottomSheet: MutableState<Boolean>,
    onCloseClick: () -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Children default to top centre; the balance overrides this with CenterStart, so it sits
        // vertically centred at the start edge, overlapping the button's box.
        Box(modifier = Modifier, contentAlignment = Alignment.TopCenter) {
            // A new CloseSheetClickAction is built on each recomposition, capturing the current
            // scope, sheet state and flag.
            TintedCloseButton(
                contentDescription = "",
                onClick = CloseSheetClickAction(
                    scope,
                    sheetState,
                    showBottomSheet,
                    onCloseClick
                ),
                tintColor = NavContentLocals.currentNavLocal().tintColor,
                defaultColor = (NavContentLocals.currentNavLocal().defaultColor)
            )

            showBalance(
                modifier = Modifier.align(Alignment.CenterStart),
                balanceCount = state.value.balanceCount.toString(),
                onDestinationChanged
            )
        }
        Spacer(Modifier.height(20.dp))
    }
}
