/*
 * Draws a fixed-height lesson card: one large image beside a column of two smaller ones, then a
 * centered title and a lesson-count line. The outer Box stacks its children in order, so the pro
 * banner and then the badges draw over the shadowed, rounded card. The caller's onClick goes only
 * to the banner, wrapped in a remembered LessonCardClickAction.
 */
package gartevo.sketchar.learn.ui.lessoncard

import androidx.compose.foundation.background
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.getNavContentColors
import gartevo.sketchar.learn.ui.ProBanner
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP3medium
import gartevo.sketchar.shared.ui.getTextP4medium
import gartevo.sketchar.shared.ui.textSecondary
import gartevo.sketchar.shared.ui.extension.shadowLessonCard
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent

@Composable
fun LessonCard(
    titleId: String,
    imageId: Any,
    imageId2: Any,
    imageId3: Any,
    lessonCount: Int,
    isNew: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // As a width fraction, 1f fills the whole available width, the same as fillMaxWidth() with no
    // argument.
    val cardWidth = 1f

    Box(
        modifier = modifier.fillMaxWidth(cardWidth)
    ) {
        // The fixed 294dp height holds 258dp of spacers and the image row (12 + 204 + 16 + 10 +
        // 16), which leaves 36dp for the title and count lines.
        Column(
            modifier = Modifier
                .shadowLessonCard(
                    Color(0x0D000000),
                    0f,
                    24.dp,
                    20.dp
                )
                .fillMaxWidth(cardWidth)
                .height(294.dp)
                .background(
                    NavContentLocals.getNavContentColors(),
                    RoundedCornerShape(24.dp)
                ),
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.size(12.dp))

            // The row is 336dp wide: 12 + 204 + 5 for the large image and 4 + 99 + 12 for the
            // small column.
            Row (
                modifier = Modifier
                    .heightIn(min = 204.dp)
                    .align(Alignment.CenterHorizontally)
            ){
                // Padding comes before size, so the image itself stays 204dp and the padding adds
                // to its slot. Clipping after size rounds the corners of that 204dp area.
                ImageContent(
                    source = imageId,
                    modifier = Modifier
                        .padding(
                            start = 12.dp,
                            end = 5.dp
                        )
                        .size(204.dp)
                        .align(Alignment.CenterVertically)
                        .clip(RoundedCornerShape(6.dp))
                )
                // Two 99dp images plus the 6dp gap make 204dp, so this column is as tall as the
                // large image beside it.
                Column(
                    modifier = Modifier.padding(start = 4.dp, end = 12.dp)
                ){
                    ImageContent(
                        source = imageId2,
                        modifier = Modifier
                            .size(99.dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp))
                    )
                    Spacer(modifier = Modifier.size(6.dp))
                    ImageContent(
                        source = imageId3,
                        modifier = Modifier
                            .size(99.dp)
                            .align(Alignment.CenterHorizontally)
                            .clip(RoundedCornerShape(6.dp))
                    )
                }
            }

            Spacer(modifier = Modifier.size(16.dp))

            Text(
                text = titleId,
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 12.dp),
                textAlign = TextAlign.Center,
                style = getTextP3medium()
            )

            // String.replace swaps every "26" in the text, so a lessonCount of 12 turns each "26"
            // into "12".
            Spacer(modifier = Modifier.size(10.dp))

            // The string resource carries "26" as the placeholder for the count
            Text(
                text = stringResource(R.string.onboarding_lesson_count).replace("26", lessonCount.toString()),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 12.dp),
                textAlign = TextAlign.Center,
                style = getTextP4medium().copy(color = textSecondary)
            )

            Spacer(modifier = Modifier.size(16.dp))
        }

        // The banner and badges receive this BoxScope and are placed over the card column declared
        // above them. remember keyed on onClick keeps the same wrapper across recompositions and
        // builds a new one only when the caller passes a different lambda.
        ProBanner(
            parentScope = this,
            onClick = remember(onClick) { LessonCardClickAction(onClick) }
        )

        // isLocked is fixed to false here, so only isNew varies the badges shown on this card.
        showBadges(
            parentScope = this,
            isLocked = false,
            isNew = isNew
        )
    }
}
