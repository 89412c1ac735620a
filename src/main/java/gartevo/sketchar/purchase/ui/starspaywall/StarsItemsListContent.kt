/*
 * Lazy-list item that looks up the entry at index and passes it, with the remaining arguments, to
 * showPackageItem.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.IntOffset
import gartevo.sketchar.profile.ui.star.StarState

@Composable
internal fun LazyItemScope.StarsItemsListContent(
    starsData: List<StarsData>?,
    onBuyClick: (String) -> Unit,
    state: State<StarState>,
    onAnimationEnded: (Int) -> Unit,
    initOffsetForAnimation: MutableState<IntOffset>,
    index: Int
) {
    // A null list gives null, so nothing is drawn; a non-null list still needs index within its
    // bounds.
    val starData = starsData?.get(index)
    if (starData != null) {
        showPackageItem(starData, onBuyClick, state, onAnimationEnded, initOffsetForAnimation)
    }
}
