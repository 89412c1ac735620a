/*
 * Shows one or two rotated text bubbles that fade in and out with visible. Each Text writes its
 * measured pixel height into remembered state. offsetY is computed from those heights and applied
 * as translationY, which centres the bubble vertically once it has been measured. Both heights
 * start at 0, so the first frame draws with no vertical shift.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

@Composable
fun Bubble(
    textId: Int,
    secondTextId: Int? = null,
    visible: Boolean,
    isLeft: Boolean = false,
    offset: IntOffset = IntOffset.Zero,
    maxWidth: Int = 186
) {
    //if it pair bubble we should use different offset
    val heightSecondText = remember { mutableIntStateOf(0) }
    // onSizeChanged writes pixel heights here, and offsetY reads them, so any new measurement
    // triggers a recomposition with the corrected shift.
    val heightMainText = remember { mutableIntStateOf(0) }
    // This must equal the 6 dp Spacer under the second text, because offsetY adds it when placing
    // the pair.
    var gray = with(LocalDensity.current) { 6.dp.roundToPx() }
    // Example: a single bubble 40 px tall shifts by -20; a pair with main 40 and second 30 shifts
    // by -40 - 6 - 15 = -61 at density 1.
    val offsetY : Int = if (secondTextId == null) {
        -heightMainText.intValue/ 2
    } else {
        -heightMainText.intValue - gray - heightSecondText.intValue / 2
    }
    // The offset parameter is read as dp, while translationX and translationY inside the layer are
    // raw pixels.
    AnimatedVisibility(
        visible = visible,
        modifier = Modifier
            .offset(offset.x.dp, offset.y.dp)
            .graphicsLayer {
                rotationZ = if (isLeft) -90f else 90f
                // Rotation pivots on the layer's top-left corner rather than its centre.
                transformOrigin = TransformOrigin(
                    0f,
                    0f
                )
                // This fixed 50 pixel nudge does not scale with screen density.
                translationX = -50f
                translationY = offsetY.toFloat()
            }
    ) {
        Column(verticalArrangement = Arrangement.Top) {
            secondTextId?.let {
                Text(
                    modifier = Modifier
                        .background(LayersGameColors.bubbleBackground)
                        .padding(8.dp, 2.dp)
                        .onSizeChanged {
                            heightSecondText.intValue = it.height
                        }
                    ,
                    style = GamesTextStyles.bubbleText, color = Color.Black, text = stringResource(id = secondTextId), textAlign = TextAlign.Center
                )
                // If this gap changes, gray must change with it, or the offset of a paired bubble
                // drifts.
                Spacer(modifier = Modifier.size(6.dp))
            }
            // maxWidth caps only the main text, and the value is treated as dp; the second text
            // has no width limit.
            Text(
                modifier = Modifier
                    .widthIn(0.dp, maxWidth.dp)
                    .background(LayersGameColors.bubbleBackground)
                    .padding(8.dp, 8.dp).onSizeChanged {
                        heightMainText.intValue = it.height
                    },
                style = GamesTextStyles.bubbleText, text = stringResource(id = textId), textAlign = TextAlign.Center
            )
        }
    }

}
