/*
 * Shows a rounded, translucent banner naming the current exam step. Step 0 gets the sketching
 * title, and any other value gets the coloring title.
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
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.textP5mediumWhite

@Composable
fun ExamTitle(currentStep: Int) {
    // The outer 12dp padding acts as a margin outside the background. The inner padding sits
    // inside it, and the final height fixes the text area at 14dp, so the banner is 14 + 14 + 11 =
    // 39dp tall.
    Text(
        text = stringResource(if (currentStep == 0) R.string.exam_sketching_title else R.string.exam_coloring_title),
        style = textP5mediumWhite,
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 12.dp)
            .fillMaxWidth()
            .background(
                    color = Color(0x80252525),
                    shape = RoundedCornerShape(8.dp),
            )
            .padding(start = 12.dp, top = 14.dp, end = 12.dp, bottom = 11.dp)
            .height(14.dp)
    )
}
