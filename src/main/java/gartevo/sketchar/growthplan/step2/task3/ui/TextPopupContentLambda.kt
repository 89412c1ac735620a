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

/**
 * A null textId renders nothing; a non-null one must be a valid string resource id for
 * stringResource.
 */
internal val TextPopupContentLambda: @Composable AnimatedContentScope.(textId: Int?) -> Unit = { textId ->
        textId?.let {
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth(1f)
                        // Swallows taps on the popup area
                        .throttledClickable(action = NoOpClickAction),
                contentAlignment = Alignment.Center
            ) {
                val text = stringResource(it)
                val borderColorTransitioning = colorResource(R.color.green_4)
                val radius = 12.dp
                // This goes to shadowRoundRect's radius parameter, not the corner radius, which is
                // radiusSetX.
                val borderStroke =
                    5f
                val cornerShapeDefault = RoundedCornerShape(radius)
                // Only a tap on the body itself runs TextPopupDismissAction; taps elsewhere in the
                // Box go to the no-op handler.
                val dialogBodyModifier =
                    Modifier
                        .shadowRoundRect(
                            borderColor = borderColorTransitioning.copy(alpha = 0.5f),
                            radius = borderStroke,
                            radiusSetX = radius,
                            offsetY = 15f,
                            offsetX = 2f
                        )
                        .background(NavContentLocals.colors.popupBackground, cornerShapeDefault)
                        .throttledClickable(action = TextPopupDismissAction)
                // Padding reuses the 12 dp corner radius and comes after the background, so the
                // text sits inside the rounded body.
                Text(
                    text = text,
                    modifier =
                        dialogBodyModifier
                            .padding(radius)
                )
            }
        }
    }
