/*
 * Shows the AR tutorial video from the app assets in a rounded clip over a dimmed translucent box,
 * with a close icon that calls the caller's onCloseClick and a lesson caption placed inside the
 * same box. The caption starts visible and a one-shot effect hides it once; clearing the flag
 * recomposes the box without the text, while the video and close icon stay.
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.getTextYaHudozhnikThemed
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.sharedcomposables.VideoPlayer

@Composable fun ArTutorialOverlay(onCloseClick: () -> Unit) {
    // remember keeps the flag across recompositions; without it every recomposition would put the
    // caption back on screen.
    val showLesson = remember { mutableStateOf(true) }
    // Hides the lesson caption after a delay.
    LaunchedEffect(Unit) {
        // The delay suspends inside the effect, so if the overlay leaves composition first the
        // coroutine is cancelled and the flag is never cleared.
        delay(SchoolSheetConstant.SCHOOL_FULL_LESSON_SHOW_DELAY)
        showLesson.value = false
    }
    Box(
        Modifier
            .background(color = Color(0x66000000))
            .padding(16.dp, 96.dp),
        contentAlignment = androidx.compose.ui.d.a.b
    ) {
        VideoPlayer(videoPath = "asset:///ARTutorial.mp4", modifier = Modifier.clip(RoundedCornerShape(24.dp)))
        ResourceImage(
            id = R.drawable.close_white,
            modifier = Modifier.padding(16.dp, 14.dp).semantics(properties = ArVideoCloseSemantics),
            onClick = onCloseClick,
        )
        if (showLesson.value) {
            Text(
                stringResource(R.string.growh_plan_lesson_ar_video),
                Modifier.fillMaxWidth().padding(20.dp, 24.dp).align(androidx.compose.ui.d.a.i),
                style = getTextYaHudozhnikThemed()
            )
        }
    }
}
