/*
 * Builds the feature-based paywall sheet as a composable lambda for a BoxWithConstraints scope.
 * Inside that box it stacks a gradient background, a full-size video and a content column, in that
 * drawing order. The column puts the close control at the top, then a weighted spacer that pushes
 * the app icon, title, feature list and purchase controls to the bottom. Design values come from
 * designState, and products and offers from paywallState, both read through .value each time the
 * lambda composes. One remembered selection index is handed to both the product selector and the
 * product list.
 */
package gartevo.sketchar.purchase.ui.featurebased_bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.v4.OnboardingArtPath
import gartevo.sketchar.purchase.ui.featurebased.FeatureBasedPaywallState
import gartevo.sketchar.purchase.ui.featurebased.ProductSelector
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.VerticalSpacer
import gartevo.sketchar.shared.ui.sharedcomposables.VideoPlayer
import gartevo.sketchar.shared.ui.titleTextStyle

/**
 * The returned lambda captures every argument. titleRes and each entry of featureResList go
 * through stringResource, so they must be valid string resource ids. A null gradient color falls
 * back to white, so when both colors are null the background behind the video is plain white.
 */
private fun BottomSheetContent(
    designState: State<FeatureBasedPaywallState>,
    onBackPressed: () -> Unit,
    userType: OnboardingArtPath,
    onSyncAppsClick: () -> Unit,
    onRestoreClick: () -> Unit,
    titleRes: Int,
    featureResList: List<Int>,
    paywallState: State<PaywallState>,
    onProductSelected: (Int) -> Unit,
    onContinueClickListener: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(
                    brush =
                        Brush.verticalGradient(
                            colors =
                                listOf(
                                    designState.value.gradientStartColor ?: Color.White,
                                    designState.value.gradientEndColor ?: Color.White,
                                ),
                        ),
                ),
    )
    VideoPlayer(
        designState.value.videoUrl,
        Modifier.fillMaxSize(),
    )
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The two flags passed here are always opposite: true then false for the MURALISTS path,
        // and false then true for every other path.
        CloseButton(
            onBackPressed,
            userType == OnboardingArtPath.MURALISTS,
            userType != OnboardingArtPath.MURALISTS,
            onSyncAppsClick,
            onRestoreClick,
        )
        // Weight 1 gives this spacer all the height left after the other children are measured,
        // which keeps the close button at the top and the rest against the bottom.
        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.mipmap.ic_launcher_sketchar),
                contentDescription = null,
                modifier = Modifier.size(56.dp),
            )
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = titleTextStyle(),
            )
            Spacer(modifier = Modifier.size(24.dp))
            Column(
                horizontalAlignment = Alignment.Start,
            ) {
                // A 9dp gap goes only between features, never after the last one: three features
                // give two gaps, and an empty list draws nothing between the 24dp spacers.
                featureResList.forEachIndexed { index, featureRes ->
                    PaywallTitle(stringResource(featureRes))
                    if (index != featureResList.lastIndex) {
                        Spacer(modifier = Modifier.size(9.dp))
                    }
                }
            }
            Spacer(modifier = Modifier.size(24.dp))
        }
        // Selected product index, shared by the selector and the product list
        val selectedProductIndex = remember { mutableIntStateOf(1) }
        // A non-null design color overrides the app default, and the same button color also feeds
        // the selector, the list and the continue button's half-alpha shadow.
        val buttonColor = designState.value.primaryButtonColor ?: SketcharColors.paywallButtonColor
        val secondaryColor = designState.value.secondaryColor ?: SketcharColors.paywallSecondaryColor
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The selection starts at index 1 and remember keeps it across recompositions; the
            // selector and the list get the same mutable state object, so both see one selection.
            ProductSelector(
                selectedProductIndex,
                paywallState.value.products,
                paywallState.value.offers,
                onProductSelected,
                buttonColor,
                secondaryColor,
                designState.value.productTitle,
                designState.value.productSubtitle,
            )
            Spacer(modifier = Modifier.size(12.dp))
            ProductList(
                selectedProductIndex,
                paywallState,
                onProductSelected,
                buttonColor,
                secondaryColor,
            )
            Spacer(modifier = Modifier.size(12.dp))
            // A null continueButtonText gives an empty label, and the label is always black
            // whatever the design colors are.
            PaywallButton(
                text = designState.value.continueButtonText ?: "",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                buttonColor = buttonColor,
                textColor = Color.Black,
                shadowColor = buttonColor.copy(alpha = 0.5f),
                onContinueClick = onContinueClickListener,
            )
            Spacer(modifier = Modifier.size(6.dp))
            PaywallNote()
            Spacer(modifier = Modifier.size(12.dp))
            // The footer gets the same MURALISTS flag as the close button's first flag.
            PaywallFooter(
                Modifier.align(Alignment.CenterHorizontally),
                onTermsClick,
                onPrivacyClick,
                onRestoreClick,
                userType == OnboardingArtPath.MURALISTS,
            )
            Spacer(modifier = Modifier.size(6.dp))
        }
        VerticalSpacer()
    }
}
