/*
 * Draws a 40dp-high rounded pill in the theme's on-surface colour, holding the settings icon and
 * the localized "manage favourites" label, and calls onClick when tapped. The row centres the icon
 * and text vertically. Colours come from NavContentLocals, so the button follows the current
 * navigation theme.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
internal fun FavouritesButton(onClick: () -> Unit) {
    // The background is applied before padding, so the rounded fill covers the whole row including
    // the 12dp side and 8dp top and bottom insets. The click modifier comes last in the chain.
    Row(
        modifier = Modifier
            .height(40.dp)
            .background(
                NavContentLocals.themeOnSurfaceColor(),
                RoundedCornerShape(12.dp)
            )
            .padding(start = 12.dp, end = 12.dp, top = 8.dp, bottom = 8.dp)
            .throttledClickable(onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.settings),
            contentDescription = "",
            tint = NavContentLocals.currentNavLocal.labelPrimary

        )
        // Fixed 14dp gap between the icon and the label.
        Spacer(modifier = Modifier.size(14.dp))

        Text(
            stringResource(R.string.school_manage_favourites),
            style = textP5mediumThemed,
        )
    }
}
