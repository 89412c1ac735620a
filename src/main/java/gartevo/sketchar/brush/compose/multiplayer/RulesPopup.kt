/*
 * Draws a rules popup in two layers that share one visible flag, so they fade in and out together.
 * The first layer is a close overlay that receives onClose. The second is a centered card with a
 * close icon, a scrollable area holding an image, a title and eight subtitle lines, and a fixed
 * agree button that calls onAgreeAndJoin. Because the overlay is emitted first, the card draws
 * above it. One theme check picks the card background, icon and text colors.
 */
package gartevo.sketchar.brush.compose.multiplayer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.collections.listOf
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.grayMedium6_60
import gartevo.sketchar.shared.ui.textP2mediumSemiboldThemed
import gartevo.sketchar.shared.ui.textP4mediumWhite
import gartevo.sketchar.shared.ui.textP6mediumThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Each id becomes one centered Text line, in list order, so adding an entry here adds a line to
 * the popup without any other change.
 */
private val subtitleIds = listOf(
    R.string.multiplayer_rules_popup_subtitle_0,
    R.string.multiplayer_rules_popup_subtitle_1,
    R.string.multiplayer_rules_popup_subtitle_2,
    R.string.multiplayer_rules_popup_subtitle_3,
    R.string.multiplayer_rules_popup_subtitle_4,
    R.string.multiplayer_rules_popup_subtitle_5,
    R.string.multiplayer_rules_popup_subtitle_6,
    R.string.multiplayer_rules_popup_subtitle_7,
)

/**
 * When visible turns false, both AnimatedVisibility blocks play their fade-out and then drop their
 * content from composition.
 */
@Composable
fun show(
    visible: Boolean,
    onClose: (() -> Unit),
    onAgreeAndJoin: (() -> Unit)
) {
    // This is read once per composition, so both layers and every color branch below follow the
    // same theme decision.
    val isDark = isSystemInDarkTheme()

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The overlay gets its own AnimatedVisibility with the same flag, so it fades alongside
        // the card but is laid out separately from it.
        gartevo.sketchar.brush.compose.multiplayer.CloseOverlayContent(onClose)
    }

    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        val backgroundColor = if (isDark) {
            SketcharColors.backgroundDarkElevatedSecondary
        } else {
            Color.White
        }
        // The full-size Box lets the card be centered with align, whatever its measured size.
        Box(Modifier.fillMaxSize(1f)) {
            // Padding comes before background, so a 15 dp transparent margin surrounds the rounded
            // card instead of being filled by it.
            Column(
                modifier = Modifier
                    .padding(15.dp)
                    .align(Alignment.Center)
                    .background(backgroundColor, RoundedCornerShape(24.dp)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(Modifier.fillMaxWidth(1f)) {
                    val closeButtonLocal = if (isDark) {
                        R.drawable.close_white
                    } else {
                        R.drawable.close_button_figma_small_black
                    }
                    // A 60 dp size minus 18 dp of padding on each side leaves a 24 dp icon pinned
                    // to the top-left corner of the card.
                    ResourceImage(
                        closeButtonLocal, Modifier
                            .size(60.dp)
                            .padding(18.dp)
                            .align(Alignment.TopStart), onClick = onClose
                    )
                }
                // Scrollable rules content; the button below stays visible
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .weight(1f, fill = false),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ResourceImage(
                        R.drawable.create_room_image, Modifier
                            .padding(horizontal = 40.dp)
                            .padding(bottom = 16.dp)
                    )
                    // The title color flips between white and black with the theme, while the
                    // style only supplies the other text attributes.
                    Text(
                        text = stringResource(R.string.multiplayer_rules_popup_title),
                        modifier = Modifier.padding(horizontal = 24.dp),
                        color = if (isDark) {
                            Color.White
                        } else {
                            Color.Black
                        },
                        textAlign = TextAlign.Center,
                        style = textP2mediumSemiboldThemed,
                    )
                    Spacer(Modifier.height(12.dp))
                    // stringResource is called once per id on every recomposition, so the text
                    // follows the current locale.
                    subtitleIds.forEach { subtitleId ->
                        val counterText = stringResource(subtitleId)
                        // copy keeps every attribute of the shared style and overrides only the
                        // font size, setting it to 17 sp.
                        val textStyle = textP6mediumThemed.copy(fontSize = 17.sp)
                        Text(
                            text = counterText,
                            modifier = Modifier.padding(horizontal = 24.dp),
                            color = if (isDark) {
                                grayMedium6_60
                            } else {
                                Color.Black
                            },
                            textAlign = TextAlign.Center,
                            style = textStyle,
                        )
                    }
                    Spacer(Modifier.height(12.dp))
                }
                val buttonCaption = stringResource(R.string.multiplayer_rules_popup_button)
                // Modifier order shapes the button. The outer padding makes the margins, and the
                // 52 dp height with the rounded background forms the pill. throttledClickable
                // comes after the padding, so only the pill reacts to taps. wrapContentHeight
                // comes last, so it vertically centers the caption inside the 52 dp.
                Text(
                    buttonCaption,
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .padding(bottom = 24.dp)
                        .fillMaxWidth(1f)
                        .height(52.dp)
                        .background(SketcharColors.sketcharARBlueColor, RoundedCornerShape(18.dp))
                        .throttledClickable(onClick = { onAgreeAndJoin() })
                        .wrapContentHeight(),
                    textAlign = TextAlign.Center,
                    style = textP4mediumWhite
                )
            }
        }
    }
}
