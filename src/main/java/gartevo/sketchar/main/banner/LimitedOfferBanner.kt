/*
 * Draws a promotional banner from a nullable state stream and recomposes whenever the stream
 * emits. A 72dp-tall clickable box overlays two layers. The back layer is a 60dp rounded
 * background strip holding either an image or plain black. The front row holds a foreground image
 * slot, a title and timer column that takes the remaining width, and an optional bordered button.
 * Each optional state field (frame, images, timer, button, colours) shows its part only when it is
 * non-null, and a null state gives an empty black strip with a blank title. Both the whole box and
 * the button call the same onClick.
 */
package gartevo.sketchar.main.banner

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.main.banner.state.LimitedOfferBannerState
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP4mediumSemiboldWhite
import gartevo.sketchar.ui.textP5mediumSemiboldWhite
import gartevo.sketchar.ui.textP5mediumSemibold

@Composable
fun LimitedOfferBanner(
    stateFlow: StateFlow<LimitedOfferBannerState?>,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // Reading value from collectAsState subscribes this composable, so every new emission of the
    // flow redraws the banner with the new state.
    val state = stateFlow.collectAsState().value
    // A frame is drawn only when frameColor is set. Otherwise a bare Modifier is used, so the
    // Surface below keeps the same size and shape and simply has no outline.
    val borderModifier = when (val frameColor = state?.frameColor) {
        null -> Modifier
        else -> Modifier.border(
            width = 2.dp,
            color = Color(frameColor),
            shape = RoundedCornerShape(24.dp)
        )
    }
    val title = state?.title ?: ""
    // The outer box is 72dp tall but the background Surface is only 60dp and centred vertically.
    // The 72dp foreground image therefore sticks out 6dp above and 6dp below the background strip.
    Box(
        modifier = modifier
            .height(72.dp)
            .noGlitchClickable(onClick),
        contentAlignment = Alignment.CenterStart
    ) {
        Surface(
            modifier = borderModifier
                .height(60.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(26.dp)
        ) {
            // Without a background image, a black box fills the strip so the white-styled title
            // and timer text stay readable.
            if (state?.backgroundImageUrl != null) {
                ImageLoader(
                    image = state.backgroundImageUrl ?: R.drawable.limited_offer_banner_small_bg,
                    modifier = Modifier,
                    onClick = onClick,
                    scale = ContentScale.FillBounds,
                    alignment = Alignment.Center
                )
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black)
                )
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // The else branch puts in an empty box with the same padding and size. This keeps
                // the text column at the same horizontal position whether or not a foreground
                // image is present.
                if (state?.foregroundImageUrl != null) {
                    ImageLoader(
                        image = state.foregroundImageUrl ?: R.drawable.account_empty_photo,
                        modifier = Modifier
                            .padding(start = 9.dp)
                            .size(width = 80.dp, height = 72.dp),
                        onClick = onClick,
                        scale = ContentScale.Fit,
                        alignment = Alignment.Center
                    )
                } else {
                    Box(
                        modifier = Modifier
                            .padding(start = 9.dp)
                            .size(width = 80.dp, height = 72.dp),
                        contentAlignment = Alignment.TopStart,
                        content = {}
                    )
                }
            }
            // weight(1f) gives this column all the width left after the image slot and the button.
            // maxLines = 1 on the title keeps the banner from growing taller.
            Column(
                modifier = Modifier
                    .padding(
                        top = 0.dp,
                        end = 3.dp,
                    )
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // titleColor overrides the style's colour only when it is set. Color.Unspecified
                // lets the colour from textP5mediumSemiboldWhite apply.
                Text(
                    text = title,
                    color = state?.titleColor?.let { Color(it) } ?: Color.Unspecified,
                    modifier = Modifier.padding(top = 2.dp),
                    maxLines = 1,
                    style = textP5mediumSemiboldWhite
                )
                // The timer row, an icon followed by the text, is composed only while timerText is
                // non-null.
                state?.timerText?.let { data ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        ImageLoader(
                            image = R.drawable.limited_offer_banner_small_icon,
                            modifier = Modifier
                                .size(22.dp)
                                .padding(top = 4.dp, bottom = 1.dp)
                        )
                        Text(text = data, style = textP4mediumSemiboldWhite)
                    }

                }
            }
            // The button's outer ring reuses buttonColor with its alpha set to 77 of 255, about
            // 30%. For example, 0xFF00FF00 becomes 0x4D00FF00. When buttonColor is null, the fixed
            // fallback colour below is used.
            val buttonBorderColor = state?.buttonColor?.let { ColorUtils.setAlphaComponent(it, 77) }
            state?.buttonText?.let { data ->
                val interactionSource = remember { MutableInteractionSource() }
                // Modifier order sets the layout. The 12dp end padding sits outside a 5dp ring,
                // and 5dp padding inside the ring separates it from the 36dp-high filled pill.
                // Clipping before clickable keeps the press indication inside the rounded pill.
                Box(
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .border(
                            5.dp,
                            Color(buttonBorderColor ?: 1308622847),
                            RoundedCornerShape(17.dp)
                        )
                        .padding(5.dp)
                        .height(36.dp)
                        .defaultMinSize(minWidth = 58.dp)
                        .background(
                            state.buttonColor?.let { Color(it) } ?: Color(0xffffffff),
                            RoundedCornerShape(12.dp)
                        )
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = LocalIndication.current,
                            onClick = onClick
                        ),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Text in the pill is centred and padded 10dp by 5dp. With the 58dp minimum
                    // width, short labels still give a usable tap target.
                    Text(
                        text = data,
                        color = state.buttonTextColor?.let { Color(it) } ?: Color.Unspecified,
                        modifier = Modifier
                            .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                            .align(Alignment.Center),
                        style = textP5mediumSemibold
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun LimitedOfferBannerPreview() {
    // Sets only buttonTextColor, with every other field left at its constructor default. This
    // previews the sparse layout.
    LimitedOfferBanner(
        stateFlow = MutableStateFlow(
            LimitedOfferBannerState(
                buttonTextColor = Color.White.toArgb(),
            )
        ),
        modifier = Modifier,
        onClick = {}
    )
}

@Preview
@Composable
fun LimitedOfferBannerPreview2() {
    // Fills every optional field except timerText, using drawable resources in place of image
    // URLs. This previews the frame, both images, the coloured title and the button together.
    LimitedOfferBanner(
        stateFlow = MutableStateFlow(
            LimitedOfferBannerState(
                backgroundImageUrl = R.drawable.account_google_icon,
                foregroundImageUrl = R.drawable.account_google_icon,
                frameColor = Color.Cyan.toArgb(),
                titleColor = Color.Yellow.toArgb(),
                buttonText = "Кнопочка",
                title = "тайтл тайтл тайтл",
                buttonColor = Color.Green.toArgb(),
                timerText = null,
                buttonTextColor = Color.White.toArgb(),
            )
        ),
        modifier = Modifier,
        onClick = {}
    )
}
