/*
 * Draws the tiles of a layer-picker strip: a layer thumbnail tile, an add-layer tile and a round
 * colour swatch button. Each time layout places the layer tile, it stores its top-left position
 * relative to the root, converted from pixels to dp. A click passes the last stored position to
 * the callback. A selected layer gets a blue border, and a hidden layer shows an eye icon over its
 * thumbnail.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import gartevo.sketchar.R
import gartevo.sketchar.base.L
import gartevo.sketchar.brush.state.LayerStateExt
import gartevo.sketchar.shared.ui.grayNormal_60
import gartevo.sketchar.ui.noGlitchClickable

@Composable
fun LayerElement(
    layerState: LayerStateExt,
    modifier: Modifier = Modifier,
    onLayerClick: (x: Int, y: Int) -> Unit,
) {
    // Dividing by density turns root pixels into dp, e.g. x = 144 px at density 3.0 gives 48.
    val deviceDensity = LocalDensity.current.density
    // Remembered state that no composition reads, so writing it during layout never triggers recomposition.
    // The click reads whatever the last layout pass stored, or 0 before the first one.
    var xCoordinate by remember { mutableStateOf(0) }
    var yCoordinate by remember { mutableStateOf(0) }

    // Both branches keep the caller's modifier, which is chained after the fixed 48.dp size, so
    // the border is drawn inside that square.
    val selectedModifier = if (layerState.selected) {
        modifier.border(3.dp, colorResource(id = R.color.sketchar_blue), RoundedCornerShape(6.dp))
    } else modifier

    // Same 6.dp radius as the selection border, so the clipped content and the border corners line
    // up.
    val roundShape = RoundedCornerShape(6.dp)

    Surface(
        modifier = Modifier
            .size(48.dp)
            .then(selectedModifier)
            .clickable {
                // Sends the tile's top-left corner, not the touch point.
                onLayerClick(xCoordinate, yCoordinate)
                L.d("coordinates_test", "$xCoordinate , $yCoordinate")
            }
            .onGloballyPositioned {
                // positionInRoot is a pixel Float, and roundToInt rounds to the nearest whole dp.
                xCoordinate =
                    ((it.positionInRoot().x) / deviceDensity).roundToInt()
                yCoordinate =
                    ((it.positionInRoot().y) / deviceDensity).roundToInt()
            }, shape = roundShape
    ) {
        // With no thumbnail only the plain surface shows; Crop fills the 48.dp square and trims
        // any overflow.
        layerState.layerThumbBitmap?.run {
            Image(
                bitmap = this.asImageBitmap(),
                contentDescription = "",
                contentScale = ContentScale.Crop
            )
        }

        // Declared after the thumbnail, so the eye icon is drawn on top of it.
        if (!layerState.visible) {
            Image(
                painterResource(id = R.drawable.brush_closed_eye_icon),
                contentDescription = ""
            )
        }
    }
}

@Composable
fun LayerPlusElement(
    onPlusLayerClick: () -> Unit
) {
    val roundShape = RoundedCornerShape(6.dp)
    // Size comes before clickable, so the whole 48.dp tile takes clicks.
    val modifier = Modifier
        .size(48.dp)
        .clickable { onPlusLayerClick() }

    Surface(
        modifier = modifier,
        shape = roundShape,
        color = grayNormal_60,
    ) {
        // 12.dp padding on each side leaves a 24.dp icon inside the 48.dp tile.
        Icon(
            painter = painterResource(id = R.drawable.ic_plus_sign_white),
            contentDescription = "",
            modifier = Modifier
                .padding(12.dp)
        )
    }
}

@Preview
@Composable
fun LayerElementPreview() {
}

@Composable
fun BackgroundButton(c: Color, function: () -> Unit) {
    // The outer 48.dp box gives the swatch the same footprint as the layer tiles; align(Center) on
    // the child overrides TopStart.
    Box(
        Modifier
            .size(48.dp),
        contentAlignment = Alignment.TopStart) {
        Surface(
            modifier = Modifier
                .size(34.dp)
                .align(Alignment.Center)
                .noGlitchClickable {
                    // Only the 34.dp circle reacts to clicks, not the margin of the surrounding
                    // box.
                    function()
                },
            shape = CircleShape,
            color = c,
        ) {
        }
    }
}
