/*
 * Draws one growth-plan unit as a full-width rounded card. The label and title take up the left 65
 * percent, and the unit image sits at the far end. Padding and colors come from device info and
 * the navigation theme locals. Tapping the image runs onProClick.
 */
package gartevo.sketchar.growthplan.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeColorFromEditor
import gartevo.sketchar.base.UnitState
import gartevo.sketchar.navigation.content.LocalDeviceInfo
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.labelFontFamily
import gartevo.sketchar.shared.ui.labelTextStyle
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader
import gartevo.sketchar.shared.ui.titleTextStyle

@Composable
fun PlanUnitCard(
    state: UnitState,
    onProClick: () -> Unit = {}
) {
    // Tablets get 24dp of horizontal inset and other devices 12dp.
    val isTablet = LocalDeviceInfo.current.isTablet

    // Padding comes before both backgrounds, so the inset strip stays unpainted. The theme color
    // is drawn first with square top corners and rounded bottom corners. The unit color is drawn
    // over it with all corners rounded 24dp, so the theme color shows only in the two top corner
    // gaps. The label reads the uppercased plan_unit_title string, a space, then the number; for
    // example, number 3 ends in " 3". The title is capped at three lines.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = if (isTablet) 24.dp else 12.dp)
            .heightIn(min = 90.dp)
            .background(
                NavContentLocals.themeColorFromEditor(),
                RoundedCornerShape(0.dp, 0.dp, 24.dp, 24.dp)
            )
            .background(
                Color(state.color),
                RoundedCornerShape(24.dp)
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.65f)
                    .padding(start = 18.dp, top = 14.dp, end = 32.dp),
                content = {
                    Text(
                        stringResource(R.string.plan_unit_title).uppercase()
                            .plus(" ").plus(state.number), Modifier,
                        style = labelTextStyle().copy(
                            color = NavContentLocals.currentNavLocal.textPrimary.copy(alpha = 0.6f),
                            fontFamily = labelFontFamily
                        )
                    )
                    Text(
                        stringResource(state.title), Modifier.padding(
                            top = 6.dp,
                            bottom = 14.dp
                        ),
                        maxLines = 3,
                        style = titleTextStyle().copy(
                            color = NavContentLocals.currentNavLocal.textPrimary,
                            lineHeight = 20.sp
                        )
                    )
                }
            )
            ImageLoader(
                state.image,
                onClick = onProClick,
                scale = ContentScale.FillHeight,
                alignment = Alignment.CenterEnd
            )
        }
    )
}
