/*
 * Shows the gift offer by passing both click callbacks, renamed, to this package's
 * GiftOfferContent.
 */
package gartevo.sketchar.purchase.ui.giftbox

import androidx.compose.runtime.Composable

@Composable
fun OpenNowComposable(
    onOpenNowClick: () -> Unit,
    onNoThanksClick: () -> Unit
) {
    gartevo.sketchar.purchase.ui.giftbox.GiftOfferContent(onOpenNow = onOpenNowClick, onNoThanks = onNoThanksClick)
}
