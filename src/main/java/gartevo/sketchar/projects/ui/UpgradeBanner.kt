/*
 * Shows a card on the projects page whose content depends on two observed states: the purchase
 * flag and the logged-in user. Without a purchase, it shows a cloud-sync image, a title and a pro
 * button that calls onProClick. With a purchase but no valid user, it shows a login title and a
 * person-icon button that calls onLogInClick. With a purchase and a logged-in user, nothing is
 * emitted. Both states are collected here, so any change to either recomposes the card and
 * switches between these three outcomes.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.account.AuthorisationHelper
import gartevo.sketchar.boughtState
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.sketcharARBlueColorTr
import gartevo.sketchar.shared.ui.textP6mediumGray5
import gartevo.sketchar.shared.ui.sharedcomposables.GetProButton
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun UpgradeBanner(
    onProClick: () -> Unit,
    onLogInClick: () -> Unit
) {
    // collectAsState subscribes to the user flow for as long as this composable is in composition.
    val currentUser = AuthorisationHelper.currentLoggedInUser
        .collectAsState()
    // An id of -1L counts the same as a null id, so either value produces the login card for
    // subscribers.
    val hasUser = currentUser.value.id != null && currentUser.value.id != -1L
    // Only the current value is kept, so the branch below is chosen again each time the purchase
    // flow emits.
    val bought = boughtState.collectAsState().value
    if (!bought) {
        // Padding placed before background becomes an outer margin, and padding after it becomes
        // inner spacing. For example, the 12dp horizontal padding sits outside the white card,
        // while the 15dp sits inside it. The width is capped at 351dp before the horizontal
        // margins are applied.
        Column(
            modifier = Modifier
                .padding(top = 14.dp)
                .widthIn(max = 351.dp)
                .padding(horizontal = 12.dp)
                .background(color = Color.White, RoundedCornerShape(24.dp))
                .padding(start = 15.dp, end = 15.dp, top = 9.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The image is centred on its own, while the rest of the column stays start-aligned.
            ImageLoader(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .height(128.dp),
                drawable = R.drawable.hub_projects_page_cloudsync_image
            )
            // Bottom alignment lines the title up with the button's base, and the title's 9dp
            // bottom padding raises it slightly.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // weight(1f) gives the title all the width left over after the spacer and button,
                // which pushes the button to the end.
                Text(
                    text = stringResource(id = R.string.hub_projects_page_cloudsync_title),
                    modifier = Modifier
                        .weight(1f)
                        .padding(bottom = 9.dp),
                    style = textP6mediumGray5
                )
                Spacer(modifier = Modifier.size(12.dp))
                GetProButton(onProCLicked = onProClick)
            }
        }
    } else {
        // Subscribers only see the login prompt while not logged in
        if (!hasUser) {
            // Unlike the upgrade card, this card uses equal 9dp top and bottom inner padding.
            Column(
                modifier = Modifier
                    .padding(top = 14.dp)
                    .widthIn(max = 351.dp)
                    .padding(horizontal = 12.dp)
                    .background(color = Color.White, RoundedCornerShape(24.dp))
                    .padding(horizontal = 15.dp, vertical = 9.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(id = R.string.hub_projects_login_title),
                        modifier = Modifier.weight(1f),
                        style = textP6mediumGray5
                    )
                    // The button's only content is an icon, at a fixed height of 36dp with 19dp
                    // corners.
                    Button(
                        onClick = onLogInClick,
                        modifier = Modifier.height(36.dp),
                        shape = RoundedCornerShape(19.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = sketcharARBlueColor,
                            contentColor = Color.White,
                            disabledBackgroundColor = sketcharARBlueColorTr,
                            disabledContentColor = sketcharARBlueColorTr
                        )
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Person,
                            contentDescription = null
                        )
                    }
                }
            }
        }
    }
}
