/*
 * Draws a section header row with an icon, a title and a trailing control chosen by mode. In edit
 * mode the trailing control is a drag handle that takes the caller's modifier, and the row ignores
 * taps. Otherwise, when showBack is set, the row is tappable and ends in a small arrow.
 */
package gartevo.sketchar.learn.ui.featured

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.account.compose.themeSurfaceColor
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.shared.ui.textP5mediumThemed
import gartevo.sketchar.shared.ui.throttledClickable

@Composable
fun SectionHeader(
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    showBack: Boolean = true,
    editMode: Boolean = false,
    dragHandleModifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The tap target is the whole row and exists only when showBack is true and edit mode is off.
    // With showBack false and no edit mode, the header is static with no arrow.
    val clickableHeader = if (showBack && !editMode) {
        Modifier.throttledClickable { onClick() }
    } else {
        Modifier
    }
    // The clickable modifier comes before the padding, so the 24dp side padding is part of the tap
    // area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(clickableHeader)
            .padding(horizontal = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
        )
        Spacer(modifier = Modifier.width(9.dp))
        Text(
            text = stringResource(titleRes),
            style = textP5mediumThemed,
        )
        if (editMode) {
            // The weighted spacer takes the leftover width and pushes the drag handle to the row's
            // end.
            Spacer(modifier = Modifier.weight(1f))
            // The handle is hidden from accessibility services, and the caller's modifier goes
            // first so its drag input covers the 24dp icon.
            Icon(
                painter = painterResource(R.drawable.learn_ic_drag_handle),
                contentDescription = null,
                modifier = dragHandleModifier
                    .size(24.dp)
                    .semantics { invisibleToUser() },
                tint = NavContentLocals.themeSurfaceColor(),
            )
        } else if (showBack) {
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(R.drawable.back_grey_arrow),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .alpha(1f),
            )
        }
    }
}
