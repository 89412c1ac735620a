/*
 * Builds the screen where the user picks a canvas shape. CanvasSizeContent lays out a header and
 * three CanvasSizeOption cards, with portrait and square sharing a row and landscape below at full
 * width. Each card shows a title, a resolution caption and a white box whose shape previews the
 * canvas proportions. Clicks go straight to the callbacks passed in, and a loading overlay covers
 * everything while isLoading is true.
 */
package gartevo.sketchar.canvas

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.SketcharColors
import gartevo.sketchar.shared.ui.extension.topInsetPadding
import gartevo.sketchar.shared.ui.sharedcomposables.Header
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoadingBox
import gartevo.sketchar.shared.ui.textP3mediumSemiboldThemed
import gartevo.sketchar.shared.ui.textP4mediumThemed

/**
 * Functions for showing the Canvas size chooser.
 */

/**
 * An option on the Canvas Size screen.
 *
 * @param modifier @Composable modifier
 * @param title Title to display
 * @param subtitle Resolution
 * @param onClick Action to perform when clicked
 */
@Composable
fun CanvasSizeOption(

    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    aspectRatio: Float,
    testTag: String = ""

) {

    // The whole column, text and preview box included, is the click target, so a tap anywhere on
    // the card fires onClick.
    Column(

        modifier = modifier
            .testTag(testTag)
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally

    ) {

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = textP3mediumSemiboldThemed.copy(color = SketcharColors.white)
        )

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = subtitle,
            textAlign = TextAlign.Center,
            style = textP4mediumThemed.copy(color = Color(0xFF666666))
        )

        Spacer(modifier = Modifier.height(8.dp))

        // aspectRatio is width divided by height, and fillMaxWidth fixes the width, so height =
        // width / ratio; a 150dp card with 9f/16f (0.5625) gets a box about 267dp tall.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(aspectRatio)
                .background(Color.White)
        )

    }

}

/**
 * The Canvas Size screen.
 *
 * @param onPortraitClick Action when the Portrait button is clicked
 * @param onSquareClick Action when the Square button is clicked
 * @param onLandscapeClick Action when the Landscape button is clicked
 * @param onBackClick Action when Back is clicked
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CanvasSizeContent(

    onPortraitClick: () -> Unit,
    onSquareClick: () -> Unit,
    onLandscapeClick: () -> Unit,
    onBackClick: () -> Unit,
    isLoading: State<Boolean>

) {

    // testTagsAsResourceId exposes the testTag values below as Android resource ids, so tools
    // outside Compose, such as UI Automator, can find nodes like canvas_size_square.
    Box(modifier = Modifier
        .fillMaxSize(fraction = 1f)
        .background(color = SketcharColors.backgroundDarkElevatedSecondary)
        .semantics { testTagsAsResourceId = true }
    ) {

        Column(modifier = Modifier
            .fillMaxSize(fraction = 1f)
            .topInsetPadding(true)
        ) {

            // The header gets a constant transparency of 1f, since nothing on this screen ever
            // writes to the remembered state.
            Header(
                title = stringResource(id = R.string.canvas_size_title),
                transparency = remember { mutableStateOf(1f) },
                onBack = onBackClick,
                background = SketcharColors.backgroundDarkElevatedSecondary,
                tint = Color.White
            )

            // Create the Portrait, Square, and Landscape options
            Column(

                modifier = Modifier
                    .fillMaxSize(fraction = 1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp),

            ) {

                Spacer(modifier = Modifier.height(8.dp))

                // Both cards get weight 1f, so they split the row width left after the 12dp gap; a
                // 360dp screen minus 48dp of padding gives each (312 − 12) / 2 = 150dp.
                Row(

                    modifier = Modifier.fillMaxWidth(fraction = 1f),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top

                ) {

                    // String.format produces the text 1080x1920 here, and the 9f/16f aspect ratio
                    // matches that resolution.
                    CanvasSizeOption(

                        modifier = Modifier.weight(1f),
                        title = stringResource(id = R.string.canvas_size_portrait),
                        subtitle = String.format("%dx%d", 1080, 1920),
                        aspectRatio = 9f / 16f,
                        onClick = onPortraitClick

                    )

                    // Only this option passes a testTag, which the semantics flag on the outer Box
                    // exposes as a resource id.
                    CanvasSizeOption(

                        modifier = Modifier.weight(1f),
                        title = stringResource(id = R.string.canvas_size_square),
                        subtitle = String.format("%dx%d", 1080, 1080),
                        aspectRatio = 1f,
                        onClick = onSquareClick,
                        testTag = "canvas_size_square"

                    )

                }

                Spacer(modifier = Modifier.height(8.dp))

                // Landscape sits alone at full width; with 16f/9f and the 312dp width from the
                // example above, its preview is 312 × 9 / 16 = 175.5dp tall.
                CanvasSizeOption(

                    modifier = Modifier.fillMaxWidth(fraction = 1f),
                    title = stringResource(id = R.string.canvas_size_landscape),
                    subtitle = String.format("%dx%d", 1920, 1080),
                    aspectRatio = 16f / 9f,
                    onClick = onLandscapeClick

                )

                Spacer(modifier = Modifier.height(16.dp))

            }

        }

        // The screen is loading a new Canvas
        if (isLoading.value) {

            // Drawn last inside the outer Box, the loading box stacks on top of the header and
            // options; reading isLoading.value makes the screen recompose when the flag changes.
            ImageLoadingBox()

        }

    }

}
