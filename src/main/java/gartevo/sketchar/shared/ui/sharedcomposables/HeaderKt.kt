/*
 * Draws the top header row, with the title, a streak badge and, while Products.PRODUCTS is not
 * unlocked, an upgrade-to-pro button, followed by the logged-in user's avatar. The title, badge
 * and button share a weighted inner row, so the avatar and fixed spacers keep their width and that
 * row takes what is left. A local showText flag switches to a compact layout when the upgrade
 * label overflows its one line. The compact layout drops the streak badge and gives the title the
 * weighted width on a single line. Clicks go out through onStreakClick, onProCLicked and
 * onProfileClick.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.draw.clip

import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.learn.ui.ProBanner
import gartevo.sketchar.profile.ui.header.ProfileAvatar
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.shared.ui.getAtypTextSemibold
import gartevo.sketchar.shared.ui.getTextP4semiboldThemed
import gartevo.sketchar.shared.ui.getTextP6mediumWhite
import gartevo.sketchar.shared.ui.extension.diagonalGradientBackground
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.StreakBadge
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.text

@Composable
fun Header(
    titleRes: Int,
    onProCLicked: () -> Unit,
    state: State<StreakState>,
    onStreakClick: () -> Unit,
    onProfileClick: () -> Unit
){
    // Starts false, so the full layout with the streak badge is tried first. Only the overflow
    // callback below sets it, and nothing here sets it back to false, so the compact layout stays
    // for as long as this state is remembered.
    var showText by remember { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .padding(top = 2.dp)
            .height(64.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In the full layout the title keeps its natural width and the weighted Spacer pushes
            // the badge and button to the end. In the compact layout the title itself takes the
            // weight and is held to one line.
            if(showText.not()) {
                Text(
                    text = stringResource(titleRes),
                    modifier = Modifier.padding(start = 20.dp),
                    style = getTextP4semiboldThemed()
                )
                Spacer(Modifier.weight(1f))
            } else {
                text(
                    text = stringResource(titleRes),
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .weight(1f),
                    maxLines = 1,
                    style = getTextP4semiboldThemed()
                )
            }
            // Hiding the badge in the compact layout frees width for the upgrade button.
            if(showText.not()) {
                StreakBadge(onStreakClick, state)
                Spacer(Modifier.size(3.dp))
            }
            // The upgrade button appears only while the product is not unlocked. The Box stacks
            // its children in order, so the gradient is drawn first, the label row over it, and
            // ProBanner last.
            if(!Products.PRODUCTS.isUnlocked()) {
                Box(
                    modifier = Modifier
                        .height(32.dp).semantics(mergeDescendants = false, properties = UpgradeToProSemanticsLambda)
                ) {
                    // matchParentSize sizes the gradient to the Box as measured by its other
                    // children, so the gradient does not widen the button itself.
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(12.dp))
                            .matchParentSize()
                            .align(Alignment.Center)
                            .diagonalGradientBackground()
                    ) {}
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier
                            .padding(start = 5.dp, end = 10.dp)
                            .align(Alignment.Center)
                    ) {
                        ResourceImage(
                            R.drawable.pro_button_rocket,
                            Modifier.size(width = 19.dp, height = 24.dp)
                        )
                        Spacer(Modifier.size(0.dp))
                        Text(
                            stringResource(R.string.challenge_upgrae_to_pro).uppercase(),
                            style = getTextP6mediumWhite().copy(
                                fontSize = 11.sp,
                                lineHeight = 20.sp,
                                letterSpacing = 1.sp,
                                fontFamily = getAtypTextSemibold()
                            ),
                            modifier = Modifier.padding(top = 2.dp),
                            maxLines = 1,
                            onTextLayout = { result ->
                                // Switch to the compact header once the upgrade label no longer fits
                                if (result.hasVisualOverflow) {
                                    // Writing this state recomposes the header, so the row is laid
                                    // out again in the compact form.
                                    showText = true
                                }
                            }
                        )
                    }
                    ProBanner(onProCLicked = onProCLicked)
                }
            }
        }
        Spacer(Modifier.size(3.dp))
        // collectAsState with no initial value starts from the StateFlow's current value, and each
        // new user recomposes the avatar.
        val user by AuthorisationHelper.getCurrentLoggedInUser().collectAsState()
        ProfileAvatar(
            user.picture,
            Modifier
                .throttledClickable(onClick = { onProfileClick() })
                .size(45.dp)
                .semantics(mergeDescendants = false, properties = HubProfileSemantics)
        )
        Spacer(Modifier.width(16.dp))
    }

}
