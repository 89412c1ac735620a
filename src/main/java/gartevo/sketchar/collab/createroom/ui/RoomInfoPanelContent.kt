/*
 * Draws a bordered, rounded card that shows the title, subtitle and bullet lines as one styled
 * text block, with a small hide label in its top-end corner. Tapping that label sets the shared
 * visible flag to false. As an extension on AnimatedVisibilityScope it can only be called inside
 * animated-visibility content, though the shown body uses nothing from that scope.
 */
package gartevo.sketchar.collab.createroom.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.atypTextSemibold
import gartevo.sketchar.shared.ui.getTextP5mediumThemed
import gartevo.sketchar.shared.ui.getTextP6mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun AnimatedVisibilityScope.RoomInfoPanelContent(
    widthModifier: Modifier,
    visible: MutableState<Boolean>,
    subtitle0: String,
    bullets: List<String>,
    title: String
) {
    val context = NavContentLocals.currentNavLocal
    // Padding comes before widthModifier, so the caller's width applies inside the 20dp side
    // margin; border and background share one 12dp shape so the fill stays within the rounded
    // outline.
    Box(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .then(widthModifier)
            .border(1.dp, context.cardBorder, RoundedCornerShape(12.dp))
            .background(context.cardBackground, RoundedCornerShape(12.dp))
    ) {
        // Hide button in the top end corner
        Text(
            text = stringResource(id = R.string.canvas_layers_hide),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(horizontal = 8.dp, vertical = 7.dp)
                .throttledClickable { visible.value = false },
            style = getTextP6mediumThemed().copy(color = context.labelSecondary)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 15.dp, vertical = 12.dp)
        ) {
            // One AnnotatedString keeps all the text in a single Text, with only the title span
            // switched to the semibold family.
            val styledText = buildAnnotatedString {
                // Title
                withStyle(SpanStyle(fontFamily = atypTextSemibold)) {
                    append(title)
                }
                // Description
                append("\n")
                append(subtitle0)

                // Bullet points
                bullets.forEach {
                    // Each bullet opens a new line, so bullets [a, b] make the text end with the
                    // subtitle, then a line "• a", then a line "• b"; an empty list adds nothing
                    // after the subtitle.
                    append("\n• ")
                    append(it)
                }
            }
            // The P5 medium style with line height overridden to 20sp applies to every line, title
            // included.
            Text(
                styledText, style = getTextP5mediumThemed().copy(lineHeight = 20.sp)
            )
        }
    }
}
