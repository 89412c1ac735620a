/*
 * Chooses which purchase banner appears on the contest screen from the current banner type and
 * turns taps on it into contest events. The state values are read inside composition, so a change
 * to any of them recomposes this banner. OFFER shows the limited-offer banner with the price
 * strings. STANDART shows the standard purchase banner. Any other type shows nothing.
 */
package gartevo.sketchar.onecontest.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.main.banner.LimitedOfferBigBanner
import gartevo.sketchar.main.banner.state.LimitedOfferBigBannerState
import gartevo.sketchar.onecollab.ui.PurchaseBanner
import gartevo.sketchar.onecollab.ui.PurchaseBannerState
import gartevo.sketchar.onecontest.OneContestEvent
import gartevo.sketchar.onecontest.OneContestViewModel
import gartevo.sketchar.remoteconfig.FBConfig

@Composable
fun BannerContent(
    bannerType: State<OneContestViewModel.BannerType>,
    bigBannerState: StateFlow<LimitedOfferBigBannerState>,
    perYear: State<String>,
    perYearD: State<String>,
    perMonth: State<String>,
    onEvent: (OneContestEvent) -> Unit,
) {
    // Reading bannerType.value here subscribes this composable, so switching the type swaps the
    // banner.
    when (bannerType.value) {
        // The offer banner sits bottom-centred with 12dp side padding, and a tap on it sends
        // ScrollToTop.
        OneContestViewModel.BannerType.OFFER -> Box(
            Modifier.padding(horizontal = 12.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            LimitedOfferBigBanner(
                bigBannerState,
                perYear = perYear.value,
                perYearDiscounted = perYearD.value,
                perMonth = perMonth.value,
                onClick = { onEvent(OneContestEvent.ScrollToTop) },
            )
        }

        // This banner is always built visible, and its layout type is read from FBConfig on each
        // composition; a tap on it sends ShowLoading.
        OneContestViewModel.BannerType.STANDART -> {
            PurchaseBanner(
                PurchaseBannerState(
                    isVisible = true,
                    bannerType = FBConfig.contestPurchaseBannerType,
                ),
                onBannerClick = { onEvent(OneContestEvent.ShowLoading) },
                modifier = Modifier,
            )
        }

        else -> {}
    }
}
