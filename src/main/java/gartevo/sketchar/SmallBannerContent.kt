/*
 * Compose content that shows the limited-offer banner with the activity's small banner state and
 * click handler, padded 12 dp at each side and 9 dp below.
 */
package gartevo.sketchar

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.main.banner.LimitedOfferBanner

internal class SmallBannerContent(private val activity: HubActivity) {
    @Composable
    fun renderBanner() {

        // collectAsState makes this content recompose when banner visibility changes. While the
        // value is false, nothing is emitted.
        if (BannersHelper.bannersVisible.collectAsState().value) {
            val smallState = activity.bannersAdaptyHelper.smallBannerState

            LimitedOfferBanner(
                smallState,
                modifier = Modifier.padding(
                    start = 12.dp, end = 12.dp, bottom = 9.dp
                ),
                activity.onLimitedOfferClick
            )
        }
    }
}
