/*
 * Draws a lesson card with a rounded, shadowed row, a text column on the left (title, subtitle,
 * skill pill) and a square image on the right. Inside the outer Box, three layers are stacked in
 * order: the row, then the badges from showBadges, then a transparent overlay. Because the overlay
 * is composed last, it sits on top and takes the touches for the whole card, passing them to
 * onClick through throttledClickable. Descendant semantics are merged, so accessibility reads the
 * card as one node whose description is the titleId text.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.account.compose.cardBackground
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.coloredShadow
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.getTextP6mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable
import gartevo.sketchar.shared.ui.sharedcomposables.ImageContent

@Composable
fun LessonCard(
    titleId: String,
    subtitleId: String,
    imageId: Any,
    skillName: String,
    backgroundColor: Color,
    isPro: Boolean,
    isNew: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The empty semantics block only merges the children's semantics, so the overlay's
    // contentDescription and the texts form one node.
    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) {}
            .fillMaxWidth()
    ) {
        // The minimum height matches the image column. For example, 12 dp top padding plus 141 dp
        // image plus 12 dp bottom padding gives 165 dp, the same as the text column's fixed
        // height.
        Row(
            modifier = Modifier
                .coloredShadow(Color(0x0D000000), blurRadius = 20.dp)
                .fillMaxWidth()
                .heightIn(min = 165.dp)
                .background(NavContentLocals.cardBackground(), RoundedCornerShape(24.dp))
        ) {
            // weight(1f) takes the width left after the image and its 16 dp end padding. The fixed
            // 165 dp height gives the subtitle's weight a bounded space to fill.
            Column(modifier = Modifier.weight(1f).height(165.dp)) {
                // The title may wrap to four lines. No overflow is set, so any longer text is
                // clipped rather than ellipsized.
                Text(
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            top = 20.dp
                        ),
                    text = titleId,
                    maxLines = 4,
                    style = getTextP4mediumThemed()
                )
                // In the fixed-height column, weight(1f) gives the subtitle only the height left
                // after the title, the spacers and the 30 dp pill. A four-line title can shrink
                // the subtitle to little or nothing, and Ellipsis marks the cut text.
                Text(
                    modifier = Modifier
                        .padding(
                            top = 10.dp,
                            start = 20.dp
                        )
                        .weight(1f),
                    text = subtitleId,
                    overflow = TextOverflow.Ellipsis,
                    style = getTextP5mediumThemed().copy(
                        color = NavContentLocals.colors.labelSecondary,
                        lineHeight = 20.sp
                    )
                )
                // There are 6 dp between the subtitle and the skill pill.
                Spacer(modifier = Modifier.size(6.dp))
                // The pill's width wraps the skill name. Its colour comes from the caller's
                // backgroundColor, with a 12 dp radius on a 30 dp height.
                Box(
                    modifier = Modifier
                        .padding(start = 20.dp)
                        .background(backgroundColor, RoundedCornerShape(12.dp))
                        .height(30.dp)
                ) {
                    // The 9 dp side padding keeps the text off the rounded ends. The 1 dp top
                    // padding shifts the centred text slightly down.
                    Text(
                        text = skillName,
                        modifier = Modifier
                            .padding(
                                start = 9.dp, top = 1.dp, end = 9.dp
                            )
                            .align(Alignment.Center),
                        textAlign = TextAlign.Center,
                        style = getTextP6mediumThemed().copy(color = NavContentLocals.colors.labelOnColorPill)
                    )
                }
                // The 20 dp bottom gap mirrors the title's 20 dp top padding.
                Spacer(modifier = Modifier.size(20.dp))
            }
            // Both paddings are applied before size, so the image stays a 141 dp square inside its
            // margins. The clip after size rounds only the image's own corners.
            ImageContent(
                data = imageId,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .padding(vertical = 12.dp)
                    .size(141.dp)
                    .align(Alignment.CenterVertically)
                    .clip(RoundedCornerShape(6.dp))
            )
        }
        // This is called in the Box scope after the row, so it draws over the card. isPro is
        // passed as showLock.
        showBadges(
            showLock = isPro,
            isNew = isNew
        )
        // Transparent overlay that handles clicks for the whole card
        Box(
            modifier = Modifier
                .matchParentSize()
                .semantics { contentDescription = titleId }
                .throttledClickable { onClick() }
        )
    }
}
