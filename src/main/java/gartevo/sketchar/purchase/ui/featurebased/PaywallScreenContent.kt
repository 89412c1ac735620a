/*
 * Draws a feature-based paywall inside a BoxWithConstraints by stacking three layers: a gradient
 * background, a square image area, and a foreground column. Design texts and colors come from
 * designState and prices from paywallState, and both are read on every invocation. A selection
 * index is remembered locally and handed to the switch and both plan cards, which also receive
 * onProductSelected so the caller can follow changes. The index chooses the button title and
 * subtitle. Continue, restore, back, terms and privacy actions go straight to the caller's
 * lambdas.
 */
package gartevo.sketchar.purchase.ui.featurebased

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function3
import gartevo.sketchar.R
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.purchase.ui.longpaywall.PaywallState
import gartevo.sketchar.purchase.ui.longpaywall.PaywallScreens
import gartevo.sketchar.purchase.ui.investpaywall.InvestPaywallKt
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoaderKt
import gartevo.sketchar.shared.ui.StatusBarSpacerKt
import gartevo.sketchar.shared.ui.TypographyKt

class PaywallScreenContent(
    private val designState: State<FeatureBasedPaywallState>,
    private val onRestoreClick: () -> Unit,
    private val onBackPressed: () -> Unit,
    private val onProductSelected: (Int) -> Unit,
    private val paywallState: State<PaywallState>,
    private val onContinueClickListener: () -> Unit,
    private val onTermsClick: () -> Unit,
    private val onPrivacyClick: () -> Unit
) : Function3<BoxWithConstraintsScope, Composer, Int, Unit> {
	override fun invoke(
		boxWithConstraintsScope: BoxWithConstraintsScope,
		composer: Composer,
		changed: Int
	) {
		val state = designState.value
		// When no gradient color is set, white is used for that end.
		val start = state.gradientStart ?: Color.White
		val end = state.gradientEnd ?: Color.White

		// The three top-level children share the enclosing box, so later ones are drawn over this
		// full-size background.
		Box(
			modifier = Modifier
				.fillMaxSize()
				.background(
					Brush.verticalGradient(
						colors = listOf(start, end)
					)
				)
		)

		// A square the width of the screen holds the header image, with the text column drawn over
		// it later.
		Box(
			modifier = Modifier
				.fillMaxWidth()
				.aspectRatio(1f)
		) {
			// Reset whenever the image url changes
			val imageError = remember(state.image_url) { mutableStateOf(false) }
			val url = state.image_url
			// The image is shown only for a non-blank url with no recorded failure. After a
			// failure the square stays empty until the url changes.
			if (url != null && url.isNotBlank() && !imageError.value) {
				// The callback is remembered per flag instance, so recomposition reuses the same
				// error handler.
				val onError = remember(imageError) { MarkImageFailedAction(imageError) }
				ImageLoaderKt.UrlImage(
					url = url,
					modifier = Modifier.fillMaxSize(),
					onError = onError
				)
			}

			// On a solid background, fade the lower half of the image into it
			if (state.gradientStart == state.gradientEnd) {
				// Equality also holds when both ends are null, and then the fade runs from
				// transparent to white.
				Box(
					modifier = Modifier
						.fillMaxWidth()
						.fillMaxHeight(0.5f)
						.align(Alignment.BottomCenter)
						.background(
							Brush.verticalGradient(
								colors = listOf(Color.Transparent, state.gradientStart ?: Color.White)
							)
						)
				)
			}
		}

		Column(modifier = Modifier.fillMaxSize()) {
			PaywallScreens.PaywallHeader(
				onRestoreClick = onRestoreClick,
				onBackPressed = onBackPressed,
				tintColor = Color.Black,
				logoResId = R.drawable.logo_black_pro
			)

			// This weighted spacer takes all free height, which pins the header to the top and the
			// rest of the column to the bottom.
			Spacer(modifier = Modifier.weight(1f))

			val isLandscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
			// In landscape the text block is centered and capped at the theme's maximum width; in
			// portrait it is start-aligned.
			val textAlign = if (isLandscape) TextAlign.Center else TextAlign.Start

			Box(
				modifier = if (isLandscape) Modifier.fillMaxWidth() else Modifier,
				contentAlignment = Alignment.TopCenter
			) {
				Column(
					modifier = Modifier
						.padding(horizontal = 24.dp)
						.then(if (isLandscape) Modifier.widthIn(max = SketcharTheme.maxContentWidth) else Modifier),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = if (isLandscape) Alignment.CenterHorizontally else Alignment.Start
				) {
					Text(
						text = state.title ?: "",
						textAlign = textAlign,
						style = TypographyKt.paywallTitleStyle()
					)
					Spacer(modifier = Modifier.height(24.dp))
					state.features?.forEachIndexed { index, feature ->
						StyledText(feature, textAlign)
						// A gap goes between features but not after the last one, so three
						// features get two 6dp gaps.
						if (index != state.features?.lastIndex) {
							Spacer(modifier = Modifier.height(6.dp))
						}
					}
					Spacer(modifier = Modifier.height(24.dp))
				}
			}

			// No key is given, so the index starts at 0 and keeps its value across recompositions
			// even when designState changes.
			val productSelected = remember { mutableStateOf(0) }

			// This logs on every recomposition of this content.
			TimberLogger.logDebug("selectedSku productSelected", productSelected.value.toString())

			val accentColor = state.tintColor ?: SketcharColors.sketcharARBlueColor
			val accentColorBackground = state.tintColorBg ?: SketcharColors.sketcharARBlueColorTr

			// Index 0 takes buttonText, and any other index, 1 or 2, takes buttonTrialText. A null
			// text becomes empty.
			val titleText = if (productSelected.value == 0) {
				state.buttonText
			} else {
				state.buttonTrialText
			} ?: ""

			// Only index 0 shows the yearly price under the button title.
			val subTitleText = if (productSelected.value == 0) paywallState.value.yearlyPrice else null

			Column(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 12.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				SelectableOption(productSelected = productSelected, onProductSelected = onProductSelected, tintColor = accentColor, switchOnText = state.switchOnText, swithOffText = state.swithOffText)

				YearlyPlanCard(
					productSelected = productSelected,
					yearlyPrice = paywallState.value.yearlyPrice,
					weeklyPrice = paywallState.value.yearlyWeeklyPrice,
					onProductSelected = onProductSelected,
					accentColor = accentColor,
					accentColorBackground = accentColorBackground,
					saleText = state.offerOnText,
					offText = state.offerOffText
				)

				Spacer(modifier = Modifier.height(12.dp))

				PlanCard(
					productSelected = productSelected,
					paywallState = paywallState,
					onProductSelected = onProductSelected,
					tintColor = accentColor,
					tintColorBg = accentColorBackground
				)

				Spacer(modifier = Modifier.height(12.dp))

				// The continue action carries no product. The caller has to track the choice
				// through onProductSelected.
				ActionButton(
					modifier = Modifier.align(Alignment.CenterHorizontally),
					titleText = titleText,
					subTitleText = subTitleText,
					containerColor = accentColor,
					textColor = Color.Black,
					onPress = onContinueClickListener
				)

				Spacer(modifier = Modifier.height(6.dp))

				FooterNote()

				Spacer(modifier = Modifier.height(12.dp))

				InvestPaywallKt.TermsText(
					modifier = Modifier.align(Alignment.CenterHorizontally),
					onTermsClick = onTermsClick,
					onPrivacyClick = onPrivacyClick,
					textColor = SketcharColors.graySelected,
					linkColor = Color.Black
				)

				Spacer(modifier = Modifier.height(6.dp))
			}

			// Adds bottom spacing by the shared status bar spacer after the legal links.
			StatusBarSpacerKt.StatusBarSpacer()
		}
	}
}
