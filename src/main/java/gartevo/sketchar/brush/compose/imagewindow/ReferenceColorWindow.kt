/*
 * Draws a reference image in a rounded card that can be hidden, shown collapsed at a fixed size,
 * or expanded to a full-width square. All of the layout comes from ReferenceColorWindowState:
 * visibility drives the animated show and hide, expanded picks the size, border and icons, and
 * imageUrl supplies the image. The composable keeps no state of its own, so taps are only reported
 * through onExpandClick and onPickerClick, and the caller must update the state to change what is
 * drawn. Whenever the image is laid out, its pixel size and root position are sent through
 * setCoordinates so the caller knows where it sits on screen.
 */
package gartevo.sketchar.brush.compose.imagewindow

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.ReferenceColorWindowState
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sharedcomposables.ImageLoader

/**
 * setCoordinates gets the image's width and height in pixels, then the x and y of its top-left
 * corner relative to the root, and can fire again on every re-layout.
 */
@Composable
fun ReferenceColorWindow(
    state: ReferenceColorWindowState,
    modifier: Modifier = Modifier,
    onExpandClick: (Boolean) -> Unit,
    onPickerClick: () -> Unit,
    setCoordinates: (Int, Int, Float, Float) -> Unit
) {

    // This size goes before the caller's modifier in the chain, so a size set by the caller is
    // held inside these constraints and cannot grow the collapsed 120 dp window.
    val windowSize = if (state.expanded)
                        Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f) // square window when expanded
                    else Modifier.size(120.dp) //constant size for collapsed window

    // Toggling visibility animates the whole card in or out with the default enter and exit
    // transitions.
    AnimatedVisibility(visible = state.visibility,
        modifier = windowSize.then(modifier)) {

            Surface(
                shape = RoundedCornerShape(10.dp),
                border = if (!state.expanded) {
                    // Only the collapsed window gets a 1 dp faint, translucent black outline, and
                    // the expanded one has none.
                    BorderStroke(1.dp, Color(0x1A000000))
                } else null,
            ) {
                //holder box overlays the expand and picker icons on the image
                Box(contentAlignment = Alignment.TopStart) {

                    //corners are rounded by shape param
                    ImageLoader(
                        image = state.imageUrl,
                        modifier = Modifier.onGloballyPositioned { coordinates ->
                            setCoordinates(coordinates.size.width,
                                coordinates.size.height,
                                coordinates.positionInRoot().x,
                                coordinates.positionInRoot().y)
                          },
                        onClick = NoOpImageCallback
                    )

                    // The icon shows what a tap will do: collapse when expanded, expand when
                    // collapsed.
                    val expandButton = if (state.expanded)
                        painterResource(id = R.drawable.brush_window_collapse)
                    else painterResource(id = R.drawable.brush_window_expand)

                    // The callback gets the current expanded value rather than the new one, so the
                    // caller must invert it; for example, tapping the expand icon passes false.
                    // Clickable comes before padding, so the 6 dp padding counts as part of the
                    // tap area.
                    Image(painter = expandButton, contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .noGlitchClickable { onExpandClick(state.expanded) }
                            .padding(6.dp)
                    )

                    if (state.expanded) {
                        //color picker button is only shown in the expanded window
                        val picker =
                            painterResource(id = R.drawable.picker_black)
                        // The picker sits in the bottom-right corner, opposite the expand icon,
                        // and like it counts its padding as part of the tap area.
                        Image(painter = picker, contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.BottomEnd)
                                .noGlitchClickable { onPickerClick() }
                                .padding(6.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                }
            }
    }

}

/**
 * Preview of the expanded window, using a bundled drawable id as the image and empty callbacks.
 */
@Preview
@Composable
fun ImageWindowPreview(){
    ReferenceColorWindow(
        state = ReferenceColorWindowState(visibility = true, expanded = true, imageUrl = R.drawable.feature2_image),
        modifier = Modifier, NoOpBooleanHandler , NoOpClickAction){ _,_,_,_ ->}
}
