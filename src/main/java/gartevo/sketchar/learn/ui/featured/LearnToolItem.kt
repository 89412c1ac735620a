package gartevo.sketchar.learn.ui.featured

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import gartevo.sketchar.account.compose.themeOnSurfaceColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.textP4mediumSemiboldThemed
import gartevo.sketchar.shared.ui.throttledClickable

/**
 * Tile that opens the tool of a learn section (mural app, AR drawing, canvas ...): the section's
 * icon and title on a rounded surface; the whole tile takes the click.
 */
@Composable
fun LearnToolItem(
    @DrawableRes iconRes: Int,
    @StringRes title: Int,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = contentPadding())
            .clip(RoundedCornerShape(16.dp))
            .background(NavContentLocals.themeOnSurfaceColor())
            .throttledClickable { onClick() }
            .height(56.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The title next to it names the tool, so the icon has no content description.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(title),
            style = textP4mediumSemiboldThemed,
        )
    }
}
