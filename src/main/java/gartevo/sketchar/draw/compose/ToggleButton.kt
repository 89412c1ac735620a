/*
 * Draws a flashlight button: a rounded gray tile with a flashlight image and an "on" label, and a
 * small downward triangle in the same gray under it, like a speech-bubble pointer.
 * AnimatedVisibility shows or hides the whole column as the caller's visible flag changes. The
 * caller owns both that flag and the click action, and the action is attached to the tile alone.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.textP5mediumWhite
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun ToggleButton(visible: Boolean, click: () -> Unit, modifier: Modifier = Modifier) {
    // The caller's modifier goes on the AnimatedVisibility wrapper, so it places and sizes the
    // animated column as a whole.
    AnimatedVisibility(visible, modifier) {

        Column {
            // The clickable is applied after the rounded background, so only the tile takes
            // clicks; the triangle and spacer below it do not.
            Box(
                modifier = Modifier
                    .background(
                        SketcharColors.grayNormal_60,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .throttledClickable(click)
            ) {
                // The fixed 60 by 51 dp box sets the tile's size. The image is centered and the
                // label overlaps its top-right corner.
                Box(Modifier.width(60.dp).height(51.dp)) {
                    ResourceImage(R.drawable.flashlight, Modifier.align(Alignment.Center))
                    // The label is the literal text "on" and does not change with any state. The 6
                    // dp end and 4 dp top padding keep it off the corner.
                    Text(
                        "on",
                        style = textP5mediumWhite,
                        modifier = Modifier.Companion
                            .align(Alignment.TopEnd)
                            .padding(start = 0.dp, end = 6.dp, top = 4.dp)
                    )
                }
            }
            // A 20 by 11 dp canvas centered under the tile holds the pointer, whose apex points
            // down.
            Canvas(
                modifier = Modifier.width(20.dp).height(11.dp).align(Alignment.CenterHorizontally),
                onDraw = TriangleDrawLambda()
            )
            // The 5 dp spacer leaves a gap below the pointer's apex.
            Spacer(Modifier.height(5.dp))
        }
    }
}
