/*
 * Draws the profile header: a cropped 200 dp banner, the display name, the handle with an optional
 * pro badge and, while a login flag is true, a sign-in button with a hint below it.
 * ProfileUserInfo reads that flag as a State, so a change to it recomposes the header and shows or
 * hides the sign-in section. The click callback is handed to LoginButton unchanged. A missing name
 * or username falls back to placeholder strings.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.secondaryTextColor
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getSketcharARBlueColor
import gartevo.sketchar.shared.ui.getTextP3mediumThemed
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.getTextP6mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.sharedcomposables.ProIcon

/**
 * Button that passes clicks to onLoginClick; the horizontal padding comes after the 36 dp height
 * in the modifier chain, so it insets the content without changing the height.
 */
@Composable
fun LoginButton(onLoginClick: () -> Unit) {
    Button(
        modifier = Modifier
            .height(36.dp)
            .padding(horizontal = 24.dp),
        onClick = onLoginClick,
        shape = RoundedCornerShape(9.dp),
        colors = ButtonColors(
            containerColor = NavContentLocals.colors.buttonBackground,
            contentColor = NavContentColors.white,
            disabledContainerColor = getSketcharARBlueColor(),
            disabledContentColor = getSketcharARBlueColor()
        )
    ) {
        Text(
            text = stringResource(R.string.profile_signin_login_btn),
            style = getTextP6mediumThemed()
        )
    }
}

/**
 * A blank url selects a bundled background drawable instead of a remote image; isPro defaults to
 * false, so callers that omit it show no badge.
 */
@Composable
fun ProfileUserInfo(
    name: String?,
    username: String?,
    url: String,
    loginButtonVisible: State<Boolean>,
    isPro: Boolean = false,
    onLoginClick: () -> Unit,
) {
    // A null username shows the placeholder resource; otherwise the handle gets an at-sign prefix,
    // so "sketcher" renders as "@sketcher".
    val usernameText = if (username == null) {
        stringResource(R.string.profile_signin_username_placeholder)
    } else {
        "@$username"
    }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Without an image url one of the bundled profile backgrounds is picked at random
        val backgroundId = LocalContext.current.resources.getIdentifier(
            "profile_background_${remember { (1..2).random() }}",
            "drawable",
            LocalContext.current.packageName
        )
        // The random suffix is 1 or 2 and is remembered, so recompositions keep the same
        // background rather than switching between them. backgroundId is looked up on every
        // composition but is used only when url is blank. ImageContent therefore receives either
        // an Int resource id or the url String.
        ImageContent(
            if (url.isBlank()) backgroundId else url,
            Modifier
                .height(200.dp)
                .fillMaxWidth(),
            contentScale = ContentScale.Crop
        )
        Spacer(Modifier.height(50.dp))
        // A null name falls back to the name placeholder resource.
        Text(
            text = name ?: stringResource(R.string.profile_signin_name_placeholder),
            modifier = Modifier.padding(horizontal = 24.dp),
            style = getTextP3mediumThemed()
        )
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.padding(horizontal = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = usernameText,
                style = getTextP5mediumThemed().copy(color = NavContentLocals.secondaryTextColor())
            )
            // The pro badge sits 4 dp after the handle in the same vertically centred row.
            if (isPro) {
                ProIcon(Modifier.padding(start = 4.dp))
            }
        }
        Spacer(Modifier.height(16.dp))
        // Reading value here makes this composable observe the flag, so flipping it recomposes and
        // adds or removes the button, spacer and hint together.
        if (loginButtonVisible.value) {
            LoginButton(onLoginClick)
            Spacer(Modifier.height(12.dp))
            Text(
                text = stringResource(R.string.profile_signin_save_projects_title),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = getTextP6mediumThemed().copy(color = NavContentLocals.colors.textSecondary)
            )
        }
    }
}
