/*
 * Draws the reference image in an animated window that is either a bordered 120 dp square or, when
 * expanded, a borderless full-width square. As it is laid out, the window reports the image's
 * pixel size and root position through setCoordinates. Taps on the expand toggle, and on the
 * picker icon shown only when expanded, are passed to the caller.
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
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.brush.state.ReferenceColorWindowState
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun ImageWindow(
    state: ReferenceColorWindowState,
    modifier: Modifier = Modifier,
    onExpandClick: (Boolean) -> Unit,
    onPickerClick: () -> Unit,
    setCoordinates: (Width: Int, Height: Int, X: Float, Y: Float) -> Unit
) {
    // The size choice comes first in the chain, so any size in the caller's modifier must fit
    // within it rather than replace it.
    AnimatedVisibility(
        visible = state.visibility,
        modifier = (
            if (state.expanded) Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
            else Modifier.size(120.dp)
        ).then(modifier)
    ) {
        // The faint translucent border is drawn only in the collapsed 120 dp form.
        Surface(
            shape = RoundedCornerShape(10.dp),
            border = if (state.expanded) null else BorderStroke(
                1.dp, Color(0x1A000000)
            )
        ) {
            Box(contentAlignment = Alignment.Center) {
                // Reports the image size followed by its position in the root
                val imageBound = Modifier.onGloballyPositioned {
                    // Width and height are integer pixels, taken from the image's measured size.
                    val size = it.size.let { s -> s.width to s.height }
                    // positionInRoot gives float pixel offsets from the root layout's top-left
                    // corner.
                    val offset = it.positionInRoot().let { p -> p.x to p.y }
                    // onGloballyPositioned can fire again after layout changes, such as an expand
                    // toggle, so setCoordinates may receive new values several times.
                    setCoordinates(size.first, size.second, offset.first, offset.second)
                }
                // Only the image carries imageBound, so the reported bounds are the image's and
                // not those of the icons drawn over it.
                ImageContent(
                    data = state.imageUrl,
                    modifier = imageBound,
                )
                // The toggle passes the current expanded flag rather than a new one, leaving the
                // caller to decide the next state.
                Image(
                    painter = painterResource(
                        if (state.expanded) R.drawable.brush_window_collapse
                        else R.drawable.brush_window_expand
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .throttledClickable { onExpandClick(state.expanded) }
                        .padding(6.dp)
                )
                // The picker icon is composed only in expanded mode, centered on the left edge;
                // ContentScale.Inside never scales the drawable up.
                if (state.expanded)
                    Image(
                        painter = painterResource(R.drawable.picker_black),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .throttledClickable { onPickerClick() }
                            .padding(6.dp),
                        contentScale = ContentScale.Inside
                    )
            }
        }
    }
}
