/*
 * Shows an exam title as white text inside a full-width, half-transparent dark bar with rounded
 * corners, and picks the string from the stage.
 */
package gartevo.sketchar.growthplan.ui.exam

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP5mediumWhite

@Composable
fun ARExamTitle(stage: Int) {
  // Only stage 0 gives the sketching title; any other value, negatives included, gives the
  // coloring title.
  val title = stringResource(id = if (stage == 0) R.string.exam_sketching_title else R.string.exam_coloring_title)
  // The first padding sits outside the background and the second inside it, so the 14dp height
  // applies to the text area left inside the inner padding.
  Text(
    text = title,
    modifier = Modifier
      .padding(horizontal = 12.dp, vertical = 12.dp)
      .fillMaxWidth()
      .background(Color(0x80252525), RoundedCornerShape(8.dp))
      .padding(start = 12.dp, top = 14.dp, end = 12.dp, bottom = 11.dp)
      .height(14.dp),
    style = textP5mediumWhite
  )
}

@Preview(showBackground = true, backgroundColor = 0xFF009688)
@Composable
fun ARExamTitlePreview() {
  ARExamTitle(0)
}
