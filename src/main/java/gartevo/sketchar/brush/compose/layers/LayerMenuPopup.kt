/*
 * Draws a layer's context menu as a floating popup of tappable rows, driven by a LayerMenuState.
 * LayerMenuPopup reads the state's flags to pick which rows to show and wires each row to one of
 * the caller's callbacks. It places itself at the state's offset, scaled by screen density and
 * shifted left by its own measured width. LayerMenuElement draws one fixed-height row with the
 * label on the left and the icon on the right, and two previews render a single row and the whole
 * popup.
 */
package gartevo.sketchar.brush.compose.layers

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.LayerMenuState
import gartevo.sketchar.ui.accentColorsRedLight
import gartevo.sketchar.ui.brushMenuDeleteBackground
import gartevo.sketchar.ui.grayNormal_100
import gartevo.sketchar.ui.separatorColorDarkTransparent
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.view.L

@Composable
fun LayerMenuElement(
    @StringRes stringRes: Int,
    @DrawableRes iconRes: Int,
    textColor: Color = Color.White,
    backgroundColor: Color = grayNormal_100,
    modifier: Modifier = Modifier,
    onElementClick: () -> Unit,
) {
    // The caller's modifier is applied after clickable and before background, so whatever it adds
    // sits inside the tappable area. fillMaxWidth lets each row stretch to the width the parent
    // column settles on.
    Row(
        Modifier
            .height(44.dp)
            .fillMaxWidth(1f)
            .clickable(
                onClick = onElementClick
            )
            .then(modifier)
            .background(backgroundColor),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = stringResource(stringRes),
            color = textColor,
            style = textP5mediumWhite
        )
        // With fill set to false, this spacer is not forced to take all the spare space, but its
        // minimum width keeps at least 8dp between a long label and the icon.
        Spacer(
            modifier = Modifier
                .widthIn(min = 8.dp)
                .weight(1f, false)
        )
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = ""
        )
        Spacer(modifier = Modifier.size(16.dp))
    }
}

@Preview
@Composable
fun LayerMenuElementPreview() {
    LayerMenuElement(
        stringRes = R.string.canvas_layers_duplicate,
        iconRes = R.drawable.brush_dublicate_layer,
        onElementClick = {},
    )
}


@Composable
fun LayerMenuPopup(
    state : LayerMenuState,
    duplicateLayer : () -> Unit,
    toggleLayerVisibility : () -> Unit,
    moveLayer : () -> Unit,
    deleteLayer : () -> Unit,
    mergeLayer : () -> Unit,
    updateLayerAlpha : () -> Unit,
    modifier: Modifier = Modifier
) {
    // Logs the whole state on every recomposition of the popup.
    L.d("layermenu_test", state.toString())


    // Density converts the state's offset values into pixels for placement.
    val densityValue = LocalDensity.current.density

    // Holds the popup's measured size for the offset lambda. It is remembered state, so it
    // survives recomposition and a change to it re-runs the offset.
    var elementSize : IntSize by remember { mutableStateOf(IntSize.Zero) }

    // When the state is not visible nothing is composed, but elementSize keeps its last measured
    // value for the next time the popup opens.
    if (state.visibile) {
        val shape = RoundedCornerShape(12.dp)

        Surface(
            modifier = Modifier
                .onSizeChanged {
                    // This runs after layout, so on the first frame the width is zero and the
                    // popup is not yet shifted left. The state change then re-runs the offset
                    // lambda with the real width.
                    elementSize = it
                }
                .offset {
                L.d("layermenupopup", " composable x ${state.offset.x} y ${state.offset.y}")

                // The right edge is anchored at the offset. For example, with x = 300, density 2.0
                // and a measured width of 240, the left edge lands at 600 - 240 = 360 px, so the
                // right edge sits at 600. The y offset is only scaled.
                IntOffset(
                    (state.offset.x * densityValue).toInt() - elementSize.width,
                    (state.offset.y * densityValue).toInt()
                )
            },
            shape = shape,
            color = separatorColorDarkTransparent
        ) {

            // Intrinsic max width makes the column as wide as its widest row, and every row fills
            // that width, so all rows line up.
            Column (
                modifier = Modifier.width(IntrinsicSize.Max)
            ) {
                // The duplicate, merge, move and opacity rows each need their own flag and
                // state.show false. When state.show is true, only the visibility row and, if
                // enabled, the delete row appear.
                if (state.duplicate && !state.show)
                {
                    LayerMenuElement(
                        R.string.canvas_layers_duplicate,
                        R.drawable.brush_dublicate_layer,
                        onElementClick = duplicateLayer
                    )
                    // The 1dp gap lets the surface's separator color show through between row
                    // backgrounds, drawing a divider line.
                    Spacer(modifier = Modifier.height(1.dp))
                }




                if (state.merge && !state.show)
                {
                    LayerMenuElement(
                        R.string.canvas_layers_merge,
                        R.drawable.brush_merge_layer,
                        onElementClick = mergeLayer
                    )
                    Spacer(modifier = Modifier.height(1.dp))
                }


                if (state.move && !state.show)
                {
                    LayerMenuElement(
                        R.string.canvas_layers_move,
                        R.drawable.brush_move_layer,
                        onElementClick = moveLayer
                    )
                    Spacer(modifier = Modifier.height(1.dp))
                }

                if (state.opacity && !state.show) {
                    LayerMenuElement(
                        R.string.canvas_layers_opacity,
                        R.drawable.brush_opacity_layer,
                        onElementClick = updateLayerAlpha
                    )
                    Spacer(modifier = Modifier.height(1.dp))
                }

                // The visibility row is always shown, and its label and icon switch together on
                // state.show.
                LayerMenuElement(
                    if (state.show) {
                        R.string.brush_layer_menu_show
                    } else {
                        R.string.canvas_layers_hide
                    },
                    if (state.show) {
                        R.drawable.brush_eye_layer
                    } else {
                        R.drawable.brush_closed_eye
                    },
                    onElementClick = toggleLayerVisibility
                )
                // The divider goes before the delete row because the visibility row above adds no
                // trailing gap of its own.
                if (state.delete) {
                    Spacer(modifier = Modifier.height(1.dp))
                    LayerMenuElement(
                        R.string.canvas_layers_delete,
                        R.drawable.brush_delete_layer,
                        textColor = accentColorsRedLight,
                        backgroundColor = brushMenuDeleteBackground,
                        onElementClick = deleteLayer
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun LayerMenuPopupPreview() {
    LayerMenuPopup(
        state = LayerMenuState(true, true, true),
        duplicateLayer = {},
        toggleLayerVisibility = {},
        moveLayer = {},
        deleteLayer = {},
        mergeLayer = {},
        updateLayerAlpha = {},
    )
}
