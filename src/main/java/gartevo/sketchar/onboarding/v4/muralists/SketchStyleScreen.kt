/*
 * Shows the onboarding step that asks how the user sketches, with one tappable card for each entry
 * of a fixed option list. ShowSketchStyleScreen walks that list in order and builds a
 * SketchOptionCard for each entry. A card tap reports the choice through onElementInListClick and
 * then calls onNextClick, so picking an option is the only way forward from this page. The list is
 * kept at file level and returned unchanged by getOptions.
 */
package gartevo.sketchar.onboarding.v4.muralists

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.OnboardingTextPage
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.textP5mediumSemiboldThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Two choices, drawn in this order; each pairs a label string, the value reported on tap and an
 * illustration.
 */
private val options = listOf(
    PreparationOption(
        R.string.onboarding_v4_sketch_physically,
        "physically",
        R.drawable.onboarding_v4_sketch_physically,
    ),
    PreparationOption(
        R.string.onboarding_v4_sketch_digitally,
        "digitally",
        R.drawable.onboarding_v4_sketch_digitally,
    ),
)

/**
 * Returns the same list the screen draws, so callers see the options in display order.
 */
internal fun getOptions(): List<PreparationOption> = options

@Composable
fun ShowSketchStyleScreen(
    onNextClick: () -> Unit,
    onElementInListClick: (String, String) -> Unit,
) {
    // This page has no bottom button; picking an option moves on
    OnboardingTextPage(
        titleRes = R.string.onboarding_v4_sketch_title,
        showContinueBar = false,
    ) {
        // The two calls run in a set order: the choice is reported before navigation, e.g. tapping
        // the digital card sends ("sketch_style", "digitally") and only then advances.
        options.forEach { option ->
            SketchOptionCard(
                label = stringResource(option.labelRes),
                iconRes = option.drawableRes,
                onElementInListClick = {
                    onElementInListClick(
                        "sketch_style",
                        option.analyticsValue,
                    )
                    onNextClick()
                },
            )
        }
    }
}

@Composable
fun SketchOptionCard(
    label: String,
    iconRes: Int,
    onElementInListClick: () -> Unit,
) {
    // Modifier order matters: the shadow comes before clip so clipping does not cut it off, and
    // clip comes before background so the fill takes the 20dp rounded corners; the click handler
    // covers the whole 100dp-high card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(100.dp)
            .shadowRoundRect(
                color = NavContentColors.cardShadow,
                blurRadius = 4.dp,
                cornerRadius = 20.dp,
                offsetY = 16.dp,
            )
            .clip(RoundedCornerShape(20.dp))
            .background(NavContentColors.onboardingCardBackground)
            .throttledClickable { onElementInListClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(16.dp))
        // An empty 22dp ring in the border color; nothing here ever fills it, because the card
        // keeps no selected state.
        Box(
            modifier = Modifier
                .size(22.dp)
                .border(
                    width = 2.dp,
                    color = NavContentColors.onboardingBorder,
                    shape = CircleShape,
                )
        )
        Spacer(Modifier.width(14.dp))
        // Weight 1 gives the label whatever width the fixed parts leave: on a 360dp-wide card that
        // is 360 - 16 - 22 - 14 - 130 = 178dp.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            style = textP5mediumSemiboldThemed,
        )
        // Fixed at 130dp wide and the full 100dp card height; Crop scales the picture to cover
        // that box and trims the overflow.
        Image(
            painter = painterResource(iconRes),
            contentDescription = label,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxHeight()
                .width(130.dp)
        )
    }
}
