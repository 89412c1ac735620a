/*
 * Builds a full-screen streak popup in Compose. StreakPopup stacks a fire image with StreakWeekRow
 * laid over its lower edge, then the title and subtitle from StreakMessage, and keeps a continue
 * button at the bottom. The day inputs are split: streakDayForTitle feeds only the message, while
 * streakDay and startDay feed only the week row. No state is kept, and the button click is passed
 * straight to onContinueClick.
 */
package gartevo.sketchar.streak.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeSurfaceColor
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.isTabletWidth
import gartevo.sketchar.navigation.content.tabletMaxWidth
import gartevo.sketchar.shared.ui.sharedcomposables.CornerButton
import gartevo.sketchar.shared.ui.getAtypText
import gartevo.sketchar.shared.ui.getAtypTextSemibold
import gartevo.sketchar.shared.ui.getTextP1mediumThemed
import gartevo.sketchar.shared.ui.getTextP3mediumThemed

@Composable
fun StreakPopup(streakDayForTitle: Int, streakDay: Int, startDay: Int, onContinueClick: () -> Unit) {
    // SpaceBetween pushes the image-and-message group to the top and the button group to the
    // bottom, with the free space between them.
    Column (modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.SpaceBetween ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // BoxWithConstraints exposes maxHeight so the image can be capped at half of it; for
            // example, 800dp of available height allows at most 400dp.
            BoxWithConstraints (Modifier, contentAlignment = Alignment.BottomCenter) {

                // With matchHeightConstraintsFirst set to true, the square aspect ratio is fitted
                // to the height cap before the width, so a tall, narrow box keeps the image
                // square.
                Image(
                    painter = painterResource(id = R.drawable.popup_streak_fire),
                    contentDescription = "",
                    modifier = Modifier.padding(12.dp)
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .heightIn(max = maxHeight * 0.5f)
                        .aspectRatio(1f, true),
                    alignment = Alignment.TopCenter
                )

                // The image and this Box are both aligned to BottomCenter inside the same parent,
                // so the week row overlaps the bottom of the fire image.
                Box(modifier = Modifier.padding(12.dp)
                    .align(Alignment.BottomCenter)
                    .wrapContentSize()) {
                    StreakWeekRow(
                        streakDays = streakDay,
                        startDay = startDay
                    )
                }
            }
            // The spacer takes as much height as is left, up to 40dp, so the gap shrinks when
            // there is little vertical room.
            Spacer(modifier = Modifier
                .heightIn(max = 40.dp)
                .fillMaxHeight())
            StreakMessage(streakDayForTitle)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, end = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // On tablet-width screens the button is capped at tabletMaxWidth; otherwise it spans
            // the padded width.
            Box(if (isTabletWidth()) Modifier.widthIn(max = tabletMaxWidth()) else Modifier.fillMaxWidth() ) {
                CornerButton(R.string.continue_title_uppercase, onContinueClick = onContinueClick)
            }

            Spacer(modifier = Modifier.height(54.dp))
        }
    }
}
@Composable
fun StreakMessage(streakDay: Int) {
    // The subtitle is chosen by parity: 3 gives the _1 string and 4 or 0 gives the _2 string. A
    // negative odd value such as -3 also gets _2, because -3 % 2 is -1.
    val subtitle = if(streakDay%2 == 1) stringResource(id = R.string.popup_streak_subtitle_1)
                    else stringResource(id = R.string.popup_streak_subtitle_2)
    // The keyword uses the same parity test, so it comes from the same pair as the subtitle it is
    // searched in.
    val subtitleKeyword = if(streakDay%2 == 1) stringResource(id = R.string.popup_streak_subtitle_1_word)
                    else stringResource(id = R.string.popup_streak_subtitle_2_word)
    val string = buildAnnotatedString {
        withStyle( style = SpanStyle(
                color = NavContentLocals.themeSurfaceColor(),
                fontFamily = getAtypText()
            )){
            append(subtitle)
        }

        // highlight the keyword inside the subtitle
        val start = subtitle.indexOf(subtitleKeyword)
        // The span covers only the first occurrence of the keyword; for example, a keyword found
        // at index 10 with length 5 is styled over 10 to 15.
        val end = subtitle.indexOf(subtitleKeyword) + subtitleKeyword.length
        // addStyle is layered over the base span, so only this range changes colour and font.
        addStyle(
            style = SpanStyle(
                color = NavContentColors.streakGreen,
                fontFamily = getAtypTextSemibold(),
            ),
            start = start,
            end = end
        )
    }
    Column(
        modifier = Modifier
            .padding(start = 24.dp, end = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only a value of exactly 1 uses the _1 title. Every "%@" in the chosen string is replaced
        // with the number; for example, a value of 5 turns "%@" into "5".
        var title = if(streakDay == 1) stringResource(id = R.string.popup_streak_title_1)
                        .replace(Regex("%@"), "$streakDay")
                    else stringResource(id = R.string.popup_streak_title_2)
                        .replace(Regex("%@"), "$streakDay")
        Text(
            text = title,
            textAlign = TextAlign.Center,
            style = getTextP1mediumThemed()
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = string,
            textAlign = TextAlign.Center,
            style = getTextP3mediumThemed()
        )
    }
}
