/*
 * Draws a fixed-width lesson card. A shadowed white rounded row holds a text column on the left
 * and a 141dp image on the right, and the column stacks the title, the subtitle and a pill in the
 * skill color. The outer Box layers a lock badge and then ClickArea over that row, so later
 * children sit above earlier ones.
 */
package gartevo.sketchar.school.ui.lessoncard

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.purchase.Products
import gartevo.sketchar.school.ui.ClickArea
import gartevo.sketchar.ui.extension.shadowRoundRect
import gartevo.sketchar.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.ui.textP4medium
import gartevo.sketchar.ui.textP5mediumGray
import gartevo.sketchar.ui.textP6medium

@Composable
fun LessonCard(
    titleId: String,
    subtitleId: String,
    imageId: Any,
    skillName: String,
    color: Color,
    isLocked: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // TopStart alignment plus stacking lets the badge and click area overlap the row instead of
    // being laid out beside it.
    Box(modifier = modifier.width(336.dp), contentAlignment = Alignment.TopStart) {
        Row(
            modifier = Modifier
                .shadowRoundRect(
                    color = Color(0x0D000000),
                    blurRadius = 24.dp,
                    cornerRadius = 20.dp
                )
                .width(336.dp)
                .heightIn(min = 165.dp)
                .background(Color.White, RoundedCornerShape(24.dp)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives this column whatever width the image leaves. The fixed 165dp height
            // with Bottom arrangement keeps the pill near the card's bottom edge.
            Column(
                Modifier
                    .weight(1f)
                    .height(165.dp),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = titleId,
                    modifier = Modifier.padding(start = 20.dp, top = 20.dp),
                    maxLines = 4,
                    style = textP4medium
                )
                // weight(1f) lets the subtitle take the column height left after the title,
                // paddings, both spacers and the 30dp pill. The pill therefore stays anchored, and
                // a long subtitle is cut with an ellipsis rather than pushing the pill out.
                Text(
                    text = subtitleId,
                    modifier = Modifier
                        .padding(start = 20.dp, top = 10.dp)
                        .weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    style = textP5mediumGray.copy(lineHeight = 20.sp)
                )
                Spacer(modifier = Modifier.size(6.dp))
                // The border and the label text both use the skill color, and the fixed 30dp
                // height keeps the pill the same size whatever the label.
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .border(1.dp, color, RoundedCornerShape(12.dp))
                        .height(30.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = skillName,
                        modifier = Modifier
                            .padding(start = 9.dp, top = 1.dp, end = 9.dp)
                            .align(Alignment.Center),
                        textAlign = TextAlign.Center,
                        style = textP6medium.copy(color = color)
                    )
                }
                Spacer(modifier = Modifier.size(20.dp))
            }
            // The image is 141dp plus 12dp padding above and below, which gives 165dp and matches
            // the row's minimum height. With its 16dp end padding it uses 157dp of the 336dp
            // width, leaving 179dp for the text column.
            ImageLoader(
                imageId,
                Modifier
                    .padding(end = 16.dp)
                    .padding(vertical = 12.dp)
                    .size(141.dp)
                    .align(Alignment.CenterVertically)
            )
        }
        // The badge needs both conditions, so once isUnlocked() returns true no lesson shows it,
        // even one flagged isLocked.
        if (isLocked && !Products.PRODUCTS.isUnlocked()) {
            ImageLoader(
                R.drawable.pro_icon_locker,
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .size(30.dp)
            )
        }
        // Placed last so it sits over everything. onClick is passed unchanged whether or not the
        // lesson is locked.
        ClickArea(onClick)
    }
}
