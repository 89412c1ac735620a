/*
 * Shows the onboarding user-type page: a titled SimplePage holding one card per entry of a fixed
 * list. Clicking a card's label or picture reports that card's OnboardingArtPath to the caller.
 * UserTypePage walks the list and gives each UserTypeCardView a resolved label, a drawable and a
 * click lambda. The themed flag is passed down so colors come from the current navigation locals
 * instead of the fixed onboarding colors.
 */
package gartevo.sketchar.onboarding.v4.usertype

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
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
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onboarding.ui.shared.SimplePage
import gartevo.sketchar.onboarding.v4.OnboardingArtPath
import gartevo.sketchar.shared.ui.extension.coloredShadow
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * List order is the top-to-bottom order on screen; each entry ties one label and picture to the
 * path sent on click.
 */
private val cards = listOf(
    UserTypeCard(R.string.onboarding_v4_usertype_murals, OnboardingArtPath.MURALISTS, R.drawable.onboarding_v4_usertype_murals),
    UserTypeCard(R.string.onboarding_v4_usertype_paper, OnboardingArtPath.PAPER, R.drawable.onboarding_v4_usertype_paper),
    UserTypeCard(R.string.onboarding_v4_usertype_digital, OnboardingArtPath.DIGITAL, R.drawable.onboarding_v4_usertype_digital),
    UserTypeCard(R.string.onboarding_v4_usertype_beginner, OnboardingArtPath.BEGINNER, R.drawable.onboarding_v4_usertype_beginner),
)

@Composable
fun UserTypePage(onUserTypeSelected: (OnboardingArtPath) -> Unit, themed: Boolean = false) {
    SimplePage(R.string.onboarding_v4_usertype_title) {
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 17.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The label is resolved once per card and serves both as the visible text and as the
            // picture's content description.
            cards.forEach { card ->
                val label = stringResource(card.labelRes)
                // Each card has weight 1, so the column divides its free height equally among the
                // four cards after the 10 dp gaps, and heightIn gives the 100 to 140 dp range
                // asked of each.
                UserTypeCardView(
                    drawableRes = card.drawableRes,
                    modifier = Modifier
                        .weight(1f)
                        .heightIn(min = 100.dp, max = 140.dp),
                    label = label,
                    onClick = { onUserTypeSelected(card.userType) },
                    themed = themed,
                )
            }
        }
    }
}

/**
 * Draws one rounded, shadowed row: an empty selection circle, the label and a 130 dp wide picture.
 * Only the label and the picture are clickable, both through throttledClickable with the same
 * onClick, so taps on the circle or the spacers do nothing.
 */
@Composable
fun UserTypeCardView(label: String, @DrawableRes drawableRes: Int, modifier: Modifier = Modifier, themed: Boolean = false, onClick: () -> Unit) {
    // Themed cards take their background from the current navigation local, and unthemed ones use
    // the fixed onboarding color; the circle border and text color below switch the same way.
    val cardBackground = if (themed) NavContentLocals.currentNavLocal.cardBackground else NavContentColors.onboardingCardBackground
    // The shadow comes before clip so clipping does not cut it away, and the background comes
    // after clip so it fills only the 20 dp rounded shape.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .coloredShadow(NavContentColors.cardShadow, 4.dp, 20.dp, 16.dp, 2.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(cardBackground),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(Modifier.width(16.dp))
        // Selection circle in front of the label
        val circleBorder = if (themed) NavContentLocals.currentNavLocal.cardBorder else NavContentColors.onboardingBorder
        Box(Modifier.size(22.dp).border(2.dp, circleBorder, CircleShape))
        Spacer(Modifier.width(14.dp))
        // Only the themed case overrides the color; unthemed text keeps whatever color
        // getTextP5mediumThemed already carries.
        val textStyle = if (themed) {
            getTextP5mediumThemed().copy(color = NavContentLocals.currentNavLocal.labelPrimary)
        } else {
            getTextP5mediumThemed()
        }
        // weight(1f) lets the label take the row width left over after the spacers, the circle and
        // the fixed-width picture.
        Text(
            text = label,
            modifier = Modifier.weight(1f).throttledClickable(onClick),
            style = textStyle,
        )
        // The picture is as tall as the card, and Fit scales the drawable into the 130 dp by
        // card-height box without cropping it.
        Image(
            painter = painterResource(drawableRes),
            contentDescription = label,
            modifier = Modifier.fillMaxHeight().width(130.dp).throttledClickable(onClick),
            contentScale = ContentScale.Fit,
        )
    }
}
