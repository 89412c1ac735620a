/*
 * Shows a full-screen finish screen in the editor theme colour: a randomly chosen illustration, a
 * random title and subtitle, and a keep-going button. Each of the three picks comes from its own
 * Random.nextFloat() roll in [0, 1), stored with rememberSaveable, so the choice stays fixed
 * across recompositions and is restored with saved instance state instead of changing whenever the
 * screen redraws. The text block is centred, padded 24dp on each side and, on tablet widths,
 * capped at SketcharTheme.maxBlockWidth.
 */
package gartevo.sketchar.growthplan.ui.congrats

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlin.random.Random

import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.shared.ui.sharedcomposables.CornerButton
import gartevo.sketchar.shared.ui.textP1mediumThemed
import gartevo.sketchar.shared.ui.textP4mediumGray5

/**
 * onClick is the only output; it is handed unchanged to the button, and the function keeps no
 * state beyond the three saved rolls.
 */
@Composable
fun CongratsContent(
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(NavContentLocals.themeColorFromEditor(), RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Illustration, title and subtitle are picked at random
        val imageRoll = rememberSaveable { Random.nextFloat() }
        // The roll splits into about thirds: up to 0.33 gives the crown, above that up to 0.66 the star,
        // anything higher the cup. The image is 35% of the width.
        Image(
            painterResource(
                if (imageRoll <= 0.33F) {
                    R.drawable.growth_congrats_crown
                } else if (imageRoll <= 0.66F) {
                    R.drawable.growth_congrats_star
                } else {
                    R.drawable.growth_congrats_cup
                }
            ), null, modifier = Modifier.fillMaxWidth(0.35F)
        )
        Spacer(Modifier.height(40.dp))
        // This roll is separate from the image roll, so any illustration can appear with any
        // title.
        val titleRoll = rememberSaveable { Random.nextFloat() }
        // Five buckets of about 0.2 each. For example, a roll of 0.5 falls above 0.4 up to 0.6 and gives
        // title 3.
        val title = if (titleRoll <= 0.2F) {
            R.string.step_finish_title_1
        } else if (titleRoll <= 0.4F) {
            R.string.step_finish_title_2
        } else if (titleRoll <= 0.6F) {
            R.string.step_finish_title_3
        } else if (titleRoll <= 0.8F) {
            R.string.step_finish_title_4
        } else {
            R.string.step_finish_title_5
        }
        val subtitleRoll = rememberSaveable { Random.nextFloat() }
        // Subtitles use the same five cut points on a third, independent roll, so title and
        // subtitle numbers need not match; a title roll of 0.1 with a subtitle roll of 0.85 pairs
        // title 1 with subtitle 5.
        val subtitle = if (subtitleRoll <= 0.2F) {
            R.string.step_finish_subtitle_1
        } else if (subtitleRoll <= 0.4F) {
            R.string.step_finish_subtitle_2
        } else if (subtitleRoll <= 0.6F) {
            R.string.step_finish_subtitle_3
        } else if (subtitleRoll <= 0.8F) {
            R.string.step_finish_subtitle_4
        } else {
            R.string.step_finish_subtitle_5
        }
        // The width cap is applied before the padding, so on tablets the 24dp margins fall inside
        // maxBlockWidth; elsewhere the column only wraps its content within the screen.
        Column(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .then(
                    if (SketcharTheme.isTabletWidth()) Modifier.widthIn(max = SketcharTheme.maxBlockWidth) else Modifier
                )
                .padding(start = 24.dp, end = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(id = title),
                style = textP1mediumThemed,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(12.dp))
            // The copy keeps the typography of textP4mediumGray5 but swaps its colour for the
            // current theme's labelSecondary.
            Text(
                text = stringResource(id = subtitle),
                style = textP4mediumGray5.copy(color = NavContentLocals.currentNavLocal.labelSecondary),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(48.dp))
            CornerButton(
                stringResource = R.string.step_finish_keep_going,
                onContinueClick = onClick
            )
        }
    }
}
