/*
 * Draws a full-screen paywall with an upper area that runs the close-box content and a lower half
 * that holds a title, a feature list and a continue button. The close callback goes to the upper
 * content and the continue callback goes to the button. Both default to no-ops, and the screen
 * keeps no state of its own.
 */
package gartevo.sketchar.zendraws.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.annotatedText
import gartevo.sketchar.shared.ui.getTextP2mediumThemed
import gartevo.sketchar.shared.ui.getTextP3mediumGray
import gartevo.sketchar.shared.ui.sharedcomposables.CornerButton
import gartevo.sketchar.shared.ui.text

@Composable
fun ProPaywall(
    onCloseClicked: () -> Unit = {},
    onContinueClicked: () -> Unit = {}
) {
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // This area is weighted, so it is measured after the unweighted lower column and gets
            // whatever height that column leaves.
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            ) {
                // Builds the close-box content with the close callback and invokes it inside this
                // constraint scope.
                with(PrestartCloseBoxContent(onCloseClicked)) { invoke() }
            }
            // This column takes half of the outer height. The button box inside has no weight, so
            // it is measured first, and the title and list share what remains.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(0.5f)
            ) {
                // The title and list split the leftover height 0.4 to 0.6. For example, 200 dp
                // left gives 80 dp and 120 dp.
                text(
                    text = stringResource(id = R.string.zendraws_pro_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(24.dp, 12.dp, 24.dp, 0.dp)
                        .weight(0.4f),
                    style = getTextP2mediumThemed(),
                    textAlign = TextAlign.Center
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.6f)
                        .padding(24.dp, 8.dp, 24.dp, 0.dp),
                    contentAlignment = Alignment.BottomStart
                ) {
                    annotatedText(
                        text = buildAnnotatedString {
                            append(stringResource(id = R.string.zendraws_pro_subtitle))
                            append("\n ")
                            append(stringResource(id = R.string.zendraws_pro_feature_1))
                            append("\n ")
                            append(stringResource(id = R.string.zendraws_pro_feature_2))
                            append("\n ")
                            append(stringResource(id = R.string.zendraws_pro_feature_3))
                        },
                        style = getTextP3mediumGray(),
                        modifier = Modifier
                            .align(Alignment.CenterStart),
                        textAlign = TextAlign.Start
                    )
                }
                // The 132 dp minimum includes the 76 dp of vertical padding, which leaves at least
                // 56 dp for the button.
                Box(
                    modifier = Modifier
                        .heightIn(min = 132.dp)
                        .padding(24.dp, 22.dp, 24.dp, 54.dp)
                ) {
                    CornerButton(
                        stringResource = R.string.continue_title_uppercase,
                        onContinueClick = onContinueClicked
                    )
                }
            }
        }
    }
}
