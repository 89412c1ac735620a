/*
 * Draws a rounded banner that invites the user to create a collab, with a text column on the left
 * and a Lottie animation on the right. The caller's modifier starts the background chain, so
 * anything it adds is applied before the banner's own margin, clip and gradient. The only event it
 * sends is CollabTabEvent.OnCreateCollabClicked, passed to onEvent when the button is tapped. The
 * device's tablet flag only changes the side margin.
 */
package gartevo.sketchar.collab.ui.collabs

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import gartevo.sketchar.R
import gartevo.sketchar.collab.CollabTabEvent
import gartevo.sketchar.navigation.content.localDeviceInfo
import gartevo.sketchar.navigation.content.maxBlockWidth
import androidx.compose.ui.graphics.Color
import gartevo.sketchar.shared.ui.textP5mediumGray
import gartevo.sketchar.ui.textYaHudozhnik
import gartevo.sketchar.shared.ui.sharedcomposables.AnimLoader

@Composable
fun AddCollabBanner(
    modifier: Modifier = Modifier,
    onEvent: (CollabTabEvent) -> Unit
) {
    // Read from a composition local, so the margin follows whatever device info the surrounding
    // tree provides.
    val isTablet = localDeviceInfo.current.isTablet

    Box(contentAlignment = Alignment.TopStart) {

        // Padding comes before fillMaxWidth and widthIn so the margin sits outside the capped
        // width. Clip comes before background so the gradient gets the 30.dp rounded corners. The
        // gradient fades the E6E6E6 gray from fully transparent at the top to 0.9 alpha at the bottom.
        val backgroundModifier = modifier
            .padding(horizontal = if (isTablet) 24.dp else 12.dp)
            .align(Alignment.TopStart)
            .fillMaxWidth()
            .widthIn(max = maxBlockWidth)
            .clip(RoundedCornerShape(30.dp))
            .background(
                brush = Brush.verticalGradient(
                    0f to Color(0xFFE6E6E6).copy(alpha = 0f),
                    1f to Color(0xFFE6E6E6).copy(alpha = 0.9f)
                )
            )

        // The Row's height is the taller of its two children, since the text column wraps its
        // content and the animation is sized from its width.
        Row(
            modifier = backgroundModifier,
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {

            // The half fraction is measured against the Row's full width and includes the 18.dp
            // start padding. For example, a 400.dp row gives this column 200.dp, leaving 182.dp
            // for text.
            Column(
                modifier = Modifier
                    .fillMaxWidth(fraction = 0.5f)
                    .padding(
                        start = 18.dp,
                    ),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Bottom
            ) {
                // animateContentSize animates the inner column's bounds whenever its measured size
                // changes, for example when the title wraps onto another line.
                val columnModifier = Modifier.animateContentSize()
                Column(
                    modifier = columnModifier,
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    Spacer(Modifier.size(18.dp))
                    AnimatedCollabTitleText(
                        style = textYaHudozhnik,
                        textAlign = TextAlign.Start
                    )
                    Spacer(Modifier.size(8.dp))
                    Text(
                        text = stringResource(R.string.collab_banner_subtitle),
                        textAlign = TextAlign.Start,
                        style = textP5mediumGray.copy(lineHeight = 17.sp)
                    )

                    Spacer(Modifier.size(8.dp))


                    // Keyed on onEvent, so CollabButton receives the same lambda instance across
                    // recompositions until a different onEvent is passed in.
                    val onCreateClick = remember(onEvent) {
                        { onEvent(CollabTabEvent.OnCreateCollabClicked) }
                    }
                    CollabButton(onCreateClick)

                    Spacer(Modifier.size(16.dp))
                }
            }

            // rememberLottieComposition loads the raw resource asynchronously, so .value is null
            // until parsing finishes. fillMaxWidth(1f) takes whatever width the text column left,
            // and aspectRatio(1f) makes the animation square. With a 400.dp row it becomes 200.dp
            // by 200.dp, centred vertically against the text.
            AnimLoader(
                composition = rememberLottieComposition(
                    spec = LottieCompositionSpec.RawRes(R.raw.lottie_collab)
                )
                    .value,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .aspectRatio(1f)
                    .align(Alignment.CenterVertically)
            )
        }

    }

}
