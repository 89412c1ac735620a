/*
 * Draws a fixed-height top bar for the brush screen by stacking up to four controls in one Box: a
 * back button at the start, an optional settings icon beside it, an optional opacity control in
 * the centre and a finish text at the end. The back and finish controls fade in and out through
 * their own visibility flags. The settings and opacity controls exist only when their click
 * callbacks are non-null. A single accent flag switches every control between an accent look and a
 * white look.
 */
package gartevo.sketchar.brush.compose.toppanel

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.accentColor
import gartevo.sketchar.shared.ui.appClickable

/**
 * isShown only controls the finish text, not the whole panel; isTopBarShown controls the back
 * button.
 */
@Composable
fun TopPanel(
    isShown: Boolean,
    onBack: () -> Unit = {},
    onFinish: () -> Unit,
    isBackEnabled: Boolean = false,
    isTopBarShown: Boolean = true,
    @StringRes finishTextRes: Int = R.string.challenge_sharing_popup_button_finish,
    useAccent: Boolean = false,
    onSettingsClick: (() -> Unit)? = null,
    onOpacityClick: (() -> Unit)? = null,
    opacityContent: ImageBitmap? = null,
    modifier: Modifier = Modifier,
) {
    // Every child is layered in this 45dp Box and placed by its own align modifier; a child
    // without one sits at the top-start corner.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(45.dp),
    ) {
        // With no align modifier this sits at the top-start corner, which is why the settings icon
        // below is padded in from the start.
        AnimatedVisibility(
            visible = isTopBarShown,
        ) {
            BackButtonContent(
                growthPlanBackButton = isBackEnabled,
                dark = useAccent,
                onBackPressed = onBack,
            )
        }

        // The padding comes before the background, so the 56dp start gap is left empty and the
        // circle keeps its 34dp size. The 7dp inner padding shrinks the icon inside that circle.
        onSettingsClick?.let {
            Image(
                painter = painterResource(id = R.drawable.draw_tool_settings),
                contentDescription = stringResource(id = R.string.settings_title),
                modifier = Modifier
                    .padding(start = 56.dp)
                    .align(Alignment.CenterStart)
                    .background(
                        color = if (useAccent) accentColor()
                        else Color.White,
                        shape = CircleShape
                    )
                    .size(34.dp)
                    .padding(7.dp)
                    .appClickable(remember(onSettingsClick) { { it() } }),
                colorFilter = if (useAccent) ColorFilter.tint(Color.White)
                else null
            )
        }
        // remember is keyed on the callback, so the wrapping click lambda is rebuilt only when a
        // different callback is passed.
        onOpacityClick?.let {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(34.dp)
                    .appClickable(remember(onOpacityClick) { { it() } }),
                contentAlignment = Alignment.Center
            ) {
                // A supplied bitmap fills the whole 34dp circle with no padding and is never
                // tinted, even in accent mode.
                opacityContent?.let {
                    Image(
                        bitmap = it,
                        contentDescription = stringResource(id = R.string.brush_panel_opacity),
                        modifier = Modifier
                            .background(
                                color = if (useAccent) accentColor()
                                else Color.White,
                                shape = CircleShape
                            )
                            .size(34.dp),
                    )
                } ?: run {
                    // The fallback drawable gets 6dp of inner padding and turns white in accent
                    // mode, like the settings icon.
                    Image(
                        painter = painterResource(id = R.drawable.brush_opacity_icon),
                        contentDescription = stringResource(id = R.string.brush_panel_opacity),
                        modifier = Modifier
                            .background(
                                color = if (useAccent) accentColor()
                                else Color.White,
                                shape = CircleShape
                            )
                            .size(34.dp)
                            .padding(6.dp),
                        colorFilter = if (useAccent) ColorFilter.tint(Color.White)
                        else null
                    )
                }
            }
        }

        // Aligned to the end of the bar; when isShown is false the finish text animates out and
        // cannot be clicked.
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.CenterEnd),
            visible = isShown,
        ) {
            FinishTextContent(
                finishTextId = finishTextRes,
                dark = useAccent,
                onFinish = onFinish,
            )
        }
    }
}
