/*
 * Shows a collab's link as a rounded one-line card: a link icon, the link text from collabState
 * cut with an ellipsis, and a copy-link label. The whole row is a single tap target that calls
 * onEvent, which takes no arguments, so what a tap does is left to the caller. Width follows
 * SketcharTheme: capped on tablet widths, full width otherwise.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.navigation.content.SketcharTheme
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.shared.ui.actionTextStyle
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun CollabLinkContent(
    collabState: CollabState,
    onEvent: () -> Unit
) {
    // Padding comes first in the chain, so it stays outside the card: in a 360dp-wide parent the
    // card is 312dp wide. Clip precedes background and border, so both follow the 12dp corners.
    Row (
        modifier = Modifier
            .padding(
                horizontal = 24.dp,
                vertical = 18.dp
            )
            .then(
                if (SketcharTheme.isTabletWidth())
                    Modifier.widthIn(max = SketcharTheme.maxBlockWidth)
                else
                    Modifier.fillMaxWidth()
            )
            .height(48.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(NavContentLocals.currentNavLocal.cardBackground)
            .border(1.dp, NavContentLocals.currentNavLocal.cardBorder, RoundedCornerShape(12.dp))
            .throttledClickable {
                onEvent()
            },
        verticalAlignment = Alignment.CenterVertically
    ){
        // 16dp above and below in the 48dp row leave the icon 16dp of height.
        Icon(
            painter = painterResource(id = R.drawable.profile_link_icon),
            contentDescription = null,
            tint = NavContentLocals.currentNavLocal.labelSecondary,
            modifier = Modifier
                .padding(start = 12.dp, top = 16.dp, end = 10.dp, bottom = 16.dp)
        )

        // With weight(1f), the link gets only the space left after the icon and the copy label, so
        // a long link is ellipsized instead of pushing the label out of the row.
        Text(
            text = collabState.link,
            modifier = Modifier
                .weight(1f)
                .padding(end = 10.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = textP5medium.copy(
                color = NavContentLocals.currentNavLocal.labelSecondary
            )
        )
        Text(
            stringResource(R.string.collab_copy_link),
            modifier = Modifier.padding(end = 20.dp),
            style = actionTextStyle.copy(
                color = sketcharARBlueColor
            )
        )
    }
}
