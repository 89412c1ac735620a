/*
 * Shows a dismissible hint card whose visibility follows a Boolean state and animates in and out
 * through AnimatedVisibility. A semibold title and a body text fill the card, and a small "hide"
 * label in the top-right corner is its only tap target. Nothing here writes the state, so the card
 * hides only if onClick, or whoever owns the passed state, sets it to false.
 */
package gartevo.sketchar.projects.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import gartevo.sketchar.R
import gartevo.sketchar.shared.ui.atyp_text_semibold
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.textP6mediumGray5

/**
 * The default state is remembered at this call site and starts true, so a caller must pass its own
 * state to be able to hide the card.
 */
@Composable
fun ProjectsMessage(
    state: MutableState<Boolean> = remember { mutableStateOf(true) },
    onClick: () -> Unit
) = AnimatedVisibility(visible = state.value) {
    // Padding comes before border and background, so both are drawn inside it: in a 351dp slot the
    // bordered area is at most 321dp wide and a fixed 104dp tall.
    Box(Modifier.widthIn(max = 351.dp).padding(horizontal = 15.dp)
        .border(1.dp, color = Color(0x1A000000), shape = RoundedCornerShape(12.dp))
        .widthIn(max = 350.dp).height(104.dp).background(
            color = Color(0xFFFFF7E1),
            shape = RoundedCornerShape(12.dp)
        )) {
        // Tapping this label calls onClick and does nothing else.
        Text(
            stringResource(R.string.canvas_layers_hide),
            Modifier.align(Alignment.TopEnd).padding(horizontal = 8.dp, vertical = 7.dp)
                .noGlitchClickable(onClick),
            style = textP6mediumGray5
        )
        Column(
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The title and body share one Text, joined by a newline, and only the title span uses
            // the semibold font.
            val text = buildAnnotatedString {
                withStyle(SpanStyle(
                    fontFamily = atyp_text_semibold
                )) {
                    append(stringResource(R.string.hub_projects_page_hint_title))
                }
                append("\n")
                append(stringResource(R.string.hub_projects_page_hint_body))
            }
            // With three lines at 20sp line height, the text needs about 60dp of the 80dp left
            // inside the 12dp vertical padding. A one-line title leaves two lines for the body,
            // and anything longer is cut off.
            Text(
                text,
                style = textP5medium.copy(lineHeight = 20.sp),
                maxLines = 3
            )
        }
    }

}
