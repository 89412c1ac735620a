/*
 * Shows one page of an onboarding sequence, where the page index picks a matching title, subtitle
 * and image. A full-size column splits the height by weight into an image area with a back
 * control, a text area and a button area. Back and continue are passed straight to the caller's
 * callbacks, and the page keeps no state of its own. Two previews draw page 2 over a background
 * image, one of them at a fixed device size.
 */
package gartevo.sketchar.onboarding.ui.value

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onboarding.ui.shared.ContinueButton
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP2mediumSemibold
import gartevo.sketchar.ui.textP3mediumGray

@Composable
fun ValuePage(page: Int, onBackClick: () -> Unit, onContinueClick: () -> Unit) {

    // After page 0 the resource numbers run backwards: page 1 uses title_5, page 2 title_4, page 3
    // title_3 and page 4 title_2. Any index outside 0..4 falls back to the first set, so 7 or -1
    // shows page 0's content.
    val titleId = when (page) {
        0 -> R.string.onboarding_valuev2_title_1
        1 -> R.string.onboarding_valuev2_title_5
        2 -> R.string.onboarding_valuev2_title_4
        3 -> R.string.onboarding_valuev2_title_3
        4 -> R.string.onboarding_valuev2_title_2
        else -> R.string.onboarding_valuev2_title_1
    }

    // This must follow the same index order as titleId and imageId so the texts match the picture.
    // For example, page 2 gives subtitle_4 with image_4.
    val subtitleId = when (page) {
        0 -> R.string.onboarding_valuev2_subtitle_1
        1 -> R.string.onboarding_valuev2_subtitle_5
        2 -> R.string.onboarding_valuev2_subtitle_4
        3 -> R.string.onboarding_valuev2_subtitle_3
        4 -> R.string.onboarding_valuev2_subtitle_2
        else -> R.string.onboarding_valuev2_subtitle_1

    }
    // There is no branch for 0, so page 0 reaches the else and gets image_1, the same as an
    // out-of-range index.
    val imageId = when (page) {
        1 -> R.drawable.onboarding_value_image_5
        2 -> R.drawable.onboarding_value_image_4
        3 -> R.drawable.onboarding_value_image_3
        4 -> R.drawable.onboarding_value_image_2
        else -> R.drawable.onboarding_value_image_1
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weights 0.5, 0.25 and 0.25 add up to 1, so this area takes half of the height and
        // the next two take a quarter each.
        Box(
            modifier = Modifier
                .weight(0.5f)
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart

        ) {
            ImageLoader(
                resId = imageId,
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(),
                scale = ContentScale.FillHeight
            )
            // The row comes after the image inside the Box, so it is drawn on top of it. Its 52dp
            // top padding and 42dp height set where the back tap lands.
            Row(
                modifier = Modifier
                    .padding(top = 52.dp)
                    .height(42.dp)
                    .noGlitchClickable(onBackClick),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.back_button_gray5),
                    contentDescription = "",
                    modifier = Modifier.padding(start = 12.dp)
                )
            }

        }
        // Bottom arrangement pushes the title and subtitle down, so they sit just above the button
        // area.
        Column(
            modifier = Modifier
                .weight(0.25f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // The column aligns its children to the start, so TextAlign.Center only centres lines
            // within the text's own width.
            Text(
                text = stringResource(titleId),
                modifier = Modifier.padding(horizontal = 20.dp),
                textAlign = TextAlign.Center,
                style = textP2mediumSemibold
            )
            Text(
                text = stringResource(subtitleId),
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(top = 9.dp),
                textAlign = TextAlign.Center,
                style = textP3mediumGray
            )
        }
        // The bottom padding keeps the button 20dp above the screen edge, and BottomCenter anchors
        // it to the bottom of its quarter.
        Box(
            modifier = Modifier
                .weight(0.25f)
                .padding(start = 12.dp, top = 0.dp, end = 20.dp, bottom = 20.dp),
            contentAlignment = Alignment.BottomCenter
        ) {
            ContinueButton(
                textResId = R.string.next_button_title,
                modifier = Modifier.height(64.dp),
                onClick = { onContinueClick() }
            )
        }

    }
}

/**
 * The background image is drawn first, so ValuePage is shown over it the way it would appear on
 * screen.
 */
@Composable
@Preview(device = "spec:width=1080px,height=1280px,dpi=440")
fun ValuePagePreview() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(R.drawable.onboarding2_page7_bg),
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        )
        ValuePage(2, {}, {})
    }
}

/**
 * This shows the same content as the first preview at the default preview size.
 */
@Composable
@Preview
fun ValuePagePreview2() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Image(
            painter = painterResource(R.drawable.onboarding2_page7_bg),
            contentDescription = "",
            contentScale = ContentScale.FillBounds
        )
        ValuePage(
            2,
            {},
            {}
        )
    }
}
