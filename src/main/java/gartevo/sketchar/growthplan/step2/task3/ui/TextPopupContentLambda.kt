/*
 * Renders the AnimatedContent body for a text popup. A null string resource id draws nothing. A
 * non-null id draws the resolved string in a rounded, shadowed card centred in a full-width box.
 * The box and the card each attach a throttled click handler, so taps on the popup are handled
 * there rather than passed to content underneath.
 */
package gartevo.sketchar.growthplan.step2.task3.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.extension.shadowRoundRect
import gartevo.sketchar.shared.ui.throttledClickable

internal val TextPopupContentLambda: @Composable AnimatedContentScope.(textId: Int?) -> Unit = { textId ->
        textId?.let {
            // Filling the full width lets the centred card sit in the horizontal middle of the
            // available space.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth(1f)
                        // Swallows taps on the popup area
                        .throttledClickable(onClick = NoOpClickAction),
                contentAlignment = Alignment.Center
            ) {
                val text = stringResource(it)
                // Only the shadow uses this colour, at half alpha, and the card fill comes from
                // the theme's popup background.
                val borderColorTransitioning = colorResource(R.color.green_4)
                // One 12.dp value serves as the card's corner radius, the shadow's corner radius
                // and the text padding, so the text stays clear of the curved corners.
                val radius = 12.dp
                val cornerShapeDefault = RoundedCornerShape(radius)
                // The body swallows its taps with the same no-op handler as the badge text.
                val dialogBodyModifier =
                    Modifier
                        .shadowRoundRect(
                            color = borderColorTransitioning.copy(alpha = 0.5f),
                            offsetY = 5.dp,
                            cornerRadius = radius,
                            blurRadius = 15.dp
                        )
                        .background(NavContentLocals.colors.popupCardBackground, cornerShapeDefault)
                        .throttledClickable(onClick = TextClickLambda.instance)
                // Padding comes after the body modifier, so the background and shadow cover the
                // padded area around the text, not just the glyphs.
                Text(
                    text = text,
                    modifier =
                        dialogBodyModifier
                            .padding(radius)
                )
            }
        }
    }
