/*
 * Lazy-list item that calls showTitleSection with from and a fixed 1.
 */
package gartevo.sketchar.purchase.ui.starspaywall

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
public fun LazyItemScope.StarsCountItem(from: Int) {
    showTitleSection(from, 1)
}
