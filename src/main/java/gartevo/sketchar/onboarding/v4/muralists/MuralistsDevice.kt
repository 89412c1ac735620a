/*
 * Builds the device-selection onboarding page and the tappable option cards it can use.
 * DeviceTitleScreen puts the device-selection content inside OnboardingTextPage with the bottom
 * continue bar hidden, so the page only advances through the callbacks handed to that content.
 * MuralistOptionCard draws a rounded white card with a shadow, a cropped image, a centred label
 * and an empty circle. Tapping the card first reports "show" with the card's analytics value, then
 * runs onClick.
 */
package gartevo.sketchar.onboarding.v4.muralists

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.textP5mediumSemiboldThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun DeviceTitleScreen(
    onNextClick: () -> Unit,
    onElementInListClick: (String, String) -> Unit
) {

    // With showContinueBar false there is no continue button, so onNextClick is reached only
    // through the content's own handlers.
    OnboardingTextPage(titleRes = R.string.onboarding_v4_device_title, showContinueBar = false) {
        // A new content object is built with both callbacks each time this lambda runs, then
        // invoked with the page's scope receiver so it lays out inside that scope.
        DeviceSelectionContent(onNextClick, onElementInListClick)(this)
    }

}
@Composable
fun MuralistOptionCard(
    label: String,
    drawableRes: Int,
    analyticsValue: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onElementInListClick: (String, String) -> Unit
    ) {
    val shadowColor = NavContentColors.cardShadow
    val shadowRadius = 16.dp
   // Modifier order matters. Height is width divided by 0.78, so a card 156dp wide is 200dp tall.
   // The shadow is drawn before the clip so it is not cut off. The clickable area sits outside the
   // padding, so the whole card reacts to taps.
   Column(
        modifier = modifier
            .aspectRatio(0.78f)
            .shadowRoundRect(
                shadowColor, 4.dp, 20.dp, shadowRadius, 2.dp
            )
            .clip(RoundedCornerShape(20.dp))
            .background(NavContentColors.white)
            .throttledClickable{
                // Analytics is reported before onClick, so the event is logged even when onClick
                // navigates away.
                onElementInListClick("show", analyticsValue)
                onClick()
            }
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The weight of 1f gives the image whatever height is left after the spacers, label and
        // circle. Crop fills that area without stretching the picture.
        Image(
            painter = painterResource(id = drawableRes),
            contentDescription = label,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.height(10.dp))
        Text(
            text = label,
            modifier = Modifier.fillMaxWidth(),
            style = textP5mediumSemiboldThemed,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(10.dp))
        // empty circle outline shown under each option
        Box(
            modifier = Modifier
                .size(22.dp)
                .border(2.dp, NavContentColors.onboardingBorder, CircleShape)
        )
    }
}
