/*
 * Draws one white, rounded, full-width row with a link icon, the collab link from state and a
 * localized copy label. A tap anywhere on the row only invokes onEvent; the row reads state.link
 * and keeps no state of its own.
 */
package gartevo.sketchar.onecollab.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R
import gartevo.sketchar.onecollab.CollabState
import gartevo.sketchar.ui.noGlitchClickable
import gartevo.sketchar.shared.ui.sketcharARBlueColor
import gartevo.sketchar.ui.textP5medium
import gartevo.sketchar.shared.ui.textP5mediumGray
import gartevo.sketchar.shared.ui.sharedcomposables.ImageLoader

@Composable
fun CollabLink(state: CollabState, onEvent: () -> Unit) {
    // Modifier order sets the layout: the outer padding is a margin, so the 48dp height, rounded
    // clip, white background and click target all sit inside it.
    Row(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 18.dp)
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .noGlitchClickable { onEvent.invoke() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16dp top and bottom padding leaves at most 16dp of the 48dp row height for the icon.
        ImageLoader(
            drawable = R.drawable.profile_link_icon,
            modifier = Modifier.padding(start = 12.dp, top = 16.dp, end = 10.dp, bottom = 16.dp)
        )

        // With weight(1f), the link is sized last and gets only the width left after the icon and
        // label. A long link then ends in an ellipsis on one line instead of pushing the label
        // out.
        Text(
            text = state.link,
            modifier = Modifier
                .weight(1f)
                .padding(end = 10.dp),
            style = textP5mediumGray,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
        // This label has no weight, so it always keeps its full width and sits 20dp from the row's
        // end.
        Text(
            text = stringResource(id = R.string.collab_copy_link),
            modifier = Modifier.padding(end = 20.dp),
            style = textP5medium.copy(color = sketcharARBlueColor)
        )
    }
}
