/*
 * Draws one slide of the long paywall for a given index: a full-screen background image with a
 * column on top of it. The column is split by weights 1, 2.3 and 0.7 into a title area, a phone
 * image and an empty bottom band. On an 800dp-tall screen these are 200dp, 460dp and 140dp. Images
 * and titles are chosen from the index separately, and a non-empty custom title replaces only the
 * first default title.
 */
package gartevo.sketchar.purchase.ui.longpaywall

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.shared.ui.text
import gartevo.sketchar.shared.ui.getTextP2mediumSemiboldThemed

internal class PaywallLayersLambda(
    private val title: String,
) : @Composable (Int) -> Unit {

    @Composable
    override fun invoke(bgIndex: Int) {

        // Any index other than 0 or 1, including negatives, shows the third background.
        val bgRes = when (bgIndex) {
            0 -> R.drawable.paywall_long_bg_1
            1 -> R.drawable.paywall_long_bg_2
            else -> R.drawable.paywall_long_bg_3
        }

        // Box draws its children in order, so the background image lies under the column.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {

            // background
            ResourceImage(bgRes, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillHeight)

            // ================= VERTICAL LAYOUT SYSTEM =================
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // TOP TEXT AREA
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // TEXT inside weight container
                    Spacer(Modifier.height(42.dp).statusBarsPadding())
                    // Titles map indices differently from images: 2 gets the third title
                    // explicitly, and any value outside 0 to 2 falls back to the first default
                    // title. For example, index 3 shows the third background with the first title,
                    // and it ignores the custom one.
                    val textRes = when (bgIndex) {
                        0 -> {
                            // An empty title selects the string resource. Any other value, even
                            // one made of spaces, is shown as given.
                            if (title != "") title else stringResource(R.string.long_paywall_title_1)
                        }

                        1 -> stringResource(R.string.long_paywall_title_2)
                        2 -> stringResource(R.string.long_paywall_title_3)
                        else -> stringResource(R.string.long_paywall_title_1)
                    }


                    // fillMaxHeight makes this box span the rest of the weighted title area below
                    // the 42dp spacer.
                    Box(
                        modifier = Modifier.fillMaxHeight(),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Center alignment places the padded text in the middle of the remaining
                        // title space, so the 24dp top padding moves the visible text 12dp below
                        // true centre. Longer titles are cut at two lines.
                        text(
                            text = textRes,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 42.dp).padding(top = 24.dp).align(Alignment.Center),
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                            style = getTextP2mediumSemiboldThemed().copy(
                                color = Color.White
                            ),
                        )
                    }
                }


                // PHONE IMAGE
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(2.3f),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Uses the same 0, 1, otherwise-third mapping as the background, so phone and
                    // background always match. FillHeight scales the image to the box height and
                    // keeps its aspect ratio.
                    ResourceImage(
                        resId = when (bgIndex) {
                            0 -> R.drawable.paywall_long_phone_1
                            1 -> R.drawable.paywall_long_phone_2
                            else -> R.drawable.paywall_long_phone_3
                        },
                        modifier = Modifier.align(Alignment.Center),
                        contentScale = ContentScale.FillHeight,
                    )
                }

                // Bottom spacer
                Spacer(
                    modifier = Modifier
                        .weight(0.7f)
                )
            }
        }
    }
}
