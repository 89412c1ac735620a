/*
 * Renders a full-screen loading view: a randomly chosen illustration fills the top 40% of the
 * height, then a centered title and subtitle picked together from six matching pairs. The text
 * pick and the image pick are separate draws, each from a fresh Random seeded with the current
 * time. The text column's width adapts to tablet or phone layouts.
 */
package gartevo.sketchar.growthplan.ui.loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlin.random.Random
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.navigation.content.isTabletWidth
import gartevo.sketchar.navigation.content.maxBlockWidth
import gartevo.sketchar.shared.ui.sharedcomposables.ResourceImage
import gartevo.sketchar.ui.textP1medium
import gartevo.sketchar.ui.textP4medium

/**
 * Loading screen showing a randomly chosen image, title and subtitle.
 */
@Composable
public fun LoadingScreen() {
  // One index picks a matching title and subtitle pair
  val textIndex = Random(System.currentTimeMillis()).nextInt(0, 6)
  // The upper bound of nextInt is exclusive, so the index runs 0 to 5 and covers exactly these six
  // entries. Adding a string means raising that bound too. For example, index 2 gives title_3.
  val titleResource = listOf(
    R.string.step_loading_title_1,
    R.string.step_loading_title_2,
    R.string.step_loading_title_3,
    R.string.step_loading_title_4,
    R.string.step_loading_title_5,
    R.string.step_loading_title_6)[textIndex]
  // Uses the same index as the title, so index 2 gives subtitle_3 and the pair stays together.
  // This list must keep the same order and length as the titles.
  val subtitleResource = listOf(
    R.string.step_loading_subtitle_1,
    R.string.step_loading_subtitle_2,
    R.string.step_loading_subtitle_3,
    R.string.step_loading_subtitle_4,
    R.string.step_loading_subtitle_5,
    R.string.step_loading_subtitle_6)[textIndex]
  // A separate draw over 0 to 2 for the three images, so the image is not tied to the text pair.
  val imageResource = listOf(R.drawable.loading_screen_image_1, R.drawable.loading_screen_image_2,
    R.drawable.loading_screen_image_3)[Random(System.currentTimeMillis()).nextInt(0, 3)]
  Column(
    Modifier
      .fillMaxSize()
      .background(SketcharTheme.themeColorFromEditor(), RectangleShape),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally

  ) {
    ResourceImage(
      modifier = Modifier
        .fillMaxWidth()
        .fillMaxHeight(.4f),
      iconResource = imageResource
    )
    Spacer(modifier = Modifier.height(40.dp))
    // On tablet widths the text is capped at maxBlockWidth instead of filling the width. The 24 dp
    // side padding applies in both cases.
    Column(
      (if (isTabletWidth()) Modifier
        .widthIn(max = maxBlockWidth) else Modifier.fillMaxWidth())
        .padding(horizontal = 24.dp),
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      Text(
        text = stringResource(id = titleResource),
        textAlign = TextAlign.Center,
        style = textP1medium.copy(color = SketcharTheme.colors.gray5)
      )
      Text(
        modifier = Modifier
          .padding(top = 20.dp),
        text = stringResource(id = subtitleResource),
        textAlign = TextAlign.Center,
        style = textP4medium.copy(color = SketcharTheme.colors.gray5)
      )
    }
  }
}
