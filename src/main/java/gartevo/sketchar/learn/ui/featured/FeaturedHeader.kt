/*
 * Draws a tappable pill-shaped chip with a tune icon and the featured header title, coloured from
 * NavContentLocals. Taps go through throttledClickable to the caller's onClick, and the chip keeps
 * no state of its own.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.getTextP4mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun FeaturedHeader(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Modifier order matters here. Background comes before padding, so the 19dp rounded fill
    // covers the padded area. The clickable also comes before padding, so taps anywhere on the
    // chip, padding included, register.
    Row(
        modifier = modifier
            .background(NavContentLocals.current.chipBackground, RoundedCornerShape(19.dp))
            .semantics(mergeDescendants = false) { invertMainColors() }
            .throttledClickable(onClick = { onClick() })
            .padding(horizontal = 12.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No contentDescription, so the icon is treated as decorative; its tint follows
        // chipContent.
        Icon(
            painter = painterResource(R.drawable.learn_preset_ic_tune),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = NavContentLocals.current.chipContent,
        )
        // Fixed 6dp gap between the icon and the title.
        Spacer(Modifier.size(6.dp))
        Text(
            text = stringResource(R.string.header_featured),
            style = getTextP4mediumThemed(),
        )
    }
}
