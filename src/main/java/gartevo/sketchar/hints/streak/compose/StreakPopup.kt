/*
 * Renders a full-screen streak popup: an image with a StreakBox overlaid at its bottom, then a
 * title and subtitle chosen from the streak count, and a continue button held at the bottom of the
 * screen. StreakPopup lays out the screen. It hands boxA and boxB unchanged to StreakBox and
 * streakDays to StreakTextBox, which picks and formats the strings. Clicks on ContinueButton go
 * back to the caller through onContinueClick, and none of these composables hold state of their
 * own.
 */
package gartevo.sketchar.hints.streak.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.ui.atyp_text
import gartevo.sketchar.ui.atyp_text_semibold
import gartevo.sketchar.ui.sharedcomposables.ContinueButton
import gartevo.sketchar.ui.textP1medium
import gartevo.sketchar.ui.textP3medium

@Composable
fun StreakPopup(
    streakDays: Int,
    boxA: Int,
    boxB: Int,
    onContinueClick: () -> Unit,
) {
    // SpaceBetween pushes the first inner column to the top and the button column to the bottom,
    // leaving any spare height between them.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // BoxWithConstraints exposes maxHeight, the height the parent allows, so the image can
            // be capped at half of it.
            BoxWithConstraints(
                contentAlignment = Alignment.BottomCenter,
            ) {

                // aspectRatio with matchHeightConstraintsFirst set to true fits the square to the
                // height cap before the width, so a wide screen does not make the image taller
                // than half the available height.
                Image(
                    modifier = Modifier
                        .padding(12.dp)
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .heightIn(max = maxHeight * 0.5f)
                        .aspectRatio(1f, true),
                    painter = painterResource(id = R.drawable.popup_streak_fire),
                    contentDescription = "",
                    alignment = Alignment.TopCenter
                )

                // Declared after the image, so it draws on top of it; both are aligned to the
                // bottom center with the same 12dp padding.
                Box(
                    modifier = Modifier
                        .padding(12.dp)
                        .align(Alignment.BottomCenter)
                        .wrapContentSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    StreakBox(boxA, boxB)
                }

            }
            // fillMaxHeight under a heightIn cap makes this gap take the height available to it,
            // up to 40dp.
            Spacer(
                modifier = Modifier
                    .heightIn(max = 40.dp)
                    .fillMaxHeight()
            )
            StreakTextBox(streakDays)
        }
        Column(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ContinueButton(
                R.string.continue_title_uppercase,
                onClick = onContinueClick
            )
            // A fixed 54dp gap keeps the button above the bottom edge of the screen.
            Spacer(modifier = Modifier.size(54.dp))
        }
    }
}

@Preview(showSystemUi = true)
@Composable
private fun StreakPopupPreview() {
    // A streak of 8 is even and not 1, so the preview shows the second subtitle and the second
    // title with 8 inserted.
    StreakPopup(8, 5, 2, {})
}

@Composable
private fun StreakTextBox(streakDays: Int) {
    // Odd counts take the first subtitle and even counts the second. Kotlin's % keeps the sign, so
    // a negative odd count such as -3 gives -1 and takes the second.
    val subtitleText = if (streakDays % 2 == 1) {
        stringResource(R.string.popup_streak_subtitle_1)
    } else {
        stringResource(R.string.popup_streak_subtitle_2)
    }
    // Uses the same parity test as the subtitle, so the highlighted word is searched for in the
    // matching text.
    val subtitleWord = if (streakDays % 2 == 1) {
        stringResource(R.string.popup_streak_subtitle_1_word)
    } else {
        stringResource(R.string.popup_streak_subtitle_2_word)
    }
    val attrStringSubtitle = buildAnnotatedString {
        withStyle(style = SpanStyle(color = colorResource(R.color.gray_medium_5), fontFamily = atyp_text)) {
            append(subtitleText)
        }
        // Restyles the first occurrence of subtitleWord on top of the base gray span, so the green
        // colour and semibold font win for that range.
        addStyle(style = SpanStyle(color = colorResource(R.color.green_3),
            fontFamily = atyp_text_semibold),
            start = subtitleText.indexOf(subtitleWord),
            end = subtitleText.indexOf(subtitleWord) + subtitleWord.length)
    }

    Column(
        modifier = Modifier.padding(start = 24.dp, end = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A count of exactly 1 uses the first title, and every other count, including 0, uses the
        // second. "%@" has no regex metacharacters, so replaceFirst swaps its first literal
        // occurrence for the number.
        val titleText = if (streakDays == 1) {
            stringResource(R.string.popup_streak_title_1)
                .replaceFirst("%@".toRegex(), streakDays.toString())
        } else {
            stringResource(R.string.popup_streak_title_2)
                .replaceFirst("%@".toRegex(), streakDays.toString())
        }

        Text(
            text = titleText,
            textAlign = TextAlign.Center,
            style = textP1medium
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
           text = attrStringSubtitle,
           textAlign = TextAlign.Center,
           style = textP3medium
        )
    }
}
