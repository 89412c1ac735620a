/*
 * Draws the profile header's row of actions: an optional follow button that stretches to fill the
 * free width, an 8dp gap, and a share button fixed at 80dp. Each callback goes straight to its
 * button's onClick. The single useThemeColors flag switches the follow button's background, its
 * content color, and its inner icon and label between colors taken from the theme and fixed brand
 * or white colors.
 */
package gartevo.sketchar.profile.ui.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentColors
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.sketcharARBlueColorTr
import gartevo.sketchar.account.compose.themeSurfaceColor

@Composable
fun FollowShareButtons(
    useThemeColors: Boolean,
    showFollow: Boolean,
    onFollowClick: () -> Unit,
    onShareClick: () -> Unit,
) {
    // The 20dp horizontal padding leaves the row width minus 40dp for the children. Top alignment
    // has no visible effect here, because both buttons fill the row's full 60dp height.
    Row(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .height(60.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        if (showFollow) {
            // weight(1f) gives the follow button whatever width the spacer and share button leave.
            // On a 400dp-wide row that is 400 - 40 - 8 - 80 = 272dp.
            Button(
                onClick = onFollowClick,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonColors(
                    containerColor = if (useThemeColors) {
                        // In theme mode, the follow button's background uses the nav palette's
                        // error color.
                        NavContentLocals.currentNavLocal.error
                    } else {
                        NavContentColors.brandConstant
                    },
                    contentColor =  if (useThemeColors) NavContentLocals.themeSurfaceColor() else NavContentColors.white,
                    disabledContainerColor = sketcharARBlueColorTr,
                    disabledContentColor = sketcharARBlueColorTr
                ),
                content = { FollowButtonContent(useThemeColors) }
            )
        }
        // The spacer sits outside the showFollow check. When follow is hidden, the 8dp gap and the
        // 80dp share button are centered together, which puts the share button 4dp to one side of
        // the center.
        Spacer(Modifier.width(8.dp))
        // The share button keeps its onboarding palette colors and its 1dp border in both modes,
        // because useThemeColors is never read here.
        Button(
            onClick = onShareClick,
            modifier = Modifier
                .width(80.dp)
                .fillMaxHeight(),
            shape = RoundedCornerShape(24.dp),
            colors = ButtonColors(
                containerColor = NavContentLocals.currentNavLocal.onboardingArDarkBackground,
                contentColor = NavContentLocals.currentNavLocal.onboardingArContent,
                disabledContainerColor = sketcharARBlueColorTr,
                disabledContentColor = sketcharARBlueColorTr
            ),
            border = BorderStroke(
                1.dp,
                NavContentLocals.currentNavLocal.onboardingBorder
            ),
            content = {
                Icon(
                    painter = painterResource(id = R.drawable.share),
                    contentDescription = null,
                )
            }
        )
    }
}

/**
 * The explicit tint and text color set below take the place of the enclosing button's contentColor
 * for these two children.
 */
@Composable
private fun FollowButtonContent(useThemeColors: Boolean) {
    Row(
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.user),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = if (useThemeColors) {
                NavContentLocals.themeSurfaceColor()
            } else {
                NavContentLocals.currentNavLocal.profileTextLine
            },
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(id = R.string.profile_follow),
            color = if (useThemeColors) NavContentLocals.themeSurfaceColor() else Color.White,
        )
    }
}
