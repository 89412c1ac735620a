/*
 * Draws the projects page's cloud-sync panel, picking one of three outcomes from purchase and
 * login state. A bought user who is not logged in gets a title with a login button calling
 * onLogInClick. A bought, logged-in user gets nothing. Anyone who has not bought gets an
 * illustration, a title and ProUpgradeButton calling onProClick. Both states are flows collected
 * as state, so any change recomposes the panel into the matching outcome.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.NavigationHelper
import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.account.compose.themeSurfaceColor
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.PaywallHelper
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.sketcharARBlueColorTr
import gartevo.sketchar.shared.ui.sharedcomposables.ProUpgradeButton
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage

@Composable
internal fun ProjectsSyncContent(
    onProClick:    () -> Unit,
    onLogInClick:  () -> Unit
){
    // Collected as state, so a login or logout recomposes the panel with the new user.
    val currentUser  = AuthorisationHelper.getCurrentLoggedInUser().collectAsState().value
    // True only when id is non-null and not equal to -1L. An id of 42 passes both checks. An id
    // equal to -1L fails the first check. A null id passes the first check (null != true) but
    // fails the second.
    val loggedIn     = currentUser.id?.equals(-1L) != true && currentUser.id != null
    val bought by    NavigationHelper.boughtState.collectAsState()

    // When paid member
    if (bought){
        // A bought, logged-in user skips this block and no panel is drawn. In the chain below,
        // padding placed before background acts as an outer margin, and padding after it acts as
        // inner spacing. Because widthIn(max = 351.dp) comes before the 12dp side margins, the
        // coloured box is at most 351 - 24 = 327dp wide.
        if (!loggedIn) {
            // Title and button are laid out inside this panel.
            Column(
                Modifier
                    .padding(top = 14.dp)
                    .widthIn(max = 351.dp)
                    .padding(horizontal = 12.dp)
                    .background(
                        color = NavContentLocals.themeSurfaceColor(),
                        shape = RoundedCornerShape(24.dp)
                    )
                    .padding(horizontal = 15.dp, vertical = 9.dp)
            ) {

                Row(verticalAlignment = Alignment.CenterVertically) {

                    // weight(1f) gives the title all the width the button leaves free, so a long
                    // title wraps instead of pushing the button out of the row.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(R.string.hub_projects_login_title),
                        style = PaywallHelper.getTextP4semiboldThemed().copy(color = NavContentLocals.colors.labelPrimary)
                    )

                    // The label comes from ProjectsButtonLambdas.loginButtonLabel, which is the upper-cased
                    // login text.
                    Button(
                        modifier = Modifier.height(36.dp),
                        shape = RoundedCornerShape(19.dp),
                        onClick = onLogInClick,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = sketcharARBlueColor,
                            contentColor = NavContentColors.white,
                            disabledBackgroundColor = sketcharARBlueColorTr,
                            disabledContentColor = sketcharARBlueColorTr
                        ),
                        content = ProjectsButtonLambdas.loginButtonLabel
                    )

                }

            }
        }

    }
    // When non-paid member
    else{
        // Title and button are laid out inside this panel.
        Column(
            Modifier
                .padding(top = 14.dp)
                .widthIn(max = 351.dp)
                .padding(horizontal = 12.dp)
                .background(
                    color = NavContentLocals.themeSurfaceColor(),
                    shape = RoundedCornerShape(24.dp)
                )
                .padding(start = 15.dp, top = 9.dp, end = 15.dp, bottom = 0.dp),
        ) {
            // The illustration is centred in the Column at a fixed 128dp height, above the title
            // row.
            ResourceImage(
                R.drawable.hub_projects_page_cloudsync_image,
                Modifier.align(Alignment.CenterHorizontally).height(128.dp)
            )
            // Bottom alignment lines up the title and the upgrade button on the row's lower edge.
            // The panel's inner bottom padding is 0dp, so the title's own 9dp bottom padding is
            // what keeps its text off the panel edge.
            Row(verticalAlignment = Alignment.Bottom) {

                Text(
                    modifier = Modifier.weight(1f).padding(bottom = 9.dp),
                    text = stringResource(R.string.hub_projects_page_cloudsync_title),
                    style = PaywallHelper.getTextP4semiboldThemed().copy(color = NavContentLocals.colors.labelPrimary)
                )

                // A fixed gap keeps the weighted title from running into the upgrade button.
                Spacer(Modifier.width(12.dp))
                ProUpgradeButton(onProClick)

            }

        }
    }

}
