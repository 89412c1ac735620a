/*
 * Renders the feature-based paywall for a fragment and, on top of it, an optional bottom sheet. A
 * remembered boolean is shared between two handlers: the paywall's callback sets it to true, and
 * DismissSheetAction sets it back to false. Recomposition shows or hides the sheet from that flag.
 * The fragment supplies all data and handlers: its flows are collected as state, and the SKU it
 * stores through the select callback is read back when the sheet is built.
 */
package gartevo.sketchar.purchase

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import gartevo.sketchar.purchase.ui.featurebased_bottomsheet.FeatureBasedPaywall
import gartevo.sketchar.purchase.ui.featurebased_bottomsheet.PaywallBottomSheet
import gartevo.sketchar.purchase.ui.featurebased_bottomsheet.bottomSheetScrimColors

class FeatureBottomSheetContent(private val fragment: BuyProVersionLongFragment2,
                                private val savedUserType: gartevo.sketchar.onboarding.v4.OnboardingArtPath
) {
    @Composable
    operator fun invoke() {
        // remember keeps the flag across recompositions; without it each recomposition would reset
        // the sheet to hidden.
        val showSheet = remember {
            mutableStateOf(false)
        }
        FeatureBasedPaywall(fragment.paywallState.collectAsState(),
            fragment.productList.collectAsState(),
            fragment.getOnContinueClickListener(),
            fragment.getOnRestoreClick(),
            { fragment.trySetup() },
            { fragment.markPriceDone() },
            { fragment.selectedSku = it },
            { showSheet.value = true },
            savedUserType,
            { fragment.setSetupIsOk(true) })

        if (showSheet.value) {
            val modifier = Modifier.fillMaxWidth(1f)
            // Drawn before the sheet, so the gradient scrim sits underneath it.
            Box(modifier.background(Brush.verticalGradient(bottomSheetScrimColors)))
            val selectedSku = fragment.selectedSku
            // The sheet title is the stored SKU's price string when the lookup succeeds. A null
            // SKU, or any throwable from getProduct, falls back to the paywall state's title.
            PaywallBottomSheet(selectedSku?.let {
                try {
                    Products.PRODUCTS.getProduct(it).priceString
                } catch (e: Throwable) {
                    null
                }
            } ?: fragment.paywallState.collectAsState().value.title,
                { fragment.sendAnalyticsBottomSheet(selectedSku) },
                DismissSheetAction(fragment, showSheet))
        }
    }
}
