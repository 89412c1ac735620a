/*
 * Shows a full-screen loading view with a randomly picked picture on top and a centred title and
 * subtitle below it. One draw from 0 to 5 picks both the title and the subtitle resource, so they
 * always come as a matching pair. A second draw from 0 to 2 picks the image on its own. Both
 * generators are seeded from the clock inside the composable and nothing is remembered, so each
 * recomposition draws again and may change the text and image.
 */
package gartevo.sketchar.growthplan.ui.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlin.random.Random
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.grayExtraLite4
import gartevo.sketchar.shared.ui.textP1mediumGray5
import gartevo.sketchar.shared.ui.textP4mediumGray5
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun LoadingScreen(){

    // nextInt(6) yields 0 to 5 inclusive, one value per title and subtitle pair.
    val titleNumber = Random(System.currentTimeMillis()).nextInt(6)
    // The else branch is required because a when over Int used as a value must be exhaustive; a
    // draw from 0 to 5 never reaches it.
    val titleResId = when (titleNumber) {
        0 -> R.string.step_loading_title_1
        1 -> R.string.step_loading_title_2
        2 -> R.string.step_loading_title_3
        3 -> R.string.step_loading_title_4
        4 -> R.string.step_loading_title_5
        5 -> R.string.step_loading_title_6
        else -> R.string.step_loading_title_1
    }

    // Reuses titleNumber so the subtitle matches the title; a draw of 2 gives step_loading_title_3
    // with step_loading_subtitle_3.
    val subTitleResId = when (titleNumber) {
        0 -> R.string.step_loading_subtitle_1
        1 -> R.string.step_loading_subtitle_2
        2 -> R.string.step_loading_subtitle_3
        3 -> R.string.step_loading_subtitle_4
        4 -> R.string.step_loading_subtitle_5
        5 -> R.string.step_loading_subtitle_6
        else -> R.string.step_loading_subtitle_1
    }

    // A separate generator, so the image index from 0 to 2 does not depend on the text choice.
    val imageNumber = Random(System.currentTimeMillis()).nextInt(3)
    val imageResId = when (imageNumber) {
        0 -> R.drawable.loading_screen_image_1
        1 -> R.drawable.loading_screen_image_2
        2 -> R.drawable.loading_screen_image_3
        else -> R.drawable.loading_screen_image_1
    }


    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = grayExtraLite4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The picture takes the full width and half of the available height.
        ImageLoader(
            drawable = imageResId,
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
        )

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.5f)
                .padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(titleResId),
                style = textP1mediumGray5,
                textAlign = TextAlign.Center
            )

            // The 8 dp top padding puts space between the subtitle and the title.
            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(subTitleResId),
                style = textP4mediumGray5,
                textAlign = TextAlign.Center
            )

        }

    }
}

@Preview
@Composable
fun LoadingScreenPreview(){
    // Each preview render makes a new random draw, so the shown text and image can differ between
    // refreshes.
    LoadingScreen()
}
