/*
 * Draws a 72dp banner from a nullable offer state read from a flow. It has a framed 60dp surface
 * behind a row holding a foreground image, a title with an optional timer, and an optional
 * call-to-action button. The whole box, the image and the button all call the same onClick. When
 * the state is null, the title is empty and there is no frame, timer or button. The image slot
 * then shows the shared small-banner bitmap if one is set, or otherwise an empty box of the same
 * size.
 */
package gartevo.sketchar.main.banner

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.StateFlow
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.ComposeHelpers
import gartevo.sketchar.main.banner.state.LimitedOfferBannerState
import gartevo.sketchar.shared.ui.PaywallHelper
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.throttledClickable

@OptIn(
    ExperimentalFoundationApi::class,
)
@Composable
fun Banner(
    stateFlow: StateFlow<LimitedOfferBannerState?>,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // collectAsState recomposes this banner on every emission, and the value may be null, so every
    // field below is read with a safe call.
    val state = stateFlow.collectAsState().value

    // Children of this Box stack in order: the 60dp surface is drawn first and the Row is laid
    // over it, so the 80x72dp image can stick out above and below the shorter surface.
    Box(
        modifier = modifier
            .height(72.dp)
            .throttledClickable(onClick),
        contentAlignment = Alignment.CenterStart
    ) {

        Surface(
            modifier = Modifier
                .let {
                    // The border is added only when frameColor is present, so without it the
                    // transparent surface shows no outline at all.
                    val frameColor = state?.frameColor

                    if (frameColor != null)
                        it.then(
                            Modifier.border(
                                width = 2.dp,
                                color = Color(frameColor),
                                shape = RoundedCornerShape(24.dp)
                            )
                        ) else it
                }
                .height(60.dp)
                .fillMaxWidth(),

            color = Color.Transparent,
            shape = RoundedCornerShape(26.dp)
        ) {
            // bannerContentLambda returns a composable lambda built from onClick and the state,
            // and it is invoked here at once, inside the surface's rounded shape.
            bannerContentLambda(onClick, state)()
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Box {
                // The image source is picked in priority order: the shared bitmap from
                // BannerController, then the state's foregroundImageUrl, then an empty spacer.
                val backgroundForeground =
                    BannerController.smallBannerForeground.collectAsState().value

                val foregroundurl = state?.foregroundImageUrl

                if (backgroundForeground != null) {

                    Image(
                        modifier = Modifier
                            .padding(start = 9.dp)
                            .size(80.dp, 72.dp)
                            .throttledClickable(onClick),


                        bitmap = backgroundForeground,
                        contentDescription = null,
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop,
                    )

                } else if (foregroundurl != null) {

                    // This branch is reached only when foregroundImageUrl was non-null;
                    // ImageContent receives onClick directly instead of through
                    // throttledClickable.
                    ImageContent(
                        state?.foregroundImageUrl ?: R.drawable.account_empty_photo,
                        modifier = Modifier
                            .padding(start = 9.dp)
                            .size(80.dp, 72.dp),
                        onClick = onClick,
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Crop,
                    )

                } else {
                    // This empty box has the same padding and size as the image, so the title
                    // column and button stay at the same x offset when there is no image.
                    Box(modifier = Modifier.padding(start = 9.dp).size(80.dp, 72.dp))
                }
            }

            // weight(1f) gives the text column all width left between the image and the button, so
            // a long title is cut at one line and cannot push the button off.
            Column(
                modifier = Modifier
                    .padding(top = 0.dp, end = 3.dp)
                    .weight(1f, fill = true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null titleColor maps to Color.Unspecified, which lets the color from the
                // PaywallHelper text style apply.
                Text(
                    text = state?.title ?: "",
                    style = PaywallHelper.textP5mediumSemiboldWhite,
                    color = state?.titleColor?.let { color -> Color(color) } ?: Color.Unspecified,
                    modifier = Modifier.padding(top = 2.dp),
                    maxLines = 1
                )


                val timerText = state?.timerText

                // The icon-and-timer row is emitted only when timerText is non-null, so with no
                // timer the column holds the title alone.
                if (timerText != null) {

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        ResourceImage(
                            R.drawable.limited_offer_banner_small_icon,
                            modifier = Modifier
                                .width(22.dp)
                                .padding(top = 4.dp, bottom = 1.dp)
                        )

                        Text(
                            text = timerText,
                            style = PaywallHelper.textP4mediumSemiboldWhite,
                        )

                    }
                }
            }

            val buttonColor = state?.buttonColor

            // Button border color: the button color at 30% alpha
            val color1 = buttonColor?.let {
                // Worked number: 255 * 0.3f is about 76.5, which roundToInt makes 77, or 0x4D, the
                // same alpha as the 0x4DFFFFFF fallback below.
                ColorUtils.setAlphaComponent(
                    it,
                    (255 * 0.3f).roundToInt()
                )
            }

            val buttonText = state?.buttonText

            // The button is emitted only when buttonText is non-null; with no text the row ends
            // after the text column.
            if (buttonText != null) {
                // Modifier order sets the geometry: after 12dp end padding, the border is drawn
                // 5dp thick around a 68x46dp area. The inner 5dp padding places the 58x36dp
                // background inside that border ring.
                val buttonModifier = ComposeHelpers.roundedClip(
                    12f, Modifier
                        .padding(end = 12.dp)
                        .border(
                            width = 5.dp,
                            color = Color(color1 ?: 0x4DFFFFFF),
                            shape = RoundedCornerShape(17.dp)
                        )
                        .padding(5.dp)
                        .height(36.dp)
                        .width(58.dp)
                        .background(
                            buttonColor?.let { Color(buttonColor) } ?: Color(0xFFFFFFFF),

                            RoundedCornerShape(12.dp)
                        )
                )
                // remember keeps one interaction source across recompositions, so press state for
                // the indication is not lost on each new state emission.
                val interactionSource = remember { MutableInteractionSource() }

                // This clickable sits inside the outer Box's throttledClickable. A tap on the
                // button is handled here with LocalIndication feedback, and both paths end in the
                // same onClick.
                buttonModifier
                    .clickable(
                        onClickLabel = null,
                        role = null,
                        interactionSource = interactionSource,
                        indication = LocalIndication.current,
                        onClick = onClick
                    ).let { modifier ->
                        buttonText.let {
                            Box(modifier) {
                                // The label is centered in the 58x36dp area, with a null
                                // buttonTextColor falling back to the style's color.
                                Text(
                                    text = buttonText,
                                    style = PaywallHelper.textP5mediumSemiboldThemed,
                                    color = state?.buttonTextColor?.let { Color(it) }
                                        ?: Color.Unspecified,
                                    modifier = Modifier
                                        .padding(start = 10.dp, top = 5.dp, end = 10.dp, bottom = 5.dp)
                                        .align(Alignment.Center)
                                )
                            }
                        }
                    }

            }

        }


    }
}
