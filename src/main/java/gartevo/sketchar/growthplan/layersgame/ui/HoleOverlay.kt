/*
 * Lays an overlay over its parent that covers either everything or everything except a rectangular
 * hole. With a hole, four boxes are placed around it: one above, one below, one left and one
 * right. Each box has no background and has throttledClickable with an empty handler, so a tap on
 * it runs no action. The hole position and size are plain Ints that are read directly as dp.
 */
package gartevo.sketchar.growthplan.layersgame.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import gartevo.sketchar.shared.ui.throttledClickable
import kotlin.math.max

@Composable
fun HoleOverlay(
    isVisible: Boolean,
    hole: IntOffset?,
    holeWidth: Int,
    holeHeight: Int,
    modifier: Modifier = Modifier
) {
    // When isVisible changes, all the boxes enter or leave together using AnimatedVisibility's
    // default transitions.
    AnimatedVisibility(visible = isVisible, modifier = modifier) {
        // TopStart alignment means every offset below is measured from the parent's top-left
        // corner.
        Box(Modifier
            .fillMaxSize(),
            contentAlignment = Alignment.TopStart) {
            // A null hole means there is no opening, so a single box fills the whole parent.
            if(hole == null){
                //Show full transparent rect overlay
                Box(
                    Modifier
                        .fillMaxSize()
                        .throttledClickable(onClick = {})
                )
            } else {
                // Worked example: a hole at (20, 100) of size 50x40 gives a top strip 100dp tall,
                // a bottom box starting at 140dp, a left strip 20dp wide at y 100 that is 40dp
                // tall, and a right strip starting at x 70. The max calls turn a negative x or y
                // into a zero-width or zero-height strip instead of a negative size.
                with(hole){

                    //Show top transparent rect overlay
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .height(max(y, 0).dp)
                            .throttledClickable(onClick = {})
                    )


                    //Show bottom transparent rect overlay
                    Box(
                        Modifier
                            .fillMaxSize()
                            .offset(y = (y + holeHeight).dp)
                            .throttledClickable(onClick = {})
                    )

                    //Show left transparent rect overlay
                    Box(
                        Modifier
                            .offset(y = y.dp)
                            .height(holeHeight.dp)
                            .width(max(x, 0).dp)
                            .throttledClickable(onClick = {})
                    )

                    //Show right transparent rect overlay
                    Box(
                        Modifier
                            .offset((x + holeWidth).dp, y.dp)
                            .height(holeHeight.dp)
                            .fillMaxWidth()
                            .throttledClickable(onClick = {})
                    )
                }
            }
        }
    }
}
