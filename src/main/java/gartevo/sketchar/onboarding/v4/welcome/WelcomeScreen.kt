/*
 * Builds the welcome step of an onboarding flow from two independent composables: a full-screen
 * video backdrop with a gradient overlay, and a foreground column with a logo, a title, a continue
 * button and a login link. VideoBackground takes no parameters and holds no state. WelcomeContent
 * only forwards the two click callbacks it receives, so what each tap leads to is decided by the
 * caller.
 */
package gartevo.sketchar.onboarding.v4.welcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.collections.listOf
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.onboarding.ui.shared.ContinueButtonWithTitle
import gartevo.sketchar.shared.ui.getTextP3mediumSemiboldWhite
import gartevo.sketchar.shared.ui.getTextP4mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.VideoPlayer

/**
 * Solid purple is reached only at the very bottom edge of the overlay gradient.
 */
private val welcomeGradientPurple = Color(0xFF4D379C)
// alpha is zero: same hue as the gradient end, fully transparent
private val welcomeGradientPurpleTransparent = Color(0x857AE8)

@Composable
fun VideoBackground(
) {
    // The black background fills the area under the player, so any part the video does not cover
    // shows black.
    Box(
        modifier = Modifier
            .fillMaxSize(1.0f)
            .background(NavContentColors.black, RectangleShape)
    ) {
        // The URL uses the asset scheme, pointing at a clip bundled with the app. The resize mode
        // is passed to VideoPlayer as a bare number.
        VideoPlayer(
            modifier = Modifier.fillMaxSize(1.0f),
            url = "asset:///onboarding_v4_welcome.mp4",
            resizeMode = 2,
        )

        // Declared after the player, so Box draws it on top. The six colours are spaced evenly at
        // 0, 0.2, 0.4, 0.6, 0.8 and 1.0 of the height. Black at the top fades out by 20%, and the
        // middle stays clear down to 80%. The last fifth ramps from the zero-alpha stop to solid
        // purple, darkening the bottom behind the button and link.
        Box(modifier = Modifier
            .fillMaxSize(1.0f)
            .background(brush = Brush.verticalGradient(
                listOf(
                    NavContentColors.black,
                    Color.Transparent,
                    Color.Transparent,
                    Color.Transparent,
                    welcomeGradientPurpleTransparent,
                    welcomeGradientPurple,
                ),
            )),
        )

    }
}

@Composable
fun WelcomeContent(
    onContinueClick: () -> Unit,
    onLoginClick: () -> Unit,
) {
    // Height is split in two: the top box takes 75% of the max height, and the weighted bottom box
    // fills what is left. On an 800dp-tall screen that is 600dp and 200dp.
    Column(
        modifier = Modifier
            .fillMaxSize(1.0f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // top - logo + title
        Box(
            modifier = Modifier
                .fillMaxHeight(0.75f)
                .fillMaxWidth(1.0f),
        ) {
            // Pinned to the top centre of the 75% box with 16dp of top padding, so the logo and
            // title sit near the top of the screen.
            Column(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(horizontal = 12.dp)
                    .padding(top = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ResourceImage(
                    modifier = Modifier.width(60.dp).height(60.dp),
                    resId = R.drawable.logo_blue,
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The 20dp side padding adds to the column's 12dp, so the title wraps within 32dp
                // of each side.
                Text(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    text = stringResource(id = R.string.onboarding_v4_welcome_title),
                    textAlign = TextAlign.Center,
                    style = getTextP3mediumSemiboldWhite(),
                )
            }
        }

        // bottom - button + login link
        Box(
            modifier = Modifier.weight(1.0f, true),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // This column wraps its content height, and the parent Box aligns it to the bottom
            // centre. As a result, the button and link hug the bottom of the remaining space.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ContinueButtonWithTitle(
                    titleStr = R.string.onboarding_welcome4_button,
                    onContinueClick = onContinueClick,
                    buttonColor = NavContentColors.white,
                    textColor = NavContentColors.black,
                )
                // Padding comes before throttledClickable, so the tap area is the inner region,
                // not the 20dp side and top margins. The 2dp bottom padding keeps the link just
                // off the bottom edge.
                Text(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .padding(horizontal = 20.dp)
                        .padding(top = 20.dp, bottom = 2.dp)
                        .throttledClickable(onClick = onLoginClick),
                    text = stringResource(id = R.string.onboarding_v4_welcome_login),
                    textAlign = TextAlign.Center,
                    style = getTextP4mediumWhite(),
                )
            }
        }
    }
}
