/*
 * Draws a favourite-lesson card: a white rounded panel holding one large image beside two small
 * stacked images, then a centred title and a lesson-count line. A click layer and the corner icons
 * are stacked over the panel in one Box, so taps anywhere on the card reach onClick. The three
 * image arguments are handed straight to ImageLoader as models, and the panel keeps a fixed height
 * whatever the text length.
 */
package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.ClickArea
import gartevo.sketchar.ui.textP3medium
import gartevo.sketchar.ui.textP6medium
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun LessonCardFavourite(
    titleId: String,
    imageId: Any,
    imageId2: Any,
    imageId3: Any,
    lessonsCount: Int,
    isNew: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Fixed to false, so TopEndIcons always gets false for premium and only isNew changes what it
    // shows.
    val isPremium = false
    // Box draws its children in order, so the panel is at the bottom, ClickArea covers it, and
    // TopEndIcons is drawn last, on top.
    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The height is fixed at 294dp: spacers and the image row use 12+204+16+10+16 = 258dp,
        // leaving about 36dp for the two text lines before content is cut or overflows.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .shadowRoundRect(Color(0x0D000000), cornerRadius = 24.dp, blurRadius = 20.dp)
                .fillMaxWidth()
                .height(294.dp)
                .background(Color(0xFFFFFFFF), RoundedCornerShape(24.dp))
        ) {
            Spacer(modifier = Modifier.size(12.dp))
            // Row width adds up to 12+204+5 on the left plus 4+99+12 on the right, which is 336dp.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier
                    .heightIn(min = 204.dp)
                    .align(Alignment.CenterHorizontally)
            ) {
                // Padding comes before size, so the image itself stays 204dp square and the 17dp
                // of padding is added outside it; clip then rounds just that 204dp area.
                ImageLoader(
                    modifier = Modifier
                        .padding(start = 12.dp, end = 5.dp)
                        .size(204.dp)
                        .align(Alignment.CenterVertically)
                        .clip(RoundedCornerShape(6.dp)),
                    model = imageId,
                )

                // Two 99dp images with a 6dp gap give 204dp, the same height as the large image
                // beside them.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .padding(start = 4.dp, end = 12.dp)
                ) {
                    ImageLoader(
                        modifier = Modifier
                            .size(99.dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp)),
                        model = imageId2,
                    )
                    Spacer(modifier = Modifier.size(6.dp))
                    ImageLoader(
                        modifier = Modifier
                            .size(99.dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp)),
                        model = imageId3,
                    )
                }
            }
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = titleId,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                textAlign = TextAlign.Center,
                style = textP3medium,
            )
            Spacer(modifier = Modifier.size(10.dp))
            // replace swaps every "26" in the resource text; if the text has none, it is shown
            // without the real count.
            Text(
                // the resource text carries a literal "26" that is swapped for the real count
                text = stringResource(R.string.onboarding_lesson_count).replace("26", lessonsCount.toString()),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                textAlign = TextAlign.Center,
                style = textP6medium.copy(color = sketcharARBlueColor),
            )
            Spacer(modifier = Modifier.size(16.dp))
        }
        // Placed after the panel so it lies over the whole card and receives its taps.
        ClickArea { onClick() }
        TopEndIcons(isPremium, isNew)
    }

}
