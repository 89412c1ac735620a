package gartevo.sketchar.school.ui.lessoncard

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import gartevo.sketchar.purchase.PaywallBanner

@Composable
fun PaywallBannerView(modifier_: Modifier, isItVisible: MutableState<Boolean>) {
    Box(contentAlignment = Alignment.TopStart) {
        // factory runs once per view instance, so loadPaywall() happens only at creation;
        // update reruns on recomposition and copies the banner's visibility into the shared state
        // the modifier reads.
        AndroidView(
            factory = { context -> PaywallBanner(context).also { paywallBanner -> paywallBanner.loadPaywall() } },
            // the caller's modifier only applies while the banner is visible
            modifier = (if (isItVisible.value) modifier_ else Modifier)
                .width(336.dp)
                .clip(RoundedCornerShape(24.dp)),
            update = { paywallBanner -> isItVisible.value = paywallBanner.updateVisibility() }
        )
    }
}
