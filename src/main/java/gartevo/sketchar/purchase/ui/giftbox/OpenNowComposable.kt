package gartevo.sketchar.purchase.ui.giftbox

import androidx.compose.runtime.Composable

/**
 * Forwards both callbacks unchanged to GiftBoxPaywall.GiftOfferContent.
 */
@Composable
fun OpenNowComposable(
    onOpenNowClick: () -> Unit,
    onNoThanksClick: () -> Unit
) {
    gartevo.sketchar.purchase.ui.giftbox.GiftBoxPaywall.GiftOfferContent(onOpenNowClick = onOpenNowClick, onNoThanksClick = onNoThanksClick)
}
