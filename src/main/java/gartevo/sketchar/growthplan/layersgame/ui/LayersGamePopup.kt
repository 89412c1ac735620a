/*
 * Shows one or two white rounded cards of centered text that fade in and out with the visible
 * flag, inside a 186 dp column. Each card reports its measured pixel height into remembered state
 * through onSizeChanged. When the state changes, recomposition recomputes fixOffset, and
 * graphicsLayer then moves the whole popup vertically if shifted is set. On the first frame both
 * heights are still 0, so the shift only takes effect after the cards have been measured.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.textP5medium

@Composable
fun LayersGamePopup(
    @StringRes textRes: Int,
    @StringRes secondaryTextRes: Int?=null,
    visible: Boolean,
    shifted: Boolean = false,
    offset: IntOffset = IntOffset.Zero
) {
    // Both heights are raw pixel values from onSizeChanged, and they stay 0 until layout has run.
    val sHeight: MutableIntState = remember { mutableIntStateOf(0) }
    val fHeight: MutableIntState = remember { mutableIntStateOf(0) }
    // Without a secondary card, the popup rises by half of the first card, which puts that card's
    // middle at the anchor: an 80 px card gives -40. With a secondary card it rises past the whole
    // first card, the 6 gap and half of the second card: 80 and 60 give -80-6-30 = -116.
    val fixOffset = if (secondaryTextRes==null) {
        -(fHeight.intValue/2)
    } else {
        -fHeight.intValue-6-(sHeight.intValue/2)
    }
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier
            .offset(offset.x.dp, offset.y.dp)
            .graphicsLayer {
                // The shift lives in graphicsLayer, so it moves only the drawn output and leaves
                // the layout position unchanged.
                if (shifted) {
                    translationY += fixOffset
                }
            },
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .requiredWidth(186.dp)
                .wrapContentHeight()
        ) {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .requiredWidth(186.dp)
                    .wrapContentHeight()
                    .shadowRoundRect(
                        Color(0x4D000000),
                        offsetY = 5.dp, cornerRadius = 12.dp, blurRadius = 10.dp
                    )
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .onSizeChanged {
                        // Writing this state triggers recomposition, and that is how fixOffset
                        // picks up the measured height.
                        fHeight.intValue = it.height
                    }
            ) {
                Text(
                    text = stringResource(id = textRes),
                    style = textP5medium,
                    modifier = Modifier.padding(12.dp),
                    textAlign = TextAlign.Center,
                )
            }
            // The second card is composed only when a resource id is given, so sHeight stays 0
            // otherwise.
            if (secondaryTextRes != null) {
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .requiredWidth(186.dp)
                        .wrapContentHeight()
                        .shadowRoundRect(
                            Color(0x4D000000),
                            offsetY = 5.dp, cornerRadius = 12.dp, blurRadius = 10.dp
                        )
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .onSizeChanged {
                            sHeight.intValue = it.height
                        }
                ) {
                    Text(
                        text = stringResource(id = secondaryTextRes),
                        style = textP5medium,
                        modifier = Modifier.padding(12.dp),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun LayersGamePopupPreview() {
    // Previews only the single-card, unshifted case inside a 250 dp surface.
    Surface(modifier = Modifier.size(250.dp)) {
        LayersGamePopup(
            textRes = R.string.tut_message,
            visible = true)

    }
}
