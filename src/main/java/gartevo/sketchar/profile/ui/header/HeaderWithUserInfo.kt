/*
 * Renders a profile header: a cropped 200dp banner, the user's name and handle, and, while a state
 * flag is true, a sign-in button with a note below it. UserInfo swaps null name or nickname for
 * string-resource placeholders and puts "@" before a real nickname. The banner comes from the url,
 * or from a bundled drawable picked by name when the url is blank. The caller owns both the
 * visibility state and the login action; LoginButton only forwards the click.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.ui.gray12
import gartevo.sketchar.ui.sketcharARBlueColor
import gartevo.sketchar.ui.sketcharARBlueColorTr
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

@Preview
@Composable
fun HeaderWithUserInfoPreview() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The remembered false state keeps the sign-in block hidden here, and since UserInfo adds
        // the prefix itself, the sample nickname "@fgfg" shows as "@@fgfg".
        UserInfo("sampleuser", "@fgfg", "url", remember { mutableStateOf(false) }, {})
    }
}

@Composable
fun LoginButton(
    onLoginClick: () -> Unit,
) {
    Button(
        modifier = Modifier
            .height(36.dp)
            .padding(horizontal = 24.dp),
        onClick = onLoginClick,
        shape = RoundedCornerShape(9.dp),
        colors = ButtonColors(
            sketcharARBlueColor,
            Color.White,
            sketcharARBlueColorTr,
            sketcharARBlueColorTr,
        ),
    ) {
        Text(
            modifier = Modifier.padding(),
            text = stringResource(R.string.profile_signin_label),
            fontWeight = FontWeight.Bold,
            fontSize = 12.sp,
            lineHeight = 0.sp
        )
    }
}

@Composable
fun UserInfo(
    userName: String?,
    userNickname: String?,
    url: String,
    loginButtonVisible: State<Boolean>,
    onLoginClick: () -> Unit
) {
    val name = userName ?: stringResource(R.string.profile_signin_name_placeholder)
    // Only null gets the placeholder; "anna" becomes "@anna", and an empty string becomes a bare
    // "@".
    val nick = (if (userNickname == null) {
        stringResource(R.string.profile_signin_username_placeholder)
    } else {
        "@$userNickname"
    })

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Random bundled background, shown when no image url is given
        val placeholderResId = LocalContext.current.resources.getIdentifier(
            "profile_background_${remember { (1..2).random() }}",
            "drawable", LocalContext.current.packageName
        )

        ImageLoader(
            image = if (url.isBlank()) {
                placeholderResId
            } else {
                url
            },
            modifier = Modifier.height(200.dp).fillMaxWidth(),
            scale = ContentScale.Crop,
        )

        Spacer(modifier = Modifier.size(50.dp))
        Text(
            text = name,
            modifier = Modifier.padding(horizontal = 24.dp),
            style = textP3medium
        )

        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = nick,
            modifier = Modifier.padding(horizontal = 24.dp),
            style = textP5medium.copy(color = gray12)
        )

        Spacer(modifier = Modifier.size(16.dp))
        // Reading value during composition subscribes to the state, so flipping it recomposes and
        // shows or hides the button and note together.
        if (loginButtonVisible.value) {
            LoginButton(
                onLoginClick = onLoginClick,
            )

            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = stringResource(R.string.profile_signin_save_projects_title),
                modifier = Modifier.padding(horizontal = 24.dp),
                style = textP6medium.copy(color = gray12)
            )
        }
    }
}
