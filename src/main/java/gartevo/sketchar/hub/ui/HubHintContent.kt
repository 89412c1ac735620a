/*
 * Builds the content lambda for an animated-visibility hint card. The card is a rounded, bordered
 * surface box holding a hide action in its top-end corner and a block with a title and body. The
 * caller supplies the tablet flag, which sets the side padding, and the click handler the hide
 * action runs.
 */
package gartevo.sketchar.hub.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import gartevo.sketchar.shared.ui.simpleClickable
import gartevo.sketchar.shared.ui.textActionStyle
import gartevo.sketchar.ui.textP5medium

/**
 * Modifier order matters here. Padding comes before border and background, so the 24 dp on tablets
 * or 12 dp on phones lies outside the drawn card. Border and background share one 12 dp rounded
 * shape, so their corners match.
 */
private fun HubHintContent(
    isTablet: Boolean,
    onClick: () -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(
        Modifier
            .padding(horizontal = if (isTablet) 24.dp else 12.dp)
            .border(1.dp, NavContentLocals.colors.outline, RoundedCornerShape(12.dp))
            .widthIn(max = hintMaxWidth)
            .background(NavContentLocals.colors.surface, RoundedCornerShape(12.dp))
    ) {
        // This label is aligned TopEnd inside the Box, runs onClick when tapped and is tinted with
        // the accent color.
        Text(
            stringResource(R.string.canvas_layers_hide),
            Modifier
                .align(Alignment.TopEnd)
                .padding(horizontal = 8.dp, vertical = 7.dp)
                .simpleClickable(onClick),
            style = textActionStyle.copy(color = NavContentLocals.colors.accent)
        )
        Column(Modifier.padding(horizontal = 15.dp, vertical = 12.dp)) {
            Text(
                text = buildAnnotatedString {
                    withStyle(SpanStyle(fontFamily = atypTextSemibold)) {
                        append(stringResource(R.string.hub_hint_intro_title))
                    }
                    // The newline puts the body on its own line below the semibold title, all
                    // within one Text.
                    append("\n")
                    append(stringResource(R.string.hub_hint_intro_body))
                },
                style = textP5medium.copy(lineHeight = 20.sp)
            )
        }
    }
}
