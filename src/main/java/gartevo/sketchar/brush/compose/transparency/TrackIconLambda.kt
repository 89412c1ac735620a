/*
 * Supplies a composable that draws a fixed image as a slider track, opting in because it takes the
 * experimental SliderState type.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package gartevo.sketchar.brush.compose.transparency

import androidx.compose.foundation.Image
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import gartevo.sketchar.R

object TrackIconLambda{
    @Composable
    fun drawTrack (it: SliderState) {
        // The track image keeps its drawable size, as no modifier is applied.
        Image(painter = painterResource(R.drawable.brush_size_track), contentDescription = "")
    }
}
