/*
 * Shows a mode-choice sheet that offers two large tappable images, AR first and BR below, over a
 * translucent dark backdrop. The sheet holds a title band and then a padded area that splits its
 * height evenly between the two options. Taps only invoke the caller's callbacks, so closing the
 * popup and acting on the choice are left to the caller.
 */
package gartevo.sketchar.growthplan.ui.ar_br_select

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.ui.blackTransparent
import gartevo.sketchar.ui.grayExtraLite2
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.extension.bottomBarPadding

/**
 * Both callbacks are invoked on every tap of their image, with no debounce or state kept here.
 */
@Composable
fun ARBRSelectPopupFullscreen(
    onArClick: () -> Unit,
    onBrClick: () -> Unit
) {
    // Arrangement.Bottom pins the sheet to the bottom of this backdrop, and bottomBarPadding keeps
    // it clear of the bottom bar.
    Column(
        modifier = Modifier
            .background(blackTransparent)
            .bottomBarPadding(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = grayExtraLite2),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 60dp minimum keeps the title band from collapsing when the text is short.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 60.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Text(
                    text = stringResource(R.string.growh_plan_lesson_choose_mode),
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(vertical = 16.dp, horizontal = 54.dp),
                    style = textP3medium
                )
            }
            // The 16dp padding insets both images from the sheet's edges.
            Column(
                modifier = Modifier
                    .background(color = grayExtraLite2)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each option column takes weight 1f, so the two options get equal halves of the
                // available height.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With weight(1f, true) the image fills whatever height its half has left
                    // after the 6dp spacer.
                    ARorBRImage(
                        isAR = true,
                        isPacked = false,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .weight(1f, true)
                            .noGlitchClickable {
                                onArClick()
                            }
                    )
                    // Together with the spacer at the top of the BR column, this gives a 12dp gap
                    // between the images, split evenly between the halves so both images stay the
                    // same height.
                    Spacer(modifier = Modifier.size(6.dp))
                }

                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = Modifier.size(6.dp))
                    ARorBRImage(
                        isAR = false,
                        isPacked = false,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, true)
                            .noGlitchClickable {
                                onBrClick()
                            })
                }
            }
        }
    }
}

@Preview(showSystemUi = true)
@Composable
fun ARBRSelectPopupFullscreenPreview() {
    // The empty lambdas make taps do nothing in the preview.
    ARBRSelectPopupFullscreen({}, {})
}
