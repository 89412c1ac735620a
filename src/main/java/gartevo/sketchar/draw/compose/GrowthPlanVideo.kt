/*
 * Shows a popup over a translucent black backdrop that plays a bundled tutorial video, with a
 * close icon at the top start and a caption that disappears after a fixed delay. The caption's
 * visibility flag is the only state, and closing is left to the caller's callback.
 */
package gartevo.sketchar.draw.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textYaHudozhnikThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.sharedcomposables.VideoLoader

@Composable
fun GrowthPlanVideoPopup(
    onCloseClick: () -> Unit,
) {
    // Remembered, so recomposition keeps the flag; it resets to true only when the popup leaves
    // and re-enters composition.
    var show by remember { mutableStateOf(true) }
    // Hide the caption after 12 seconds
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once per entry into composition and is cancelled if the popup
        // is removed before the delay ends.
        delay(12000)
        show = false
    }
    // Box stacks its children in order, so the icon and caption draw over the video.
    Box(
        Modifier
            .background(color = Color(0x66000000))
            .padding(horizontal = 16.dp, vertical = 96.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        VideoLoader(
            url = "asset:///ARTutorial.mp4",
            modifier = Modifier.clip(RoundedCornerShape(24.dp)),
        )
        // Aligned TopStart by the Box, so it overlays the video's top-left corner; removing the
        // popup depends on the caller's onCloseClick.
        ImageLoader(
            drawable = R.drawable.close_white,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            onClick = onCloseClick,
        )
        // When show turns false, the Text leaves composition instead of becoming transparent.
        if (show)
            // Its own BottomCenter alignment overrides the Box's TopStart for this child only.
            Text(
                text = stringResource(R.string.growh_plan_lesson_ar_video),
                style = textYaHudozhnikThemed,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 24.dp)
                    .align(Alignment.BottomCenter)
            )
    }
}
