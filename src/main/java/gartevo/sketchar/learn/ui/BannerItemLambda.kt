/*
 * Renders the paywall offer banner as a full-width lazy-list item by embedding the Android view
 * that BannerViewFactory builds, with a 16dp horizontal and 8dp vertical inset.
 */
package gartevo.sketchar.learn.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

internal object BannerItemLambda {
    @Composable
    fun LazyItemScope.renderBannerItem() {
        // AndroidView calls the factory only when it creates the view. With no update block, the
        // banner is bound once and is not rebound on recomposition.
        AndroidView(
            factory = BannerViewFactory,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}
